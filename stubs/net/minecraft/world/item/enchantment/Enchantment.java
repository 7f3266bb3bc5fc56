// Stand-in for the game's enchantment type.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
