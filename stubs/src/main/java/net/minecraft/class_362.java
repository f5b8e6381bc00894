package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's AbstractParentElement (class_362): keeps the focused child. */
public abstract class class_362 implements class_4069 {
    @Nullable class_364 focused;

    @Override
    public @Nullable class_364 method_25399() { return focused; }
}
