/*
 * Tests PresetManager and GlowConfig against real files in config/ under the working directory,
 * which FabricLoader here resolves as the config folder. restart wipes that folder and the cached
 * state, so each test begins like a first launch; the other test classes call it too, along with
 * preset, which builds styles that differ from the defaults only by name and period. Each test
 * follows the order the code requires: write, then loadAll, then read the list or the config.
 */
package uwu.terex.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 13 and the preset rules that jobs 6, 9, 10 and 12 rest on. */
public class PresetManagerTest {

    /** Empties the config folder and forgets what was loaded, as a first start of the game would. */
    public static void restart() throws Exception {
        // Files.walk lists each folder before its contents, so reverse order deletes the children
        // first. File.delete fails on a non-empty folder by returning false, not by throwing.
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Dropping the singleton makes the next getInstance find no file and build defaults.
        GlowConfig.instance = null;
        PresetManager.loadAll();
        // dirty is static, so this clears any flag left over by the previous test.
        PresetManager.drainDirty();
    }

    public static GlowConfig.Preset preset(String name, float period) {
        GlowConfig.Preset p = new GlowConfig.Preset();
        p.name = name;
        p.period = period;
        return p;
    }

    static List<String> names() {
        return PresetManager.getPresets().stream().map(p -> p.name).toList();
    }

    @BeforeEach
    void clean() throws Exception {
        restart();
    }

    @Test
    void whatWasSavedIsReadBackAfterARestart() throws Exception {
        PresetManager.createPreset(preset("Ember", 700));
        PresetManager.saveBuiltinCustom("default", preset("default", 900));
        PresetManager.loadAll();
        GlowConfig cfg = GlowConfig.getInstance();
        cfg.mode = "pulse";
        // After loadAll, default comes first, so index 1 is Ember with a period of 700.
        cfg.applyPreset(PresetManager.getPresets().get(1));
        GlowConfig.save();

        // Dropping the singleton and reloading make getInstance parse the saved file instead of
        // reusing the config in memory.
        GlowConfig.instance = null;
        PresetManager.loadAll();
        GlowConfig read = GlowConfig.getInstance();
        assertEquals("pulse", read.effectiveMode());
        assertEquals("Ember", read.activePreset);
        assertEquals(700, read.style.period);
        assertEquals(List.of("default", "Ember"), names());
        // Index 0 comes from default.json, so the customised 900 survives instead of the factory
        // 2000.
        assertEquals(900, PresetManager.getPresets().get(0).period);
    }

    @Test
    void createRenameAndDeleteWriteTheFilesAndMarkTheListDirty() {
        PresetManager.createPreset(preset("Ember", 700));
        assertTrue(PresetManager.drainDirty());
        // The first drain reports the write, and this second one shows the flag was cleared.
        assertFalse(PresetManager.drainDirty());
        assertTrue(Files.exists(PresetManager.DIR.resolve("Ember.json")));

        PresetManager.updatePreset(preset("Blaze", 800), "Ember");
        // updatePreset does not refresh the list, so names sees Blaze only after this reload.
        PresetManager.loadAll();
        assertEquals(List.of("default", "Blaze"), names());
        assertEquals(800, PresetManager.getPresets().get(1).period);
        assertTrue(PresetManager.isNameDuplicate("Blaze"));
        assertFalse(PresetManager.isNameDuplicate("Ember"));

        PresetManager.deletePreset("Blaze");
        assertTrue(PresetManager.drainDirty());
        PresetManager.loadAll();
        assertEquals(List.of("default"), names());
    }

    @Test
    void aBuiltinsCustomisationIsItsFileUntilDropped() {
        PresetManager.saveBuiltinCustom("default", preset("default", 900));
        assertTrue(PresetManager.drainDirty());
        PresetManager.loadAll();
        GlowConfig.Preset custom = PresetManager.getPresets().get(0);
        assertEquals(900, custom.period);
        assertTrue(PresetManager.isBuiltin("default"));
        // 900 differs from the factory 2000, so contentEquals is false even though both presets
        // are named default.
        assertFalse(custom.contentEquals(PresetManager.loadFactory(custom)));

        PresetManager.deleteBuiltinCustom("default");
        assertTrue(PresetManager.drainDirty());
        PresetManager.loadAll();
        assertEquals(List.of("default"), names());
        GlowConfig.Preset factory = PresetManager.getPresets().get(0);
        // contentEquals ignores names and loadFactory uses only p's name, so factory values under
        // any name match the restored default.
        assertTrue(factory.contentEquals(PresetManager.loadFactory(preset("Ember", 700))));
        assertEquals("Ember", PresetManager.loadFactory(preset("Ember", 700)).name);
    }
}
