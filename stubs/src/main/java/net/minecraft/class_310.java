package net.minecraft;

/** Stand-in for the game's MinecraftClient (class_310): the screen shown, the options and the keyboard. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();
    public final class_309 field_1774 = new class_309();
    public class_437 field_1755;

    public static class_310 method_1551() { return INSTANCE; }

    /** Shows a screen at the window's scaled size; null goes back to the game. */
    public void method_1507(class_437 screen) {
        // Unlike the game's setScreen, this gives the old screen no removed call.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
