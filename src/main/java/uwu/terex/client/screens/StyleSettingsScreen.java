/*
 * Edits one glow style on a working copy and then either adds it as a new style or writes it back
 * over an existing one. The constructor clones the given preset into work and loads its factory
 * version. Each option built in method_60325 writes into work and calls markChanged, which enables
 * reset only while work differs from factory, and the refresh*Locks methods turn dependent options
 * on or off. Paste and reset copy work into original and open a fresh instance of this screen on
 * it. Done, doAdd and closing hand the result to PresetManager or drop it, then leave the screen.
 */
package uwu.terex.client.screens;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5244;
import net.minecraft.class_7172;
import net.minecraft.class_7842;
import net.minecraft.class_7919;
import net.minecraft.class_8667;

import uwu.terex.client.config.GlowConfig;
import uwu.terex.client.config.PresetManager;

@Environment(EnvType.CLIENT)
public class StyleSettingsScreen extends class_4667 {
    /**
     * The caller's preset; only done, paste and rebuildWithCopy write into it, each by copying
     * work over it.
     */
    private final GlowConfig.Preset original;
    /**
     * Clone that every option edits; edits reach nothing else until copied into original or passed
     * to PresetManager.
     */
    private final GlowConfig.Preset work;
    /**
     * Neither presetIndex nor presets is read here; both are only handed on when the screen
     * rebuilds itself.
     */
    private final int presetIndex;
    private final List<GlowConfig.Preset> presets;
    /**
     * Selects the title, the footer buttons, the duplicate-name rule and what closing the screen
     * does.
     */
    private final boolean isNew;

    private class_342 nameField;
    private class_4185 resetButton;
    private class_4185 pasteButton;
    private class_4185 doneButton;
    /**
     * Computed once in the constructor and used only for the reset button's first state;
     * markChanged keeps that button current afterwards.
     */
    private boolean isUnchanged;

    /**
     * Options kept in fields so the lock methods can find their widgets and enable or disable
     * them.
     */
    private class_7172<Float> squareDutyOpt;
    private class_7172<Float> expDecayOpt;
    private class_7172<Float> gaussWidthOpt;
    private class_7172<Float> pauseLenOpt;
    private class_7172<Float> burstFadeOpt;
    private class_7172<Float> noiseSpeedOpt;
    private class_7172<Float> dualPeriodOpt;
    private class_7172<String> dualWaveformOpt;

    /**
     * Factory version loaded at construction, the baseline markChanged compares work against.
     */
    private final GlowConfig.Preset factory;

    private class_437 grandparent;
    /**
     * Name the preset had when editing began, used to exempt it from the duplicate check and to
     * find the entry to update or save.
     */
    private String oldName;

    StyleSettingsScreen(class_437 parent, GlowConfig.Preset preset, int index,
                        List<GlowConfig.Preset> presets, boolean isNew, class_437 grandparent) {
        // A new style gets the fixed add-style title; an existing one shows its preset's display
        // name.
        super(parent, class_310.method_1551().field_1690,
                isNew
                    ? class_2561.method_43471("glowing_trims.screen.add_style")
                    : PresetManager.presetDisplayName(preset.name));
        this.original = preset;
        this.presetIndex = index;
        this.presets = presets;
        this.isNew = isNew;
        this.grandparent = grandparent;
        this.oldName = preset.name;
        // Cloned so edits stay off the caller's preset until done, paste or reset copy them back.
        this.work = PresetManager.clone(preset);
        this.factory = PresetManager.loadFactory(preset);
        this.isUnchanged = work.contentEquals(factory);
    }

    /**
     * Used when the screen rebuilds itself, because by then preset.name may already hold an edited
     * name, so the earlier oldName is carried over explicitly.
     */
    StyleSettingsScreen(class_437 parent, GlowConfig.Preset preset, int index,
                        List<GlowConfig.Preset> presets, boolean isNew, class_437 grandparent, String oldName) {
        this(parent, preset, index, presets, isNew, grandparent);
        this.oldName = oldName;
    }

    private static boolean isBuiltin(String name) {
        return PresetManager.isBuiltin(name);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // setActive skips any option that has no widget yet, so the locks are applied only after
        // the superclass has initialised.
        refreshAllLocks();
        // validateName writes to doneButton, which method_31387 creates, and sets the first done
        // state before any typing.
        validateName();
        // Every change to the name field re-runs validation, so the done button follows the text.
        nameField.method_1863(s -> validateName());
        if (isNew) method_48265(nameField);
    }

