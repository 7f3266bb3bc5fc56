// Stand-in for the game's item stack, built from plain values: tags, main-hand modifiers, enchantments, speed and harvest per block.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks missing from destroySpeeds are mined at speed 1; enchantments is null for none. */
public record ItemStack(String name, Set<String> tags, Map<Holder<?>, AttributeModifier> modifiers,
        ItemEnchantments enchantments, Map<BlockState, Float> destroySpeeds, Set<BlockState> correctForDrops,
        boolean isDamageableItem) {
    public static final ItemStack EMPTY = new ItemStack("air", Set.of(), Map.of(), null, Map.of(), Set.of(), false);

    /**
     * Only the EMPTY instance counts as empty here, while the game also treats an air item or a
     * count of zero or less as empty.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean is(String tag) {
        return tags.contains(tag);
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<?>, AttributeModifier> action) {
        if (slot == EquipmentSlot.MAINHAND)
            modifiers.forEach(action);
    }

    public ItemEnchantments get(String component) {
        return DataComponents.ENCHANTMENTS.equals(component) ? enchantments : null;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return correctForDrops.contains(state);
    }

    public float getDestroySpeed(BlockState state) {
        return destroySpeeds.getOrDefault(state, 1.0f);
    }

    @Override
    public String toString() {
        return name;
    }
}
