package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's OptionListWidget (class_353): rows of widgets, an option's widget found by its option. */
public class class_353 extends class_350<class_353.Row> {
    public class_353(class_310 client, int width, class_4667 screen) { super(client, width, screen.field_22790 - 64, 32, 25); }

    public void method_20406(class_7172<?> option) { method_25321(new Row(option.widget(), null, option)); }

    public void method_20407(class_339 first, @Nullable class_339 second) { method_25321(new Row(first, second, null)); }

    public @Nullable class_339 method_31046(class_7172<?> option) {
        for (Row row : method_25396()) {
            if (row.option == option) return row.first;
        }
        return null;
    }

    /** One row: a widget or two, and the option that the first one edits. */
    public static final class Row extends class_350.class_351<Row> {
        public final class_339 first;
        @Nullable public final class_339 second;
        @Nullable final class_7172<?> option;

        Row(class_339 first, @Nullable class_339 second, @Nullable class_7172<?> option) {
            this.first = first;
            this.second = second;
            this.option = option;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // Draws each widget's text at the row's centre here; the game renders the widgets
            // themselves.
            context.method_25300(null, first.toString(), x + entryWidth / 2, y, -1);
            if (second != null) context.method_25300(null, second.toString(), x + entryWidth / 2, y, -1);
        }
    }
}
