package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;

/** Stand-in for the game's SimpleOption (class_7172), with the widget a player uses to change it. */
public final class class_7172<T> {
    private final String key;
    private final class_7277<T> tooltipFactory;
    private final class_7303<T> valueText;
    private final class_7178<T> callbacks;
    private final Consumer<T> changeCallback;
    private T value;

    /**
     * The codec is dropped here; the game's option keeps it to read and write the options file.
     */
    public class_7172(String key, class_7277<T> tooltip, class_7303<T> valueText, class_7178<T> callbacks,
            Codec<T> codec, T defaultValue, Consumer<T> changeCallback) {
        this(key, tooltip, valueText, callbacks, defaultValue, changeCallback);
    }

    public class_7172(String key, class_7277<T> tooltip, class_7303<T> valueText, class_7178<T> callbacks,
            T defaultValue, Consumer<T> changeCallback) {
        this.key = key;
        this.tooltipFactory = tooltip;
        this.valueText = valueText;
        this.callbacks = callbacks;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    public T method_41753() { return value; }

    /**
     * Takes any value as given; the game's setValue first checks it against the callbacks and
     * falls back to the default.
     */
    public void method_41748(T newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            changeCallback.accept(newValue);
        }
    }

    Control widget() { return new Control(); }

    /** A click takes a cycling option to its next value; slide moves a slider to a position in 0..1. */
    public final class Control extends class_339 {
        Control() {
            super(150, class_2561.method_43473());
            show();
        }

        private void show() {
            method_25355(valueText.toString(class_2561.method_43471(key), value));
            method_47400(tooltipFactory.apply(value));
        }

        @Override
        public void method_25348(double x, double y) {
            if (callbacks instanceof class_7276<T> cycling) {
                List<T> values = cycling.values().get();
                // Always steps forward; the game's cycling button steps back when Shift is held.
                method_41748(values.get((values.indexOf(value) + 1) % values.size()));
                show();
            }
        }

        public void slide(double position) {
            if (field_22763 && callbacks instanceof class_7176<T> slider) {
                method_41748(slider.method_41763(position));
                show();
            }
        }
    }

    public interface class_7277<T> {
        class_7919 apply(T value);
    }

    public interface class_7303<T> {
        class_2561 toString(class_2561 optionText, T value);
    }

    public interface class_7178<T> {}

    public interface class_7176<T> extends class_7178<T> {
        T method_41763(double sliderProgress);

        double method_41765(T value);
    }

    public enum class_7177 implements class_7176<Double> {
        field_37875;

        @Override
        public Double method_41763(double sliderProgress) { return sliderProgress; }

        @Override
        public double method_41765(Double value) { return value; }

        public <R> class_7176<R> method_42420(DoubleFunction<? extends R> toValue, ToDoubleFunction<? super R> toSlider) {
            return new class_7176<>() {
                @Override
                public R method_41763(double sliderProgress) { return toValue.apply(class_7177.this.method_41763(sliderProgress)); }

                @Override
                public double method_41765(R value) { return class_7177.this.method_41765(toSlider.applyAsDouble(value)); }
            };
        }
    }

    public record class_7276<T>(Supplier<List<T>> values, Function<T, Optional<T>> validateValue, Codec<T> codec)
            implements class_7178<T> {}
}
