// Stand-in for the game's cycle button: "label: value"; a click moves to the next value and calls back.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Builder<T> builder;
    private final Component label;
    private final BiConsumer<CycleButton<T>, T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder,
            BiConsumer<CycleButton<T>, T> onValueChange) {
        super(x, y, width, height, label);
        this.builder = builder;
        this.label = label;
        this.onValueChange = onValueChange;
        this.index = builder.values.indexOf(builder.initial.get());
        show();
    }

    public static <T> Builder<T> builder(Function<T, Component> toText, Supplier<T> initial) {
        return new Builder<>(toText, initial);
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        // Uses literal ON and OFF, where the game's builder uses the translated option texts.
        return builder((Boolean on) -> Component.literal(on ? "ON" : "OFF"), () -> initial).withValues(true, false);
    }

    @Override
    public void onClick(double mouseX) {
        // Always steps forward; the game's cycle button steps back when Shift is held.
        index = (index + 1) % builder.values.size();
        show();
        onValueChange.accept(this, builder.values.get(index));
    }

    private void show() {
        T value = builder.values.get(index);
        setMessage(Component.empty().append(label).append(Component.literal(": ")).append(builder.toText.apply(value)));
        setTooltip(builder.tooltip.apply(value));
    }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private final Supplier<T> initial;
        private List<T> values;
        private Function<T, Tooltip> tooltip = value -> null;

        private Builder(Function<T, Component> toText, Supplier<T> initial) {
            this.toText = toText;
            this.initial = initial;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withTooltip(Function<T, Tooltip> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label,
                BiConsumer<CycleButton<T>, T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, this, onValueChange);
        }
    }
}
