package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

/** Stand-in for the game's ConfirmScreen (class_410): a message and two buttons that answer the callback. */
public class class_410 extends class_437 {
    private final BooleanConsumer callback;
    private final class_2561 message;
    private final class_2561 yes;
    private final class_2561 no;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yes, class_2561 no) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void method_25426() {
        // Unlike the game's ConfirmScreen, which lays these out on screen, nothing here gets a
        // position.
        method_37063(new class_7842(message, field_22793));
        method_37063(class_4185.method_46430(yes, b -> callback.accept(true)).method_46431());
        method_37063(class_4185.method_46430(no, b -> callback.accept(false)).method_46431());
    }
}
