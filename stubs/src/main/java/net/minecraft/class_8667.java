package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the game's DirectionalLayoutWidget (class_8667): widgets in a row or a column, in order. */
public class class_8667 implements class_8133 {
    private final List<class_8021> children = new ArrayList<>();

    public static class_8667 method_52741() { return new class_8667(); }

    public static class_8667 method_52742() { return new class_8667(); }

    /**
     * Spacing is ignored here; the game's layout spaces its children by it.
     */
    public class_8667 method_52735(int spacing) { return this; }

    public class_7847 method_52740() { return new class_7847() {}; }

    public <T extends class_8021> T method_52736(T child) {
        children.add(child);
        return child;
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) { children.forEach(c -> c.method_48206(consumer)); }
}
