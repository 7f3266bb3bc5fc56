// Stand-in for the game's block state, which here is its own block: an id, air or not, and whether drops need the right tool.
package net.minecraft.world.level.block.state;

public record BlockState(String getDescriptionId, boolean isAir, boolean requiresCorrectToolForDrops) {
    public static final BlockState AIR = new BlockState("air", true, false);

    public BlockState getBlock() {
        return this;
    }
}
