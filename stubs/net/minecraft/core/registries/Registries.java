// Stand-in for the game's registry keys: the one the mod looks up.
package net.minecraft.core.registries;

public final class Registries {
    public static final String ENCHANTMENT = "enchantment";
}
