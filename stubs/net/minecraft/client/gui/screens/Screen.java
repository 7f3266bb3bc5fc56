// Stand-in for the game's screen: title, size, font and widgets; it takes the host's clicks and Escape.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected void addRenderableWidget(AbstractWidget widget) {
        widgets.add(widget);
    }

    public List<AbstractWidget> children() {
        return widgets;
    }

    /** Draws each widget's label centred on it. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets)
            graphics.text(font, widget.getMessage(), widget.x + (widget.width - font.width(widget.getMessage())) / 2,
                    widget.y + (widget.height - 8) / 2, -1, true);
    }

    public void mouseClicked(double mouseX, double mouseY) {
        for (AbstractWidget widget : widgets)
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onClick(mouseX);
                return;
            }
    }

    public void keyPressed(int key) {
        // Escape always closes here; the game's screen closes only when shouldCloseOnEsc returns
        // true, its default.
        if (key == KEY_ESCAPE)
            onClose();
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
