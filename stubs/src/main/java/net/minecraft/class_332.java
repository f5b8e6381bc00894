package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's DrawContext (class_332): keeps the text drawn, in order, instead of drawing it. */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    /**
     * The renderer, position and colour are ignored.
     */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { drawn.add(text); }
}
