// Stand-in for the game's input constants: the kinds of key.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM, MOUSE }
}
