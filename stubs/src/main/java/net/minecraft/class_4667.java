package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's GameOptionsScreen (class_4667): a body of options over a footer. */
public abstract class class_4667 extends class_437 {
    protected final class_437 field_21335;
    public final class_8132 field_49503 = new class_8132(this);
    @Nullable protected class_353 field_51824;

    public class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.field_21335 = parent;
    }

    @Override
    protected void method_25426() {
        // No header with the title is built here, unlike the game's init.
        method_60329();
        method_31387();
        field_49503.method_48206(this::method_37063);
        method_48640();
    }

    protected void method_60329() {
        field_51824 = field_49503.method_48999(new class_353(field_22787, field_22789, this));
        method_60325();
    }

    protected abstract void method_60325();

    protected void method_31387() {
        field_49503.method_48996(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46431());
    }

    @Override
    protected void method_48640() {
        field_49503.method_48222();
        if (field_51824 != null) field_51824.method_57712(field_22789, field_49503);
    }

    @Override
    public void method_25419() { field_22787.method_1507(field_21335); }
}
