package net.minecraft;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's ParentElement (class_4069). */
public interface class_4069 extends class_364 {
    @Nullable class_364 method_25399();

    List<? extends class_364> method_25396();
}
