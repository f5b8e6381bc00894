/*
 * Computes the packed light value used for armor trims from the shared GlowConfig singleton, which
 * apply reads on every call; the class keeps no state of its own. In "pulse" mode a phase comes
 * from System.nanoTime and the style's period. That phase may be split into flash bursts, then
 * warped for asymmetry and shaped by a waveform. The result is then curved, blended with a second
 * wave, damped by noise and scaled by the burst. The final 0..1 value is mapped onto the style's
 * light range, raised to the environment light when enabled, and packed into two 4-bit fields. The
 * "glow" mode gives full brightness, and any other mode returns the input unchanged.
 */
package uwu.terex.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Computes the packed light value for trims from the configured mode and pulse style.
 *  Animation is driven by {@code System.nanoTime()}. */
@Environment(EnvType.CLIENT)
public final class PulseEngine {

    /**
     * Level 15 in both 4-bit fields: 0xF0 is 15 << 4 and 0xF00000 is 15 << 20, the same layout
     * that apply packs and unpacks.
     */
    public static final int FULL_BRIGHT = 0xF000F0;

    private PulseEngine() {}

    public static int apply(int original) {
        GlowConfig cfg = GlowConfig.getInstance();
        return switch (cfg.effectiveMode()) {
            case "glow" -> FULL_BRIGHT;
            case "pulse" -> {
                GlowConfig.Preset s = cfg.style;
                double ms = System.nanoTime() / 1_000_000.0;

                // Cycle + flash burst
                double phase = frac(ms / s.period);
                double burstScale = 1.0;
                if (s.flashCount > 0) {
                    double active = 1.0 - s.pauseLength;
                    // The trailing pauseLength share of the cycle is dark: burstScale 0 zeroes the
                    // wave later regardless of its shape.
                    if (phase >= active) {
                        burstScale = 0.0;
                        phase = 0.0;
                    } else {
                        // Splits the active part of the cycle into flashCount equal sub-cycles,
                        // each restarting the phase at 0. Example: pauseLength 0.25, flashCount 3,
                        // phase 0.5 gives active 0.75, scaled 2.0, idx 2, sub-phase 0.0, and with
                        // burstFade 0.3 a burstScale of 1 - 0.3*2/3 = 0.8.
                        double scaled = (phase / active) * s.flashCount;
                        int idx = (int) Math.floor(scaled);
                        phase = scaled - idx;
                        burstScale = 1.0 - s.burstFade * idx / s.flashCount;
                    }
                }

                double w = wave(s.waveform, warp(phase, s.asymmetry),
                        s.squareDuty, s.expDecay, s.gaussWidth);

                if (s.curve != 1.0f) w = Math.pow(w, s.curve);

                if (s.dualAmp > 0.0f) {
                    double phase2 = frac(ms / s.dualPeriod);
                    double w2 = wave(s.dualWaveform, phase2, 0.5, 4.0, 2.5);
                    w = w * (1.0 - s.dualAmp) + w2 * s.dualAmp;
                }

                if (s.noise > 0.0f) {
                    double t = ms * 0.001 * s.noiseSpeed;
                    // The product of two sines lies in [-1, 1], so n stays in [0, 1] and w is
                    // scaled down by at most the noise fraction.
                    double n = 0.5 + 0.5 * (Math.sin(t * 2.3) * Math.sin(t * 5.1 + 1.7));
                    w *= (1.0 - s.noise * n);
                }

                w *= burstScale;

                // Ordering the bounds lets minLight and maxLight be given either way round without
                // inverting the range.
                double minL = Math.min(s.minLight, s.maxLight);
                double maxL = Math.max(s.minLight, s.maxLight);
                double level = minL + (maxL - minL) * w;

                if (s.envLight > 0.0f) {
                    // Takes the larger of the two 4-bit fields of the incoming light, so envLight
                    // only ever raises the level toward the surrounding light.
                    int env = Math.max((original >> 4) & 0xF, (original >> 20) & 0xF);
                    level = Math.max(level, env * s.envLight);
                }

                // Rounding then clamping to 0..15 keeps each value inside its 4-bit field, so the
                // shifts by 20 and 4 never overlap.
                int l = (int) Math.round(level);
                if (l < 0) l = 0;
                if (l > 15) l = 15;
                yield (l << 20) | (l << 4);
            }
            default -> original;
        };
    }

    private static double frac(double v) { return v - Math.floor(v); }

    private static double warp(double t, String asymmetry) {
        double riseFrac = switch (asymmetry) {
            case "fast-rise" -> 0.2;
            case "slow-rise" -> 0.8;
            case "1:2" -> 1.0 / 3.0;
            case "2:1" -> 2.0 / 3.0;
            case "1:3" -> 0.25;
            case "3:1" -> 0.75;
            default -> -1;
        };
        if (riseFrac < 0) return t;
        // Maps the rise share of t onto the first half of the wave phase and the rest onto the
        // second half. With "fast-rise" (0.2), t 0.1 gives 0.25 and t 0.6 gives 0.5 + 0.5*0.4/0.8
        // = 0.75. Unknown names return t unchanged.
        return t < riseFrac ? 0.5 * t / riseFrac : 0.5 + 0.5 * (t - riseFrac) / (1.0 - riseFrac);
    }

    private static double wave(String type, double t, double duty, double exp, double sigma) {
        return switch (type) {
            case "triangle" -> 1.0 - Math.abs(2.0 * t - 1.0);
            case "square" -> t < duty ? 1.0 : 0.0;
            case "sawtooth" -> t;
            case "half-sine" -> Math.sin(Math.PI * t);
            case "exponential" -> {
                // Both peaked shapes use a = |2t - 1|, which is 0 at mid-cycle and 1 at the ends.
                // Subtracting the value at a = 1 and dividing rescales the curve to 1 at the peak
                // and 0 at the ends.
                double a = Math.abs(2.0 * t - 1.0);
                double floor = Math.exp(-exp);
                yield (Math.exp(-exp * a) - floor) / (1.0 - floor);
            }
            case "gaussian" -> {
                double a = Math.abs(2.0 * t - 1.0);
                double floor = Math.exp(-sigma * sigma);
                yield (Math.exp(-(a * sigma) * (a * sigma)) - floor) / (1.0 - floor);
            }
            // Unlisted waveform names fall back to a raised cosine: 0 at t 0, 1 at t 0.5.
            default -> 0.5 - 0.5 * Math.cos(2.0 * Math.PI * t);
        };
    }
}
