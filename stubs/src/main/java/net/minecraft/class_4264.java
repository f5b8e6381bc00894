package net.minecraft;

/** Stand-in for the game's PressableWidget (class_4264): a click presses it. */
public abstract class class_4264 extends class_339 {
    protected class_4264(int width, class_2561 message) { super(width, message); }

    public abstract void method_25306();

    @Override
    public void method_25348(double x, double y) { method_25306(); }
}
