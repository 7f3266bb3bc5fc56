// Stand-in for the game's button: a click calls its action.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Consumer<Button> onPress;

    private Button(int x, int y, int width, int height, Component message, Consumer<Button> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, Consumer<Button> onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onClick(double mouseX) {
        onPress.accept(this);
    }

    public static class Builder {
        private final Component message;
        private final Consumer<Button> onPress;
        /**
         * Unset bounds stay zero here, so such a button takes no clicks; the game's builder
         * defaults to 150 by 20.
         */
        private int x, y, width, height;

        private Builder(Component message, Consumer<Button> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
