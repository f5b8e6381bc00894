package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's Widget (class_8021). */
public interface class_8021 {
    int method_25368();

    void method_48206(Consumer<class_339> consumer);
}
