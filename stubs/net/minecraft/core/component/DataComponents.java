// Stand-in for the game's data component types: the one the mod reads.
package net.minecraft.core.component;

public final class DataComponents {
    public static final String ENCHANTMENTS = "enchantments";
}
