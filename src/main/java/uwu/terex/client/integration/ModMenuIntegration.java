/*
 * Hands Mod Menu a config screen factory that builds a GlowConfigScreen around the parent screen
 * it is given.
 */
package uwu.terex.client.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import uwu.terex.client.screens.GlowConfigScreen;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return GlowConfigScreen::new;
    }
}
