/*
 * Top-level settings screen holding a mode button, a button into StyleListScreen and a footer of
 * back, reset and done. The mode is edited in workingMode and only written to GlowConfig and saved
 * by onDone, which also runs when the screen closes through method_25419. Reset is different: it
 * writes preset 0 and "glow" mode and saves at once. updateReset keeps the reset button enabled
 * only when the current state differs from that default.
 */
package uwu.terex.client.screens;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7842;
import net.minecraft.class_7843;
import net.minecraft.class_8667;

import uwu.terex.client.config.GlowConfig;
import uwu.terex.client.config.PresetManager;

/** Top-level settings: mode, the active STYLE slot, reset/done. */
@Environment(EnvType.CLIENT)
public class GlowConfigScreen extends class_437 {

    private static final List<String> MODES = List.of("pulse", "glow", "off");

    private final class_437 parent;
    /**
     * Pending mode, copied from the config at construction and committed only in onDone, so the
     * back button leaves the saved mode untouched.
     */
    private String workingMode;
    private class_4185 resetButton;

    public GlowConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Glowing Trims"));
        this.parent = parent;
        this.workingMode = GlowConfig.getInstance().mode;
    }

    @Override
    protected void method_25426() {
        class_8667 middle = class_8667.method_52741().method_52735(6);
        middle.method_52740().method_46467();

        middle.method_52736(new class_7842(class_2561.method_43470("Glowing Trims"), field_22793));

        middle.method_52736(class_4185.method_46430(modeText(), b -> {
            // Cycles through MODES in order: pulse to glow to off, then back to pulse. A mode not
            // in the list gives indexOf -1, and (-1 + 1) % 3 = 0 restarts at "pulse".
            int i = MODES.indexOf(workingMode);
            workingMode = MODES.get((i + 1) % MODES.size());
            b.method_25355(modeText());
            updateReset();
        }).method_46432(200).method_46431());

        middle.method_52736(class_4185.method_46430(
            class_2561.method_43471("glowing_trims.label.style_prefix").method_10852(
                PresetManager.presetDisplayName(GlowConfig.getInstance().activePreset)),
            b -> field_22787.method_1507(new StyleListScreen(this))
        ).method_46432(200).method_46431());

        middle.method_48222();
        middle.method_48206(child -> this.method_37063(child));
        class_7843.method_46442(middle, 0, 0, this.field_22789, this.field_22790);

        class_8667 footer = class_8667.method_52742().method_52735(8);

        footer.method_52736(class_4185.method_46430(class_5244.field_24335, b -> field_22787.method_1507(parent))
                .method_46432(98).method_46431());

        resetButton = class_4185.method_46430(
                class_2561.method_43471("glowing_trims.button.reset"), b -> {
            // Sets workingMode too, otherwise a later onDone would overwrite the reset "glow" with
            // the old pending mode.
            workingMode = "glow";
            GlowConfig cfg = GlowConfig.getInstance();
            // Preset 0 is treated as the default style, so at least one preset must be loaded.
            cfg.applyPreset(PresetManager.getPresets().get(0));
            cfg.mode = "glow";
            GlowConfig.save();
            method_41843();
        }).method_46432(98).method_46431();
        footer.method_52736(resetButton);

        footer.method_52736(class_4185.method_46430(class_5244.field_24334, b -> onDone()).method_46432(98)
                .method_46431());

        footer.method_48222();
        footer.method_48206(child -> this.method_37063(child));
        class_7843.method_46442(footer, 0, this.field_22790 - 30, this.field_22789, 30);

        // Runs once after resetButton exists so its enabled state is right from the start; before
        // that the null check makes updateReset a no-op.
        updateReset();
    }

    private class_2561 modeText() {
        return class_2561.method_43473().method_10852(class_2561.method_43471("glowing_trims.label.mode"))
                .method_27693(": ")
                .method_10852(class_2561.method_43471("glowing_trims.value.mode." + workingMode));
    }

    /** Reset is meaningless at the all-default configuration — grey it there. */
    private void updateReset() {
        if (resetButton != null) {
            // Default means pending mode "glow" and the active preset named like preset 0. For
            // example, "pulse" with preset 0 keeps reset enabled.
            boolean atDefault = "glow".equals(workingMode)
                    && PresetManager.getPresets().get(0).name.equals(GlowConfig.getInstance().activePreset);
            resetButton.field_22763 = !atDefault;
        }
    }

    /** Saves the mode and returns to the parent screen. */
    private void onDone() {
        GlowConfig.getInstance().mode = workingMode;
        GlowConfig.save();
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        onDone();
    }
}