    @Override
    protected void method_60325() {
        header(class_2561.method_43471("glowing_trims.group.style_name"));
        nameField = new class_342(this.field_22793, 0, 0, 310, 20, class_2561.method_43473());
        nameField.method_1852(work.name);
        nameField.method_47404(class_2561.method_43471("glowing_trims.hint.name"));
        // When editing an existing built-in style, the name field is switched off with
        // method_1888(false), so its name cannot change.
        if (!isNew && isBuiltin(work.name)) nameField.method_1888(false);
        field_51824.method_20407(nameField, null);

        header(class_2561.method_43471("glowing_trims.group.waveform"));
        // Changing the waveform re-runs the waveform locks; choosing "gaussian", for example,
        // enables gauss width and disables square duty and exp decay.
        field_51824.method_20406(cycleOption("glowing_trims.param.waveform", "waveform", work.waveform,
                List.of("sin", "triangle", "sawtooth", "square", "half-sine", "exponential", "gaussian"),
                v -> { work.waveform = v; refreshWaveformLocks(); },
                StyleSettingsScreen::waveformTooltip));
        // Each slider spans its min to max in step-sized increments; square duty runs 0.05 to 0.95
        // in steps of 0.01.
        squareDutyOpt = slider("glowing_trims.param.square_duty", work.squareDuty, 0.05f, 0.95f, 0.01f, "%.2f", v -> work.squareDuty = v, "glowing_trims.tooltip.param.square_duty");
        field_51824.method_20406(squareDutyOpt);
        expDecayOpt = slider("glowing_trims.param.exp_decay", work.expDecay, 1f, 20f, 0.1f, "%.1f", v -> work.expDecay = v, "glowing_trims.tooltip.param.exp_decay");
        field_51824.method_20406(expDecayOpt);
        gaussWidthOpt = slider("glowing_trims.param.gauss_width", work.gaussWidth, 1f, 10f, 0.1f, "%.1f", v -> work.gaussWidth = v, "glowing_trims.tooltip.param.gauss_width");
        field_51824.method_20406(gaussWidthOpt);

        header(class_2561.method_43471("glowing_trims.group.asymmetry"));
        field_51824.method_20406(cycleOption("glowing_trims.param.asymmetry", "asymmetry", work.asymmetry,
                List.of("symmetric", "fast-rise", "slow-rise", "1:2", "2:1", "1:3", "3:1"),
                v -> work.asymmetry = v, StyleSettingsScreen::asymmetryTooltip));

        header(class_2561.method_43471("glowing_trims.group.timing"));
        // Period runs 100 to 30000 ms in steps of 50, so every value it stores is a multiple of
        // 50.
        field_51824.method_20406(slider("glowing_trims.param.period", work.period, 100f, 30000f, 50f, "%.0f ms", v -> work.period = v, "glowing_trims.tooltip.param.period"));
        field_51824.method_20406(slider("glowing_trims.param.curve", work.curve, 1f, 5f, 0.1f, "%.1f", v -> work.curve = v, "glowing_trims.tooltip.param.curve"));

        header(class_2561.method_43471("glowing_trims.group.brightness"));
        field_51824.method_20406(slider("glowing_trims.param.min_light", work.minLight, 0f, 15f, 1f, "%.0f", v -> work.minLight = v, "glowing_trims.tooltip.param.min_light"));
        field_51824.method_20406(slider("glowing_trims.param.max_light", work.maxLight, 0f, 15f, 1f, "%.0f", v -> work.maxLight = v, "glowing_trims.tooltip.param.max_light"));
        field_51824.method_20406(slider("glowing_trims.param.env_light", work.envLight, 0f, 1f, 0.01f, "%.2f", v -> work.envLight = v, "glowing_trims.tooltip.param.env_light"));

        header(class_2561.method_43471("glowing_trims.group.burst"));
        // The slider yields a float, rounded here to a whole flash count; a count of 0 disables
        // pause length and burst fade.
        field_51824.method_20406(slider("glowing_trims.param.flash_count", work.flashCount, 0f, 8f, 1f, "%.0f", v -> { work.flashCount = Math.round(v); refreshBurstLocks(); }, "glowing_trims.tooltip.param.flash_count"));
        pauseLenOpt = slider("glowing_trims.param.pause_len", work.pauseLength, 0f, 0.9f, 0.01f, "%.2f", v -> work.pauseLength = v, "glowing_trims.tooltip.param.pause_len");
        field_51824.method_20406(pauseLenOpt);
        burstFadeOpt = slider("glowing_trims.param.burst_fade", work.burstFade, 0f, 1f, 0.01f, "%.2f", v -> work.burstFade = v, "glowing_trims.tooltip.param.burst_fade");
        field_51824.method_20406(burstFadeOpt);

        header(class_2561.method_43471("glowing_trims.group.noise"));
        // Noise speed only matters when noise is above 0. The lambda reads noiseSpeedOpt when it
        // runs, after the next line has assigned it.
        field_51824.method_20406(slider("glowing_trims.param.noise", work.noise, 0f, 1f, 0.01f, "%.2f", v -> { work.noise = v; setActive(noiseSpeedOpt, v > 0); }, "glowing_trims.tooltip.param.noise"));
        noiseSpeedOpt = slider("glowing_trims.param.noise_speed", work.noiseSpeed, 0.1f, 50f, 0.1f, "%.1f", v -> work.noiseSpeed = v, "glowing_trims.tooltip.param.noise_speed");
        field_51824.method_20406(noiseSpeedOpt);

        header(class_2561.method_43471("glowing_trims.group.dual_layer"));
        // A dual amplitude of 0 disables the second layer's period and waveform.
        field_51824.method_20406(slider("glowing_trims.param.dual_amp", work.dualAmp, 0f, 1f, 0.01f, "%.2f", v -> { work.dualAmp = v; refreshDualLocks(); }, "glowing_trims.tooltip.param.dual_amp"));
        dualPeriodOpt = slider("glowing_trims.param.dual_period", work.dualPeriod, 100f, 30000f, 50f, "%.0f ms", v -> work.dualPeriod = v, "glowing_trims.tooltip.param.dual_period");
        field_51824.method_20406(dualPeriodOpt);
        dualWaveformOpt = cycleOption("glowing_trims.param.dual_waveform", "dual_waveform", work.dualWaveform,
                List.of("sin", "triangle", "sawtooth", "square"), v -> work.dualWaveform = v,
                StyleSettingsScreen::dualWaveformTooltip);
        field_51824.method_20406(dualWaveformOpt);
    }

