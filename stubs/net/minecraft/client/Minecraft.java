// Stand-in for the game's client: the player, level, crosshair target, open screen and attack key; the host sets them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    /** The window's size in GUI units. */
    public int guiWidth = 640, guiHeight = 360;

    /** Opens a screen at the window's GUI size; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null)
            screen.init(this, guiWidth, guiHeight);
    }

    /** One client tick; all that the mod hooks is the end-of-tick event. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public static class Options {
        public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0,
                KeyMapping.Category.GAMEPLAY);
    }
}
