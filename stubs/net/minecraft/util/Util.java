// Stand-in for the game's platform helper: it prints the address it is handed instead of starting a browser.
package net.minecraft.util;

public final class Util {
    private static final Util PLATFORM = new Util();

    public static Util getPlatform() {
        return PLATFORM;
    }

    public void openUri(String uri) {
        System.out.println("Opening in the browser: " + uri);
    }
}
