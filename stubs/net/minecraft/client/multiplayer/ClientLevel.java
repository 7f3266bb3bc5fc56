// Stand-in for the game's client level: block states by position (air elsewhere) and the enchantment registry.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<String, Holder<Enchantment>> enchantments = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** The level's registries; the enchantment registry is the only one here. */
    public ClientLevel registryAccess() {
        return this;
    }

    public ClientLevel lookupOrThrow(String registry) {
        return this;
    }

    /** One holder per enchantment key. */
    public Holder<Enchantment> getOrThrow(String key) {
        return enchantments.computeIfAbsent(key, k -> new Holder<>());
    }
}
