package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's EntryListWidget (class_350): its entries and the selected one; toString
 *  renders each entry and shows what it drew, the selected entry marked with "> ". */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    @Nullable private E selected;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(width, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    public void method_25313(@Nullable E entry) { selected = entry; }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() { return 220; }

    /**
     * Empty here; the game scrolls the list to bring the entry into view.
     */
    protected void method_25324(E entry) {}

    public @Nullable E method_25334() { return selected; }

    /**
     * Returns the selected entry here; the game returns the focused entry, which can differ from
     * the selected one.
     */
    public @Nullable E method_25336() { return selected; }

    @Override
    public @Nullable class_364 method_25399() { return method_25336(); }

    public void method_57712(int width, class_8132 layout) { this.width = width; }

    @Override
    public List<E> method_25396() { return entries; }

    @Override
    public String toString() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            class_332 context = new class_332();
            entries.get(i).method_25343(context, i, i * itemHeight, 0, method_25322(), itemHeight, 0, 0, false, 0f);
            rows.add((entries.get(i) == selected ? "> " : "") + String.join("  ", context.drawn));
        }
        return String.join("\n", rows);
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);
    }
}
