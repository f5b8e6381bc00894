/*
 * Hooks the trim layer draw so its light comes from PulseEngine instead of the value the caller
 * computed.
 */
package uwu.terex.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

import uwu.terex.client.config.PulseEngine;

/** Replaces the light argument of the trim layer render call with the value from {@link PulseEngine}. */
@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
public class EquipmentRendererMixin {

    /**
     * Index 3 is the int parameter of the targeted method_48482 call inside method_4169. The
     * incoming light is passed to PulseEngine.apply, so the original value is still used for the
     * env floor and the default mode.
     */
    @ModifyArg(
        method = "method_4169",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_970;method_48482(Lnet/minecraft/class_6880;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_8053;Lnet/minecraft/class_572;Z)V"
        ),
        index = 3
    )
    private int modifyTrimLight(int light) {
        return PulseEngine.apply(light);
    }
}
