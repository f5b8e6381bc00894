/*
 * Calls the mixin's private modifyTrimLight handler by reflection with a packed light value, and
 * checks the result for each mode after editing the config singleton directly.
 */
package uwu.terex.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uwu.terex.client.config.GlowConfig;
import uwu.terex.client.config.PresetManagerTest;

/** Job 1: each trim render passes its light through the mixin's handler. */
class EquipmentRendererMixinTest {
    /**
     * Minecraft packs sky light at bit 20 and block light at bit 4, so this is sky 12 and block 3,
     * i.e. 0xC00030.
     */
    private static final int DIM = (12 << 20) | (3 << 4);

    @BeforeEach
    void restart() throws Exception {
        PresetManagerTest.restart();
    }

    private int render(int light) throws Exception {
        Method handler = EquipmentRendererMixin.class.getDeclaredMethod("modifyTrimLight", int.class);
        handler.setAccessible(true);
        return (int) handler.invoke(new EquipmentRendererMixin(), light);
    }

    @Test
    void modeDecidesTheTrimLight() throws Exception {
        GlowConfig cfg = GlowConfig.getInstance();
        // Glow gives 0xF000F0, which is level 15 in both slots (15<<20 | 15<<4), whatever light
        // came in.
        assertEquals(0xF000F0, render(DIM));
        cfg.mode = "off";
        assertEquals(DIM, render(DIM));
        cfg.mode = "pulse";
        cfg.style.minLight = 9;
        cfg.style.maxLight = 9;
        // With min and max both 9, the expected result is 9 in both slots at any point of the
        // pulse.
        assertEquals((9 << 20) | (9 << 4), render(DIM));
    }

    @Test
    void envLightLiftsADarkPulseToTheIncomingLight() throws Exception {
        GlowConfig cfg = GlowConfig.getInstance();
        cfg.mode = "pulse";
        cfg.style.minLight = 0;
        cfg.style.maxLight = 0;
        cfg.style.envLight = 1;
        // A pulse held at 0 with envLight 1 is expected to come out as 12 in both slots, the
        // higher of DIM's two levels.
        assertEquals((12 << 20) | (12 << 4), render(DIM));
    }
}
