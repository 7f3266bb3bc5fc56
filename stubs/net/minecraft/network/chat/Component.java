// Stand-in for the game's text component: plain text, or text from the lang files with its arguments filled in.
package net.minecraft.network.chat;

import net.minecraft.client.resources.language.I18n;

public class Component {
    protected final StringBuilder text;

    Component(String text) {
        this.text = new StringBuilder(text);
    }

    public String getString() {
        return text.toString();
    }

    public static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    public static MutableComponent empty() {
        return literal("");
    }

    public static MutableComponent translatable(String key, Object... args) {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
        return literal(String.format(I18n.get(key), shown));
    }
}
