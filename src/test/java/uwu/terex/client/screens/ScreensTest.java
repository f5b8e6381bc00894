/*
 * Drives the config screens end to end. It opens the settings over a parent screen, finds widgets
 * by the start of their label, clicks and slides them, and then checks the files that GlowConfig
 * and PresetManager wrote under config/. Every test starts from PresetManagerTest.restart, so no
 * files or cached config carry over. The client is a single shared object whose field_1755 is the
 * screen being shown, so each helper works on whatever screen the last action left open.
 */
package uwu.terex.client.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uwu.terex.client.config.PresetManagerTest.preset;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_350;
import net.minecraft.class_353;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_7172;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameStart;

import uwu.terex.client.config.GlowConfig;
import uwu.terex.client.config.PresetManager;
import uwu.terex.client.config.PresetManagerTest;

/** Jobs 2 to 12, played through the screens from the modmenu entrypoint as a player would. */
class ScreensTest {
    /**
     * method_1551 always returns the same static instance, so its screen and clipboard persist
     * across tests. Only the files and the config are reset.
     */
    private final class_310 client = class_310.method_1551();
    /**
     * An empty anonymous screen. assertSame against it shows that Cancel, Done and closing return
     * to the parent.
     */
    private final class_437 mods = new class_437(class_2561.method_43470("Mods")) {};

    @BeforeEach
    void restart() throws Exception {
        PresetManagerTest.restart();
    }

    /** The entrypoint named in fabric.mod.json opens its config screen over Mod Menu's. */
    private void openSettings() throws Exception {
        GameStart.openConfigScreen(mods);
    }

    private void openList(String row) throws Exception {
        openSettings();
        click("Style: ");
        // class_339's click ignores its coordinates, so (0, 0) reaches the row.
        row(row).method_25402(0, 0, 0);
    }

    private List<class_339> widgets() {
        List<class_339> all = new ArrayList<>();
        // Entries of a class_353 child contribute their first widget, and other children that are
        // widgets are taken as they are. Anything else, such as the style list, is skipped.
        for (class_364 child : client.field_1755.method_25396()) {
            if (child instanceof class_353 body) {
                body.method_25396().forEach(r -> all.add(r.first));
            } else if (child instanceof class_339 widget) {
                all.add(widget);
            }
        }
        return all;
    }

