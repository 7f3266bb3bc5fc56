// Stand-in for the game's slider: a click at x sets the value from the position, then applies it and updates the label.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX) {
        value = Math.min(1.0, Math.max(0.0, (mouseX - x) / width));
        applyValue();
        updateMessage();
    }
}
