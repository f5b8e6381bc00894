package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's TextFieldWidget (class_342): its text, shown with the placeholder when empty. */
public class class_342 extends class_339 {
    private String text = "";
    private boolean editable = true;
    private class_2561 placeholder = class_2561.method_43473();
    private Consumer<String> listener = s -> {};

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) { super(width, message); }

    public void method_1852(String text) {
        // Unlike the game's field, there is no length cap or text predicate, so the listener
        // always fires.
        this.text = text;
        listener.accept(text);
    }

    public String method_1882() { return text; }

    public void method_1888(boolean editable) { this.editable = editable; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    @Override
    public String toString() {
        return "[" + (text.isEmpty() ? placeholder.getString() : text) + "]" + (editable ? "" : " (not editable)");
    }
}