    private class_339 find(String label) {
        // Takes the first widget whose label starts with the text, so "Mode: " matches the mode
        // button whatever value it shows.
        return widgets().stream().filter(w -> w.message.getString().startsWith(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no " + label + " on " + client.field_1755));
    }

    private void click(String label) {
        // class_339's click returns false on a greyed widget, so this fails there instead of
        // silently doing nothing.
        assertTrue(find(label).method_25402(0, 0, 0), label + " is greyed");
    }

    private void slide(String label, double position) {
        assertTrue(find(label).field_22763, label + " is greyed");
        ((class_7172<?>.Control) find(label)).slide(position);
    }

    private class_342 nameField() {
        return (class_342) widgets().stream().filter(w -> w instanceof class_342).findFirst().orElseThrow();
    }

    private class_350.class_351<?> row(String name) {
        // Relies on the style list being the screen's first child.
        class_350<?> list = (class_350<?>) client.field_1755.method_25396().get(0);
        return list.method_25396().stream()
                .filter(e -> ((class_4280.class_4281<?>) e).method_37006().getString().equals(name)).findFirst().orElseThrow();
    }

    private static String text(String key) {
        // Expected texts come from the same translation lookup the screens use, not from fixed
        // strings.
        return class_2561.method_43471(key).getString();
    }

    private void assertDoneRefused(String reason) {
        assertFalse(find("Done").field_22763);
        assertEquals(text(reason), find("Done").tooltip.text().getString());
    }

    private static GlowConfig saved() throws Exception {
        // Parses the file directly, because getInstance would return the cached singleton and hide
        // whether anything was saved.
        return GlowConfig.GSON.fromJson(Files.readString(Path.of("config", "glowing_trims.json")), GlowConfig.class);
    }

    private static GlowConfig.Preset stored(String name) throws Exception {
        return GlowConfig.GSON.fromJson(Files.readString(PresetManager.DIR.resolve(name + ".json")), GlowConfig.Preset.class);
    }

    private static void activate(GlowConfig.Preset p) {
        // Leaves the style stored, active and saved without reloading the preset list.
        PresetManager.createPreset(p);
        GlowConfig.getInstance().applyPreset(p);
        GlowConfig.save();
    }

    @Test
    void entrypointOpensTheSettingsInWords() throws Exception {
        openSettings();
        assertInstanceOf(GlowConfigScreen.class, client.field_1755);
        // A raw glowing_trims. key in the screen's text would mean an untranslated label.
        assertFalse(client.field_1755.toString().contains("glowing_trims."), client.field_1755.toString());
        click("Style: ");
        click("Add style");
        assertFalse(client.field_1755.toString().contains("glowing_trims."), client.field_1755.toString());
    }

    @Test
    void modeCyclesAndOnlyDoneOrClosingSavesIt() throws Exception {
        openSettings();
        click("Mode: Glow");
        click("Mode: Off");
        click("Mode: Pulse");
        // The mode cycles Glow, Off, Pulse and back to Glow, and each label shows the value before
        // that click.
        click("Mode: Glow");
        click("Cancel");
        assertSame(mods, client.field_1755);
        // Cancel writes nothing, so the file is never created.
        assertFalse(Files.exists(Path.of("config", "glowing_trims.json")));

        openSettings();
        click("Mode: Glow");
        click("Mode: Off");
        click("Done");
        assertSame(mods, client.field_1755);
        // Two clicks from Glow leave Pulse, which Done saves.
        assertEquals("pulse", saved().mode);

        openSettings();
        click("Mode: Pulse");
        client.field_1755.method_25419();
        assertSame(mods, client.field_1755);
        // Closing the screen through method_25419 also saves, here the Glow reached from Pulse.
        assertEquals("glow", saved().mode);
    }

    @Test
    void resetAllSavesGlowAndPresetZeroAndGreysItself() throws Exception {
        activate(preset("Ember", 700));
        GlowConfig.getInstance().mode = "off";
        openSettings();
        // Reset saves immediately without Done: glow, default and the factory period 2000,
        // although Ember was active and the mode was off.
        click("Reset");
        assertEquals("glow", saved().mode);
        assertEquals("default", saved().activePreset);
        assertEquals(2000, saved().style.period);
        assertFalse(find("Reset").field_22763);
        find("Style: Default");
    }

    @Test
    void aChosenRowBecomesTheSavedActiveStyle() throws Exception {
        PresetManager.createPreset(preset("Ember", 700));
        PresetManager.createPreset(preset("Frost", 900));
        openList("Ember");
        click("Done");
        // Done returns to the settings screen, and the choice is already saved.
        assertInstanceOf(GlowConfigScreen.class, client.field_1755);
        assertEquals("Ember", saved().activePreset);
        assertEquals(700, saved().style.period);

        click("Style: ");
        row("Frost").method_25402(0, 0, 0);
        // A second click on the selected row saves it without Done.
        row("Frost").method_25402(0, 0, 0);
        assertEquals(900, saved().style.period);
        click("Style: ");
        // 257 is GLFW's Enter key code. Pressing Enter on a row chooses it.
        row("Default").method_25404(257, 0, 0);
        assertEquals("default", saved().activePreset);
    }

    @Test
    void deletingACustomStyleAsksAndFallsBackToPresetZero() throws Exception {
        activate(preset("Ember", 700));
        openList("Default");
        // Delete stays greyed while a built-in is selected.
        assertFalse(find("Delete").field_22763);
        row("Ember").method_25402(0, 0, 0);
        class_437 list = client.field_1755;
        click("Delete");
        assertEquals("Delete the style \"Ember\"?", client.field_1755.title.getString());
        click("Cancel");
        // Cancel on the confirmation returns to the very same list screen and deletes nothing.
        assertSame(list, client.field_1755);
        assertTrue(Files.exists(PresetManager.DIR.resolve("Ember.json")));

        click("Delete");
        // The second Delete is the confirmation's button. The active style falls back to preset 0
        // and the list keeps one row.
        click("Delete");
        assertFalse(Files.exists(PresetManager.DIR.resolve("Ember.json")));
        assertEquals("default", saved().activePreset);
        assertEquals(2000, saved().style.period);
        assertEquals(1, ((class_350<?>) client.field_1755.method_25396().get(0)).method_25396().size());
    }

    @Test
    void copyPutsTheStyleOnTheClipboard() throws Exception {
        PresetManager.createPreset(preset("Ember", 700));
        openList("Ember");
        click("Copy");
        GlowConfig.Preset copied = GlowConfig.GSON.fromJson(client.field_1774.method_1460(), GlowConfig.Preset.class);
        assertEquals("Ember", copied.name);
        assertEquals(700, copied.period);
    }

    @Test
    void openFolderAsksTheSystemToOpenThePresets() throws Exception {
        // HOST is a shared enum constant, so opened is cleared first to keep a path from an
        // earlier test from passing the check.
        class_156.method_668().opened = null;
        openList("Default");
        click("Open presets folder");
        assertEquals(PresetManager.DIR, class_156.method_668().opened);
    }

    @Test
    void aNewStyleNeedsAFreeValidName() throws Exception {
        openList("Default");
        click("Add style");
        assertDoneRefused("glowing_trims.validate.empty");
        nameField().method_1852("a/b");
        assertDoneRefused("glowing_trims.validate.chars");
        nameField().method_1852("default");
        // default counts as taken because the built-ins are in the list.
        assertDoneRefused("glowing_trims.validate.duplicate");
        nameField().method_1852("Ember");
        // A valid name removes the tooltip entirely.
        assertNull(find("Done").tooltip);
        click("Done");
        assertEquals("Ember", stored("Ember").name);
        // row throws when there is no match, so this checks that the new style is listed.
        row("Ember");

        click("Add style");
        nameField().method_1852("Frost");
        click("Cancel");
        assertInstanceOf(StyleListScreen.class, client.field_1755);
        assertFalse(Files.exists(PresetManager.DIR.resolve("Frost.json")));
    }

    @Test
    void editingSavesTheStyleAndTheActiveConfig() throws Exception {
        activate(preset("Ember", 700));
        openList("Ember");
        click("Edit");
        assertFalse(find("Square duty").field_22763);
        click("Sine");
        click("Triangle");
        click("Sawtooth");
        // Square duty is enabled only for the square waveform, which follows Sawtooth in the
        // cycle.
        assertTrue(find("Square duty").field_22763);
        assertFalse(find("Flicker speed").field_22763);
        slide("Flicker: ", 0.5);
        // Flicker speed stays greyed until Flicker is above 0.
        assertTrue(find("Flicker speed").field_22763);
        slide("Period", 0.1);
        nameField().method_1852("Blaze");
        click("Done");

        assertFalse(Files.exists(PresetManager.DIR.resolve("Ember.json")));
        assertEquals("square", stored("Blaze").waveform);
        assertEquals(3100, stored("Blaze").period);
        // Because Blaze was active, renaming deletes Ember.json and the saved config follows the
        // new name and period.
        assertEquals("Blaze", saved().activePreset);
        assertEquals(3100, saved().style.period);

        row("Default").method_25402(0, 0, 0);
        click("Edit");
        slide("Max light", 0);
        click("Done");
        assertEquals(0, stored("default").maxLight);
        // Editing a built-in that is not active writes default.json and leaves Blaze active.
        assertEquals("Blaze", saved().activePreset);
    }

    @Test
    void pasteTakesAClampedStyleAndRefusesAnythingElse() throws Exception {
        PresetManager.createPreset(preset("Ember", 700));
        openList("Ember");
        click("Edit");
        client.field_1774.method_1455("not a style");
        click("Paste");
        assertEquals(text("glowing_trims.tooltip.paste_invalid"), find("Paste").tooltip.text().getString());
        // Text that is not a style leaves the values untouched, and the reason appears in Paste's
        // tooltip.
        find("Period: 700 ms");

        client.field_1774.method_1455("{\"name\": \"Frost\", \"period\": 99999, \"curve\": 0}");
        click("Paste");
        find("Period: 30000 ms");
        find("Curve: 1.0");
        // Pasted values are clamped (99999 becomes 30000, curve 0 becomes 1), and the pasted name
        // replaces the field's text.
        assertEquals("Frost", nameField().method_1882());

        click("Cancel");
        row("Default").method_25402(0, 0, 0);
        click("Edit");
        click("Paste");
        find("Period: 30000 ms");
        // The clipboard still holds Frost, but on the built-in the name stays default.
        assertEquals("default", nameField().method_1882());
    }

    @Test
    void resetTakesAStyleBackToItsFactoryValues() throws Exception {
        PresetManager.saveBuiltinCustom("default", preset("default", 900));
        openList("Default");
        click("Edit");
        find("Period: 900 ms");
        click("Reset");
        find("Period: 2000 ms");
        assertFalse(find("Reset").field_22763);
        // Reset restores 2000, removes default.json immediately and then greys itself.
        assertFalse(Files.exists(PresetManager.DIR.resolve("default.json")));
    }
}
