package net.minecraft;

import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;

/** Stand-in for the game's Util (class_156): the clock, and an OS that prints and remembers what it opens. */
public class class_156 {
    public static long method_658() { return System.nanoTime() / 1_000_000L; }

    public static class_158 method_668() { return class_158.HOST; }

    /**
     * Only HOST exists here, unlike the game's per-platform constants.
     */
    public enum class_158 {
        HOST;

        @Nullable public Path opened;

        /** Asks no outside program: prints the path and keeps it. */
        public void method_60932(Path path) {
            opened = path;
            System.out.println("Open " + path.toAbsolutePath());
        }
    }
}
