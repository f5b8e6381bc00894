package net.minecraft;

/** Stand-in for the game's SimplePositioningWidget (class_7843); positions are not kept here. */
public class class_7843 {
    /**
     * Does nothing here; the game places the widget within the given rectangle.
     */
    public static void method_46442(class_8021 widget, int left, int top, int right, int bottom) {}
}
