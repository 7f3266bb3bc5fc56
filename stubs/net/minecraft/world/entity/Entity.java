// Stand-in for the game's entity; it is its own type, named by its description id.
package net.minecraft.world.entity;

public class Entity {
    private final String descriptionId;

    public Entity(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public Entity getType() {
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
