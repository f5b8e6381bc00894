package net.minecraft;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's ClickableWidget (class_339): a label, a tooltip, active or greyed;
 *  toString shows all three. A click on a greyed widget does nothing. */
public abstract class class_339 implements class_364, class_8021 {
    public boolean field_22763 = true;
    protected int width;
    public class_2561 message;
    @Nullable public class_7919 tooltip;

    protected class_339(int width, class_2561 message) {
        this.width = width;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_47400(@Nullable class_7919 tooltip) { this.tooltip = tooltip; }

    @Override
    public boolean method_25402(double x, double y, int button) {
        // Unlike the game's widget, this checks neither button nor position and plays no click
        // sound.
        if (!field_22763) return false;
        method_25348(x, y);
        return true;
    }

    public void method_25348(double x, double y) {}

    @Override
    public int method_25368() { return width; }

    @Override
    public void method_48206(Consumer<class_339> consumer) { consumer.accept(this); }

    @Override
    public String toString() {
        return "[" + message.getString() + "]" + (field_22763 ? "" : " (greyed)")
                + (tooltip == null ? "" : " - " + tooltip.text().getString());
    }
}
