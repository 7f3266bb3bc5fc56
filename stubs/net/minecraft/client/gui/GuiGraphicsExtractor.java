// Stand-in for the game's render-state extractor: it keeps each text drawn, as a line, so the host can print it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
        lines.add(String.format("(%d, %d) #%08X %s", x, y, colour, text.getString()));
    }
}
