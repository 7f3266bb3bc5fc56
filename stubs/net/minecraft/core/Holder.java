// Stand-in for the game's registry holder: one object for each registered thing, equal only to itself.
package net.minecraft.core;

public final class Holder<T> {
}
