package net.minecraft;

/** Stand-in for the game's ThreePartsLayoutWidget (class_8132): the body, then the footer. */
public class class_8132 extends class_8667 {
    public class_8132(class_437 screen) {}

    /**
     * The height is ignored here; the game sets the header's height with it.
     */
    public void method_48991(int height) {}

    public <T extends class_8021> T method_48996(T footer) { return method_52736(footer); }

    public <T extends class_8021> T method_48999(T body) { return method_52736(body); }
}
