package net.minecraft;

/** Stand-in for the game's LayoutWidget (class_8133); positions are not kept here. */
public interface class_8133 extends class_8021 {
    /**
     * Does nothing here; the game's default refreshes each nested layout.
     */
    default void method_48222() {}

    @Override
    default int method_25368() { return 0; }
}
