package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Screen (class_437): init, children and close; toString shows what it holds. */
public abstract class class_437 extends class_362 {
    public final class_2561 title;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private boolean initialized;

    protected class_437(class_2561 title) { this.title = title; }

    protected void method_25426() {}

    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    protected void method_48265(class_364 element) { focused = element; }

    protected void method_48640() {}

    /** What setScreen calls: the first showing builds the screen, a later one only lays it out again. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        // A new text renderer on every showing here; the game hands on the client's own.
        field_22793 = new class_327();
        field_22789 = width;
        field_22790 = height;
        if (initialized) {
            method_48640();
        } else {
            initialized = true;
            method_25426();
        }
    }

    @Override
    public List<class_364> method_25396() { return children; }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(title.getString());
        for (class_364 child : children) s.append("\n  ").append(String.valueOf(child).replace("\n", "\n  "));
        return s.toString();
    }
}
