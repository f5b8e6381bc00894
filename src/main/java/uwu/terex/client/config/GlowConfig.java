/*
 * Holds the client's glow settings as a lazily loaded singleton that Gson reads from and writes to
 * glowing_trims.json, together with Preset, which carries every pulse value of one style. Every
 * new config, whether built fresh or by Gson, starts from a copy of PresetManager's preset 0, and
 * getting that preset loads the preset list on first use. The read and write helpers are shared
 * with PresetManager, which keeps each Preset in its own file. The config always holds its own
 * copy of the active style.
 */
package uwu.terex.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** The saved settings: the mode and the active style, in {@code <config dir>/glowing_trims.json}. */
@Environment(EnvType.CLIENT)
public class GlowConfig {
    /**
     * Pretty printing only adds whitespace, and contentEquals compares two outputs of this one
     * instance, so layout never decides a match.
     */
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("glowing_trims.json");
    /**
     * Null until the first getInstance call. Tests in this package set it back to null so that the
     * next call reads the file again.
     */
    static GlowConfig instance;

    public String mode = "glow";
    public String activePreset;
    public Preset style;

    {
        // Preset 0 is the default style; a file's values replace it.
        applyPreset(PresetManager.getPresets().get(0));
    }

    /** Loaded from the file on first use, defaults where there is none. */
    public static GlowConfig getInstance() {
        // Gson builds GlowConfig through its no-argument constructor, so the initializer runs in
        // both branches: it copies preset 0, and then keys present in the file overwrite that
        // default while missing keys keep it.
        if (instance == null) instance = Files.exists(FILE) ? read(FILE, GlowConfig.class) : new GlowConfig();
        return instance;
    }

    public static void save() {
        write(FILE, getInstance());
    }

    public void applyPreset(Preset p) {
        // A copy, so later edits to style leave the list entry unchanged.
        style = PresetManager.clone(p);
        activePreset = p.name;
    }

    public String effectiveMode() {
        // An explicit JSON null for mode sets the field to null, which reads as glow here. Any
        // other string is returned unchanged.
        return mode != null ? mode : "glow";
    }

    static <T> T read(Path file, Class<T> type) {
        try {
            return GSON.fromJson(Files.readString(file), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void write(Path file, Object value) {
        try {
            // Missing parent folders are made first, so the first save into an empty config folder
            // works. writeString replaces any existing file.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One pulse style; {@code name} is its file name in {@link PresetManager#DIR}. */
    public static class Preset {
        public String name = "";
        public String waveform = "sin";
        public String asymmetry = "symmetric";
        public float squareDuty = 0.5f;
        public float expDecay = 4f;
        public float gaussWidth = 2.5f;
        public float period = 2000f;
        public float curve = 1f;
        public float minLight = 4f;
        public float maxLight = 15f;
        public float envLight = 0f;
        public int flashCount = 0;
        public float pauseLength = 0.3f;
        public float burstFade = 0.3f;
        public float noise = 0f;
        public float noiseSpeed = 5f;
        public float dualAmp = 0f;
        public float dualPeriod = 3000f;
        public String dualWaveform = "sin";

        /** Takes every value of o, and its name. */
        public void copyFrom(Preset o) {
            // Any new field must be copied here too, or clone drops it and contentEquals compares
            // it against its default.
            name = o.name;
            waveform = o.waveform;
            asymmetry = o.asymmetry;
            squareDuty = o.squareDuty;
            expDecay = o.expDecay;
            gaussWidth = o.gaussWidth;
            period = o.period;
            curve = o.curve;
            minLight = o.minLight;
            maxLight = o.maxLight;
            envLight = o.envLight;
            flashCount = o.flashCount;
            pauseLength = o.pauseLength;
            burstFade = o.burstFade;
            noise = o.noise;
            noiseSpeed = o.noiseSpeed;
            dualAmp = o.dualAmp;
            dualPeriod = o.dualPeriod;
            dualWaveform = o.dualWaveform;
        }

        /** Whether every value but the name is the same as o's. */
        public boolean contentEquals(Preset o) {
            // Both sides are serialized as the same class by the same Gson, so equal values give
            // equal text. Giving the clone this preset's name leaves only the other values able to
            // differ: for example, factory values named Ember equal factory values named default.
            Preset named = PresetManager.clone(o);
            named.name = name;
            return GSON.toJson(this).equals(GSON.toJson(named));
        }

        /** Brings each number into its slider's range. */
        public void clamp() {
            // Pasted or hand-edited values can lie outside these ranges, e.g. a period of 99999
            // becomes 30000. Nothing here keeps minLight at or below maxLight.
            squareDuty = clamp(squareDuty, 0.05f, 0.95f);
            expDecay = clamp(expDecay, 1f, 20f);
            gaussWidth = clamp(gaussWidth, 1f, 10f);
            period = clamp(period, 100f, 30000f);
            curve = clamp(curve, 1f, 5f);
            minLight = clamp(minLight, 0f, 15f);
            maxLight = clamp(maxLight, 0f, 15f);
            envLight = clamp(envLight, 0f, 1f);
            // Rounded back to an int after the float clamp, e.g. 12 gives 8 and -3 gives 0.
            flashCount = Math.round(clamp(flashCount, 0f, 8f));
            pauseLength = clamp(pauseLength, 0f, 0.9f);
            burstFade = clamp(burstFade, 0f, 1f);
            noise = clamp(noise, 0f, 1f);
            noiseSpeed = clamp(noiseSpeed, 0.1f, 50f);
            dualAmp = clamp(dualAmp, 0f, 1f);
            dualPeriod = clamp(dualPeriod, 100f, 30000f);
        }

        private static float clamp(float v, float min, float max) {
            // NaN passes through unchanged, because Math.min and Math.max both return NaN for it.
            return Math.max(min, Math.min(max, v));
        }
    }
}
