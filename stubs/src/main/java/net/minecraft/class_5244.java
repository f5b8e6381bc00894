package net.minecraft;

/** Stand-in for the game's ScreenTexts (class_5244): the Done and Cancel labels. */
public class class_5244 {
    /**
     * Literals here; the game translates gui.done and gui.cancel.
     */
    public static final class_2561 field_24334 = class_2561.method_43470("Done");
    public static final class_2561 field_24335 = class_2561.method_43470("Cancel");
}
