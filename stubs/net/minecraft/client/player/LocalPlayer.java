// Stand-in for the game's local player: hotbar, sneaking and base attribute values, set by the host.
package net.minecraft.client.player;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {
    private final Inventory inventory = new Inventory();
    public final Map<Holder<?>, Double> baseValues = new HashMap<>();
    public boolean shiftKeyDown;

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public double getAttributeBaseValue(Holder<?> attribute) {
        return baseValues.getOrDefault(attribute, 0.0);
    }
}
