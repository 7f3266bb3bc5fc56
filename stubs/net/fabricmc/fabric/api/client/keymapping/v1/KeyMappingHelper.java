// Stand-in for Fabric API's key mapping registration: hands the mapping to the game's key handling.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KeyMapping.ALL.put(mapping.name, mapping);
        return mapping;
    }
}
