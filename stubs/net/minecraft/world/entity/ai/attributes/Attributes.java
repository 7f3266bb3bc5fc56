// Stand-in for the game's attributes: the one the mod reads.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Object> ATTACK_DAMAGE = new Holder<>();
}