    /**
     * Adds the label as a row of its own, with null as the second widget.
     */
    private void header(class_2561 text) {
        field_51824.method_20407(new class_7842(text, this.field_22793), null);
    }

    /**
     * Looks up the widget built for the option; when there is none the call does nothing.
     */
    private void setActive(class_7172<?> opt, boolean active) {
        class_339 w = field_51824.method_31046(opt);
        if (w != null) w.field_22763 = active;
    }

    private void refreshWaveformLocks() {
        // Each shape parameter is active only for its own waveform, so at most one of the three is
        // enabled.
        setActive(squareDutyOpt, "square".equals(work.waveform));
        setActive(expDecayOpt, "exponential".equals(work.waveform));
        setActive(gaussWidthOpt, "gaussian".equals(work.waveform));
    }

    private void refreshBurstLocks() {
        boolean on = work.flashCount > 0;
        setActive(pauseLenOpt, on);
        setActive(burstFadeOpt, on);
    }

    private void refreshDualLocks() {
        boolean on = work.dualAmp > 0f;
        setActive(dualPeriodOpt, on);
        setActive(dualWaveformOpt, on);
    }

    /**
     * Applies all dependency rules at once, from the current values in work.
     */
    private void refreshAllLocks() {
        refreshWaveformLocks();
        refreshBurstLocks();
        refreshDualLocks();
        setActive(noiseSpeedOpt, work.noise > 0f);
    }

    /**
     * Value labels come from the key "glowing_trims.value.<category>.<value>", so "square" in
     * category "waveform" reads "glowing_trims.value.waveform.square". The validator accepts only
     * listed values and maps any other to empty. Each change passes through setter, then
     * markChanged.
     */
    private class_7172<String> cycleOption(String name, String category, String current,
                                           List<String> options, Consumer<String> setter,
                                           Function<String, String> tooltipFn) {
        return new class_7172<>(
                name,
                value -> class_7919.method_47407(class_2561.method_43471(tooltipFn.apply(value))),
                (cap, v) -> class_2561.method_43471("glowing_trims.value." + category + "." + v),
                new class_7172.class_7276<>(() -> options,
                        v -> options.contains(v) ? Optional.of(v) : Optional.empty(), Codec.STRING),
                Codec.STRING,
                current,
                newValue -> { setter.accept(newValue); markChanged(); });
    }

