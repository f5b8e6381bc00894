package net.minecraft;

/** Stand-in for the game's Element (class_364): clicks and keys, ignored unless overridden. */
public interface class_364 {
    default boolean method_25402(double x, double y, int button) { return false; }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
}
