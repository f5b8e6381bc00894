/*
 * Full-screen preset picker backed by PresetManager's list, with a footer for delete, copy, style
 * settings, add, open folder and done. Each list entry stores its position in
 * PresetManager.getPresets(), so button actions index back into that list. After a delete, presets
 * are reloaded and a fresh screen is opened so positions and entries match again. The chosen
 * preset is applied and saved only in onDone, reached from the Done button, a double click or an
 * accepted key on an entry.
 */
package uwu.terex.client.screens;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5244;
import net.minecraft.class_7919;
import net.minecraft.class_8667;

import org.jetbrains.annotations.Nullable;

import uwu.terex.client.config.GlowConfig;
import uwu.terex.client.config.PresetManager;

/** FULL-SCREEN preset list; double-click/Enter applies + returns. */
@Environment(EnvType.CLIENT)
public class StyleListScreen extends class_4667 {

    /**
     * Captured once; all reads and writes here go to the shared GlowConfig instance.
     */
    private final GlowConfig cfg = GlowConfig.getInstance();
    private PresetSelectionList presetList;
    /**
     * Position of the active preset in getPresets(), falling back to 0 when its name is missing.
     * It is used for the initial list selection and the initial delete button state, and assumes
     * the preset list is not empty.
     */
    private int selectedPresetIdx;
    private class_4185 deleteButton;

    public StyleListScreen(class_437 parent) {
        super(parent, class_310.method_1551().field_1690, class_2561.method_43471("glowing_trims.screen.style"));
        if (PresetManager.drainDirty()) PresetManager.loadAll(); // reload presets marked as changed
        this.selectedPresetIdx = indexOf(cfg.activePreset);
        if (selectedPresetIdx < 0) selectedPresetIdx = 0;
        // The same 84 is subtracted from the list height in PresetSelectionList, so the list ends
        // where this footer area starts.
        this.field_49503.method_48991(84);
    }

    /**
     * Linear search by name; returns the first match when names repeat and -1 when none match.
     */
    private int indexOf(String name) {
        for (int i = 0; i < PresetManager.getPresets().size(); i++) {
            if (PresetManager.getPresets().get(i).name.equals(name)) return i;
        }
        return -1;
    }

    @Override
    protected void method_60329() {
        // presetList stays null until this runs, which is why the button actions check it first.
        this.presetList = this.field_49503.method_48999(new PresetSelectionList(this.field_22787));
    }

    @Override
    protected void method_60325() {
    }

    @Override
    protected void method_31387() {
        class_8667 footer = this.field_49503.method_48996(class_8667.method_52741()).method_52735(6);
        footer.method_52740().method_46467();

        // The initial delete state follows selectedPresetIdx; later selection changes update it
        // through the list's method_25313 override.
        GlowConfig.Preset sel = PresetManager.getPresets().get(selectedPresetIdx);

        class_8667 row1 = footer.method_52736(class_8667.method_52742().method_52735(8));
        row1.method_52740().method_46467();
        this.deleteButton = class_4185.method_46430(
                class_2561.method_43471("glowing_trims.button.delete"), button -> {
            // Does nothing without a selection or for a built-in preset, and otherwise asks for
            // confirmation before deleting.
            if (presetList != null && presetList.method_25334() != null) {
                String name = presetList.method_25334().name;
                if (!PresetManager.isBuiltin(name)) {
                    field_22787.method_1507(new class_410(confirmed -> {
                        if (confirmed) {
                            PresetManager.deletePreset(name);
                            if (cfg.activePreset.equals(name)) { // deleted the active one
                                // Falls back to preset 0 and saves, so the config never stays
                                // pointed at the removed name.
                                GlowConfig.Preset first = PresetManager.getPresets().get(0);
                                cfg.applyPreset(first);
                                cfg.activePreset = first.name;
                                GlowConfig.save();
                            }
                            PresetManager.loadAll();
                            // A new screen with the same parent rebuilds the entries from the
                            // reloaded list, so stored indexes are valid again.
                            field_22787.method_1507(new StyleListScreen(field_21335));
                        } else {
                            // Cancel returns to this same instance, keeping its current selection.
                            field_22787.method_1507(this);
                        }
                    }, class_2561.method_43469("glowing_trims.confirm.delete_title", name),
                       class_2561.method_43471("glowing_trims.confirm.delete_desc"),
                       class_2561.method_43471("glowing_trims.button.delete_confirm"),
                       class_5244.field_24335));
                }
            }
        }).method_46432(98).method_46431();
        deleteButton.field_22763 = !PresetManager.isBuiltin(sel.name);
        row1.method_52736(this.deleteButton);

        class_4185 copy = class_4185.method_46430(
                class_2561.method_43471("glowing_trims.button.copy"),
                button -> copyToClipboard()).method_46432(98).method_46431();
        copy.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.copy")));
        row1.method_52736(copy);

        class_4185 styleSettings = class_4185.method_46430(
                class_2561.method_43471("glowing_trims.button.style_settings"), button -> openStyleSettings()
        ).method_46432(98).method_46431();
        styleSettings.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.style_settings")));
        row1.method_52736(styleSettings);

        class_8667 row2 = footer.method_52736(class_8667.method_52742().method_52735(8));
        row2.method_52740().method_46467();

        // Widths line up the rows: three 98-wide buttons with 8 spacing are 310, two 151-wide
        // buttons with 8 spacing are 310, and Done is 310.
        row2.method_52736(class_4185.method_46430(
            class_2561.method_43471("glowing_trims.button.add_style"), button -> openAddStyle()
        ).method_46432(151).method_46431());

        class_4185 openFolder = class_4185.method_46430(
                class_2561.method_43471("glowing_trims.button.open_folder"),
                button -> openPresetsFolder()).method_46432(151).method_46431();
        openFolder.method_47400(class_7919.method_47407(class_2561.method_43471("glowing_trims.tooltip.open_folder")));
        row2.method_52736(openFolder);

        class_8667 row3 = footer.method_52736(class_8667.method_52742().method_52735(8));
        row3.method_52740().method_46467();
        row3.method_52736(class_4185.method_46430(class_5244.field_24334, button -> onDone()).method_46432(310).method_46431());
    }