    /**
     * Maps a slider position p in 0..1 to round((min + p*range)/step)*step. For period, p = 0.501
     * gives 100 + 14979.9 = 15079.9, /50 = 301.598, rounded to 302, giving 15100. The reverse map
     * gives (15100-100)/29900 ≈ 0.5017, clamped to 0..1.
     */
    private class_7172<Float> slider(String name, float initial, float min, float max, float step,
                                     String fmt, Consumer<Float> setter, String tooltipKey) {
        double range = max - min;
        return new class_7172<>(
                name,
                value -> class_7919.method_47407(class_2561.method_43471(tooltipKey)),
                (cap, x) -> class_2561.method_43470(cap.getString() + ": " + String.format(fmt, x)),
                // slider position 0..1 maps onto [min, max], snapped to the step size
                class_7172.class_7177.field_37875.<Float>method_42420(
                        sliderVal -> Math.round((min + sliderVal * range) / step) * step,
                        current -> class_3532.method_15350((current - min) / range, 0.0, 1.0)),
                initial,
                newValue -> { setter.accept(newValue); markChanged(); });
    }

    private static String waveformTooltip(String v) { return "glowing_trims.tooltip.param.waveform." + v; }
    private static String asymmetryTooltip(String v) { return "glowing_trims.tooltip.param.asymmetry." + v; }
    private static String dualWaveformTooltip(String v) { return "glowing_trims.tooltip.param.dual_waveform." + v; }

    /**
     * New-style screens never create a reset button, so the null check is needed there.
     */
    private void markChanged() {
        if (resetButton != null) resetButton.field_22763 = !work.contentEquals(factory);
    }

    @Override
    protected void method_31387() {
        // Footer buttons sit in a row with 8 pixels between them, each 98 wide.
        class_8667 footer = field_49503.method_48996(class_8667.method_52742()).method_52735(8);
        footer.method_52740().method_46467();
        if (isNew) {
            // On a new style the first button goes through method_25419, which discards the draft
            // and opens the style list.
            footer.method_52736(class_4185.method_46430(class_5244.field_24335, b -> method_25419()).method_46432(98).method_46431());
            pasteButton = class_4185.method_46430(class_2561.method_43471("glowing_trims.button.paste"), b -> pasteFromClipboard()).method_46432(98).method_46431();
            pasteButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.paste")));
            footer.method_52736(pasteButton);
            doneButton = class_4185.method_46430(class_5244.field_24334, b -> doAdd()).method_46432(98).method_46431();
            // Starts disabled; validateName enables it once the name passes.
            doneButton.field_22763 = false;
            footer.method_52736(doneButton);
        } else {
            // Returns to the screen in field_21335 without saving anything.
            footer.method_52736(class_4185.method_46430(class_5244.field_24335, b -> this.field_22787.method_1507(this.field_21335)).method_46432(98).method_46431());
            resetButton = class_4185.method_46430(class_2561.method_43471("glowing_trims.button.reset"), b -> reset()).method_46432(98).method_46431();
            resetButton.field_22763 = !isUnchanged;
            // Custom styles get a reset tooltip of their own; built-in ones have none.
            if (!isBuiltin(work.name)) {
                resetButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.reset_custom")));
            }
            footer.method_52736(resetButton);
            pasteButton = class_4185.method_46430(class_2561.method_43471("glowing_trims.button.paste"), b -> pasteFromClipboard()).method_46432(98).method_46431();
            pasteButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.paste")));
            footer.method_52736(pasteButton);
            doneButton = class_4185.method_46430(class_5244.field_24334, b -> done()).method_46432(98).method_46431();
            footer.method_52736(doneButton);
        }
    }

    /**
     * Stores a clone, so the saved preset shares no object with this screen's work copy.
     */
    private void doAdd() {
        work.name = nameField.method_1882().trim();
        PresetManager.createPreset(PresetManager.clone(work));
        this.field_22787.method_1507(new StyleListScreen(grandparent));
    }

    /**
     * Same rules as validateName without touching the button, except that a new style skips the
     * duplicate check. Only method_25419 calls it, after the new-style case is handled.
     */
    private boolean isNameValid() {
        String text = nameField.method_1882().trim();
        if (text.isEmpty()) return false;
        // Rejects any name containing a backslash, /, :, *, ?, ", <, > or |.
        if (text.matches(".*[\\\\/:*?\"<>|].*")) return false;
        return isNew || text.equals(oldName) || !PresetManager.isNameDuplicate(text);
    }

