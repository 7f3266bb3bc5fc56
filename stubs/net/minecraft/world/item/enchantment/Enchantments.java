// Stand-in for the game's enchantment keys: the four the mod looks up.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final String SHARPNESS = "sharpness";
    public static final String EFFICIENCY = "efficiency";
    public static final String SILK_TOUCH = "silk_touch";
    public static final String FORTUNE = "fortune";
}
