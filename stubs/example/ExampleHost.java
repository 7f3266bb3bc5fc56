// Example host: plays Fabric Loader's and the game's part so that the mod runs here. It holds no expected results.
package example;

import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ExampleHost {
    public static final BlockState STONE = new BlockState("block.minecraft.stone", false, true);
    public static final BlockState DIRT = new BlockState("block.minecraft.dirt", false, false);

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.log.smarttoolswitcher", "debug");
        System.out.println("== 1. The loader starts the client entrypoints");
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class))
            mod.onInitializeClient();

        System.out.println("== 2. Attack held on a zombie, then stone, then dirt, 6 ticks each");
        Minecraft client = newClient();
        ItemStack[] hotbar = client.player.getInventory().items;
        hotbar[0] = item(client, "iron sword", true, 5, null, Map.of());
        hotbar[1] = item(client, "iron axe", false, 8, null, Map.of());
        hotbar[2] = item(client, "stone pickaxe", false, 2, null, Map.of(STONE, 4f));
        hotbar[3] = item(client, "iron pickaxe, Efficiency", false, 3, Enchantments.EFFICIENCY, Map.of(STONE, 6f));
        hotbar[4] = item(client, "iron shovel", false, 3.5, null, Map.of(DIRT, 6f));
        client.player.getInventory().setSelectedSlot(5);
        for (HitResult target : new HitResult[] { new EntityHitResult(new LivingEntity("entity.minecraft.zombie")),
                new BlockHitResult(new BlockPos(0, 0, 1)), new BlockHitResult(new BlockPos(0, 0, 2)) }) {
            client.hitResult = target;
            for (int tick = 0; tick < 6; tick++, Thread.sleep(50)) {
                client.tick();
                int slot = client.player.getInventory().getSelectedSlot();
                System.out.println(target.getType() + ": slot " + slot + " " + hotbar[slot]);
            }
        }

        System.out.println("== 3. The menu key opens the settings");
        KeyMapping menuKey = KeyMapping.ALL.get("key.smarttoolswitcher.menu");
        menuKey.setDown(true);
        menuKey.setDown(false);
        client.tick();
        Screen screen = client.screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        System.out.println(screen.getTitle().getString() + ", drawn:\n  " + String.join("\n  ", graphics.lines));
        for (AbstractWidget widget : screen.children())
            if (widget.getTooltip() != null)
                System.out.println("tooltip of [" + widget.getMessage().getString() + "]:\n    "
                        + widget.getTooltip().message().getString().replace("\n", "\n    "));

        System.out.println("== 4. Click the sneaking toggle and the slider at 2%, press Escape");
        AbstractWidget toggle = screen.children().get(3), slider = screen.children().get(2);
        screen.mouseClicked(toggle.x + 1, toggle.y + 1);
        screen.mouseClicked(slider.x + slider.width * 0.02, slider.y + 1);
        System.out.println("[" + toggle.getMessage().getString() + "] [" + slider.getMessage().getString() + "]");
        screen.keyPressed(Screen.KEY_ESCAPE);
        System.out.println("screen open: " + (client.screen != null) + "; config/smarttoolswitcher.json:\n"
                + Files.readString(FabricLoader.getInstance().getConfigDir().resolve("smarttoolswitcher.json")));
    }

    /** A client in a world with stone at (0, 0, 1) and dirt at (0, 0, 2), attack held. */
    public static Minecraft newClient() {
        Minecraft client = new Minecraft();
        client.level = new ClientLevel();
        client.level.blocks.put(new BlockPos(0, 0, 1), STONE);
        client.level.blocks.put(new BlockPos(0, 0, 2), DIRT);
        client.player = new LocalPlayer();
        client.player.baseValues.put(Attributes.ATTACK_DAMAGE, 1.0);
        client.options.keyAttack.setDown(true);
        return client;
    }

    /** An item that harvests the blocks it has a speed for; the enchantment, if any, is at level II. */
    public static ItemStack item(Minecraft client, String name, boolean sword, double damage, String enchantment,
            Map<BlockState, Float> destroySpeeds) {
        return new ItemStack(name, sword ? Set.of(ItemTags.SWORDS) : Set.of(), Map.of(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(damage, AttributeModifier.Operation.ADD_VALUE)),
                enchantment == null ? null : new ItemEnchantments(Map.of(client.level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment), 2)),
                destroySpeeds, destroySpeeds.keySet(), true);
    }
}