    /**
     * Checks run in order: empty, forbidden characters, then duplicates. Renaming nothing on an
     * existing style, such as keeping "Pulse", stays allowed even though the duplicate lookup
     * would find that style itself.
     */
    private void validateName() {
        String text = nameField.method_1882().trim();
        if (text.isEmpty()) {
            doneButton.field_22763 = false;
            doneButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.validate.empty")));
        } else if (text.matches(".*[\\\\/:*?\"<>|].*")) {
            doneButton.field_22763 = false;
            doneButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.validate.chars")));
        } else if ((!isNew && text.equals(oldName)) || !PresetManager.isNameDuplicate(text)) {
            doneButton.field_22763 = true;
            doneButton.method_47400(null);
        } else {
            doneButton.field_22763 = false;
            doneButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.validate.duplicate")));
        }
    }

    private void pasteFromClipboard() {
        String raw = this.field_22787.field_1774.method_1460();
        GlowConfig.Preset clip = null;
        try {
            // Gson returns null for empty input and throws on malformed text; both leave clip
            // null.
            clip = GlowConfig.GSON.fromJson(raw, GlowConfig.Preset.class);
        } catch (Exception e) { /* invalid clipboard content is treated as no preset */ }

        if (clip == null) {
            pasteButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.paste_invalid")));
        } else {
            pasteButton.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.paste")));
            // Clamped before copying, so out-of-range values from the clipboard never reach work.
            clip.clamp();
            String savedName = work.name;
            work.copyFrom(clip);
            // For a new style the pasted values, name included, go into the caller's preset and a
            // new add screen opens on it, so the options show the pasted values.
            if (isNew) {
                nameField.method_1852(work.name);
                original.copyFrom(work);
                this.field_22787.method_1507(new StyleSettingsScreen(this.field_21335, original, presetIndex, presets, true, grandparent, oldName));
            } else {
                // A built-in style keeps its own name; a custom one takes the pasted name into the
                // name field.
                if (isBuiltin(original.name))
                    work.name = savedName;
                else
                    nameField.method_1852(work.name);
                rebuildWithCopy();
            }
        }
    }

    /**
     * Saves under oldName, so a renamed style updates its existing entry; a built-in goes to
     * saveBuiltinCustom instead.
     */
    private void done() {
        work.name = nameField.method_1882().trim();
        original.copyFrom(work);
        if (PresetManager.isBuiltin(oldName)) {
            PresetManager.saveBuiltinCustom(oldName, original);
        } else {
            PresetManager.updatePreset(original, oldName);
        }

        var cfg = GlowConfig.getInstance();
        // Checks both the old and new names, so renaming the active style still re-applies it and
        // saves the config.
        if (oldName.equals(cfg.activePreset) || original.name.equals(cfg.activePreset)) {
            cfg.applyPreset(original);
            GlowConfig.save();
        }

        this.field_22787.method_1507(new StyleListScreen(grandparent));
    }

    /**
     * Reloads the factory values. A built-in also has its saved custom version deleted, so reset
     * persists even if the user then leaves without saving.
     */
    private void reset() {
        GlowConfig.Preset factory = PresetManager.loadFactory(original);
        if (PresetManager.isBuiltin(original.name)) {
            PresetManager.deleteBuiltinCustom(original.name);
        }
        // Keeps work's current name, so a reset restores only the parameters.
        String savedName = work.name;
        work.copyFrom(factory);
        work.name = savedName;
        rebuildWithCopy();
    }

    /**
     * Copying into original first makes the rebuilt screen, which clones original, show the
     * current edits; oldName is passed on so done still finds the entry.
     */
    private void rebuildWithCopy() {
        original.copyFrom(work);
        this.field_22787.method_1507(new StyleSettingsScreen(this.field_21335, original, presetIndex, presets, false, grandparent, oldName));
    }

    /**
     * Closing discards a new style, saves an existing one through done when its name is valid, and
     * otherwise leaves without saving.
     */
    @Override
    public void method_25419() {
        if (isNew) {
            this.field_22787.method_1507(new StyleListScreen(grandparent));
        } else if (isNameValid()) {
            done();
        } else {
            this.field_22787.method_1507(this.field_21335);
        }
    }
}
