/*
 * Keeps the list of pulse styles in memory, loaded lazily from one JSON file per preset in DIR,
 * and writes every change to disk at once. Built-in names always come first, each read from its
 * file if one exists and from the shipped defaults otherwise; all other .json files follow in
 * sorted order. Writes never refresh the in-memory list. Instead they set a flag that drainDirty
 * reports once, and the caller must run loadAll to see the new files.
 */
package uwu.terex.client.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;

/** The styles: the built-ins first (preset 0 is the default), then one {@code <name>.json} in DIR a
 *  custom preset. A built-in's file in DIR holds its customisation. */
@Environment(EnvType.CLIENT)
public final class PresetManager {
    public static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("glowing_trims").resolve("presets");
    /**
     * The order here is the list order, and index 0 is what GlowConfig takes as its default style.
     */
    private static final List<String> BUILTINS = List.of("default");
    /**
     * Null until the first getPresets or loadAll. This class replaces the list whole rather than
     * editing it, so a list handed out earlier keeps its old contents.
     */
    private static List<GlowConfig.Preset> presets;
    private static boolean dirty;

    private PresetManager() {}

    public static List<GlowConfig.Preset> getPresets() {
        if (presets == null) loadAll();
        return presets;
    }

    public static void loadAll() {
        List<GlowConfig.Preset> list = new ArrayList<>();
        for (String name : BUILTINS) {
            GlowConfig.Preset p = new GlowConfig.Preset();
            p.name = name;
            // The file is checked on every load, so a built-in whose file was deleted returns to
            // factory values on the next loadAll.
            list.add(Files.exists(file(name)) ? read(file(name)) : loadFactory(p));
        }
        // createDirectories makes DIR on a first run and returns it, so a missing folder does not
        // make Files.list fail.
        try (Stream<Path> files = Files.list(Files.createDirectories(DIR))) {
            // All paths share DIR, so sorting them orders by file name, e.g. Blaze.json before
            // Ember.json. Built-in files are parsed again here and then dropped, so they appear
            // only once, at the front.
            files.filter(f -> f.toString().endsWith(".json")).sorted().map(PresetManager::read)
                    .filter(p -> !isBuiltin(p.name)).forEach(list::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Assigned only after both loops finish, so a file that fails to read leaves the previous
        // list in place.
        presets = list;
    }

    /** True once after a change that this class wrote. */
    public static boolean drainDirty() {
        boolean was = dirty;
        dirty = false;
        return was;
    }

    public static boolean isBuiltin(String name) {
        return BUILTINS.contains(name);
    }

    public static class_2561 presetDisplayName(String name) {
        // Built-ins get a translatable text keyed glowing_trims.preset.<name>, e.g.
        // glowing_trims.preset.default. Custom names are shown literally.
        return isBuiltin(name) ? class_2561.method_43471("glowing_trims.preset." + name) : class_2561.method_43470(name);
    }

    public static GlowConfig.Preset clone(GlowConfig.Preset p) {
        GlowConfig.Preset copy = new GlowConfig.Preset();
        copy.copyFrom(p);
        return copy;
    }

    public static boolean isNameDuplicate(String name) {
        // Exact, case-sensitive match against the loaded list, so files written since the last
        // loadAll are not seen.
        return getPresets().stream().anyMatch(p -> p.name.equals(name));
    }

    /** The shipped values under p's name: the only built-in ships the Preset defaults, as a custom one starts. */
    public static GlowConfig.Preset loadFactory(GlowConfig.Preset p) {
        // Only p's name is used and its values are ignored.
        GlowConfig.Preset factory = new GlowConfig.Preset();
        factory.name = p.name;
        return factory;
    }

    public static void createPreset(GlowConfig.Preset p) {
        store(p.name, p);
    }

    public static void updatePreset(GlowConfig.Preset p, String oldName) {
        // Renaming deletes the old file before writing the new one, e.g. Ember.json is removed and
        // Blaze.json written. When the names match, the file is simply overwritten.
        if (!oldName.equals(p.name)) deletePreset(oldName);
        store(p.name, p);
    }

    public static void deletePreset(String name) {
        try {
            // A missing file is not an error, and dirty is set anyway.
            Files.deleteIfExists(file(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dirty = true;
    }

    public static void saveBuiltinCustom(String name, GlowConfig.Preset p) {
        store(name, p);
    }

    public static void deleteBuiltinCustom(String name) {
        deletePreset(name);
    }

    private static void store(String name, GlowConfig.Preset p) {
        // dirty is set only after the write returns, so a failed write throws and leaves the flag
        // unchanged.
        GlowConfig.write(file(name), p);
        dirty = true;
    }

    private static Path file(String name) {
        return DIR.resolve(name + ".json");
    }

    /** A preset file's name is the preset's name. */
    private static GlowConfig.Preset read(Path file) {
        GlowConfig.Preset p = GlowConfig.read(file, GlowConfig.Preset.class);
        String fileName = file.getFileName().toString();
        // The file name minus .json overrides any name stored inside the file, e.g. Ember.json
        // gives Ember.
        p.name = fileName.substring(0, fileName.length() - ".json".length());
        return p;
    }
}
