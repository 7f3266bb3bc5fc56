// Stand-in for the game's item tags: the one the mod checks.
package net.minecraft.tags;

public final class ItemTags {
    public static final String SWORDS = "swords";
}
