// Stand-in for the game's key mapping: its name, key and category; it counts presses and knows if it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    /** The registered mappings by name, where the game's key handling finds them. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    public final String name;
    public final int key;
    public final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** The host presses (true) and releases (false) the key; each press counts one click. */
    public void setDown(boolean down) {
        if (down && !this.down)
            clickCount++;
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }

    public enum Category { GAMEPLAY, MISC }
}