    @Override
    protected void method_48640() {
        // Lets the layout be placed first, then sizes the list to the new width and that layout.
        super.method_48640();
        if (this.presetList != null) {
            this.presetList.method_57712(this.field_22789, this.field_49503);
        }
    }

    private void openAddStyle() {
        // A fresh Preset with an empty name is passed with index -1 and true, unlike
        // openStyleSettings, which passes a real index and false.
        GlowConfig.Preset blank = new GlowConfig.Preset();
        blank.name = "";
        field_22787.method_1507(new StyleSettingsScreen(this, blank, -1,
                PresetManager.getPresets(), true, field_21335));
    }

    private void openStyleSettings() {
        if (presetList != null && presetList.method_25334() != null) {
            // entry.index points into getPresets(), so this relies on the list not changing since
            // the entries were built.
            int idx = presetList.method_25334().index;
            field_22787.method_1507(new StyleSettingsScreen(this,
                    PresetManager.getPresets().get(idx), idx,
                    PresetManager.getPresets(), false, field_21335));
        }
    }

    private void copyToClipboard() {
        if (presetList != null && presetList.method_25334() != null) {
            GlowConfig.Preset src = PresetManager.getPresets().get(presetList.method_25334().index);
            // Serializes the selected preset with GlowConfig.GSON and hands the JSON string to
            // field_1774.method_1455.
            field_22787.field_1774.method_1455(GlowConfig.GSON.toJson(src));
        }
    }

    private void openPresetsFolder() {
        class_156.method_668().method_60932(PresetManager.DIR);
    }

    /** Applies the selected style and returns to the parent screen. */
    private void onDone() {
        if (presetList != null && presetList.method_25334() != null) {
            String name = presetList.method_25334().name;
            // Choosing the already-active preset skips applyPreset and the save. Whatever the
            // selection, the screen then returns to its parent.
            if (!name.equals(cfg.activePreset)) {
                for (GlowConfig.Preset p : PresetManager.getPresets()) {
                    if (p.name.equals(name)) {
                        cfg.applyPreset(p);
                        cfg.activePreset = name;
                        GlowConfig.save();
                        break;
                    }
                }
            }
        }
        field_22787.method_1507(field_21335);
    }

    @Environment(EnvType.CLIENT)
    class PresetSelectionList extends class_4280<PresetSelectionList.Entry> {
        PresetSelectionList(class_310 client) {
            // The list spans the full width and starts at y 33. Its height is the screen height
            // minus 33 minus the 84-tall footer, so a 240-tall screen gives a 123-tall list.
            super(client, StyleListScreen.this.field_22789, StyleListScreen.this.field_22790 - 33 - 84, 33, 18);
            int i = 0;
            for (GlowConfig.Preset p : PresetManager.getPresets()) {
                Entry e = new Entry(i, p.name);
                this.method_25321(e);
                // Preselects the entry at selectedPresetIdx; if that index matches no entry,
                // nothing is selected and the method_25324 call below is skipped.
                if (i == StyleListScreen.this.selectedPresetIdx) this.method_25313(e);
                i++;
            }
            if (this.method_25334() != null) this.method_25324(this.method_25334());
        }

        @Override
        public int method_25322() { return super.method_25322() + 50; }

        @Override
        public void method_25313(Entry entry) {
            super.method_25313(entry);
            if (entry != null && deleteButton != null) {
                deleteButton.field_22763 = !PresetManager.isBuiltin(entry.name);
            }
        }

        @Nullable
        @Override
        public class_364 method_25399() { return super.method_25336(); }

        @Environment(EnvType.CLIENT)
        class Entry extends class_4280.class_4281<Entry> {
            /**
             * Position in getPresets() when the list was built, used by copy and style settings to
             * fetch the preset.
             */
            final int index;
            final String name;
            /**
             * Time of this entry's previous click, kept per entry, so a double click needs two
             * clicks on the same row.
             */
            private long lastClickTime;

            Entry(int index, String name) { this.index = index; this.name = name; }

            @Override
            public void method_25343(class_332 drawContext, int index, int y, int x, int entryWidth,
                    int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                // Draws the display name centered at half the list width, and 4 above the row's
                // vertical middle.
                drawContext.method_25300(StyleListScreen.this.field_22793,
                        PresetManager.presetDisplayName(name).getString(),
                        PresetSelectionList.this.method_25368() / 2, y + entryHeight / 2 - 4, -1);
            }

            @Override
            public boolean method_25404(int keyCode, int scanCode, int modifiers) {
                // Any of the three listed key codes selects this entry and applies it through
                // onDone, consuming the key.
                if (keyCode == 257 || keyCode == 335 || keyCode == 32) {
                    PresetSelectionList.this.method_25313(this);
                    onDone();
                    return true;
                }
                return super.method_25404(keyCode, scanCode, modifiers);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                PresetSelectionList.this.method_25313(this);
                // A second click on this entry less than 250 after the previous one on
                // method_658's clock counts as a double click. The timestamp is updated on every
                // click.
                boolean dbl = class_156.method_658() - this.lastClickTime < 250L;
                this.lastClickTime = class_156.method_658();
                if (dbl) onDone();
                return super.method_25402(mouseX, mouseY, button);
            }

            @Override
            public class_2561 method_37006() { return PresetManager.presetDisplayName(name); }
        }
    }
}
