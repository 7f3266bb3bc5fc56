package com.tordarix.smarttoolswitcher;

import static example.ExampleHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the host does: entrypoint, end-of-tick event, menu key, screen clicks and Escape. */
class SmartToolSwitcherTest {
    /**
     * The same path the config class reads and writes, so tests can seed or delete the file the
     * mod uses.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("smarttoolswitcher.json");
    /**
     * JUnit makes a new test instance per test method, so every test gets its own client, world
     * and empty hotbar.
     */
    final Minecraft client = newClient();
    /**
     * The inventory's own array, not a copy: an item put here is in the slot the mod scans on the
     * next tick.
     */
    final ItemStack[] hotbar = client.player.getInventory().items;

    @BeforeEach
    void start() throws Exception {
        // The file survives from earlier tests, since menu tests save through it; removing it
        // makes restart(null) load the defaults.
        Files.deleteIfExists(CONFIG);
        restart(null);
    }

    /** A new start of the game with this config file, or with the one there now when null. */
    ClientModInitializer restart(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        // Earlier mod instances registered their own tick handlers; without clearing, they would
        // still run on every tick beside the new instance's handler.
        ClientTickEvents.END_CLIENT_TICK.clear();
        // Each call creates a fresh instance whose onInitializeClient is what makes a newly
        // written file take effect; only the first client entrypoint found is started.
        ClientModInitializer mod = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).get(0);
        mod.onInitializeClient();
        return mod;
    }

    ItemStack weapon(double damage, boolean sword, String enchantment) {
        return item(client, "weapon", sword, damage, enchantment, Map.of());
    }

    ItemStack pickaxe(float speed, String enchantment) {
        return item(client, "pickaxe", false, 1, enchantment, Map.of(STONE, speed));
    }

    /** Aims at a zombie (0) or the block at (0, 0, z), ticks once and gives the selected slot. */
    int tickAt(int z) {
        // 0 aims at a zombie; 1 is stone and 2 is dirt from newClient; any other z, such as 3, has
        // no block placed in the level.
        client.hitResult = z == 0 ? new EntityHitResult(new LivingEntity("zombie")) : new BlockHitResult(new BlockPos(0, 0, z));
        client.tick();
        return client.player.getInventory().getSelectedSlot();
    }

    void pressMenuKey() {
        // A press then a release queues one click on the mapping; the tick then lets the mod's
        // handler consume it and open the menu.
        KeyMapping menuKey = KeyMapping.ALL.get("key.smarttoolswitcher.menu");
        menuKey.setDown(true);
        menuKey.setDown(false);
        client.tick();
    }

    AbstractWidget widget(String label) {
        // Takes the first widget whose label starts with the text, so a cycle button such as
        // Switching: ON is found by its label alone; throws if none matches.
        return client.screen.children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst()
                .orElseThrow();
    }

    void click(String label) {
        AbstractWidget widget = widget(label);
        // One unit inside the top-left corner is within the widget's bounds, so the screen hands
        // the click to it.
        client.screen.mouseClicked(widget.x + 1, widget.y + 1);
    }

    @Test
    void loadsFromFabricModJsonWithUnboundMenuKey() throws Exception {
        assertInstanceOf(SmartToolSwitcherClient.class, restart(null));
        KeyMapping key = KeyMapping.ALL.get("key.smarttoolswitcher.menu");
        assertEquals(-1, key.key);
        assertEquals(KeyMapping.Category.MISC, key.category);
    }

    @Test
    void menuKeyOpensSettingsEvenWithSwitchingOff() throws Exception {
        restart("{\"enabled\": false}");
        pressMenuKey();
        assertInstanceOf(SmartToolSwitcherScreen.class, client.screen);
    }

    @Test
    void switchesToSwordOverHigherDamageAxe() {
        // Slot 0 starts selected and empty; the sword tag outweighs the axe's 2 extra damage
        // against an entity.
        hotbar[1] = weapon(8, false, null);
        hotbar[2] = weapon(6, true, null);
        assertEquals(2, tickAt(0));
    }

    @Test
    void weaponRules() {
        hotbar[0] = weapon(6, true, null);
        // Only 0.05 above slot 0, within the 0.1 margin, so slot 0 is kept.
        hotbar[1] = weapon(6.05, true, null);
        assertEquals(0, tickAt(0), "not beaten by more than 0.1");
        // Same base damage as slot 0, but Sharpness at level II wins the tie; no delay holds this
        // back, as the first tick did not switch.
        hotbar[2] = weapon(6, true, Enchantments.SHARPNESS);
        assertEquals(2, tickAt(0), "Sharpness breaks the tie");
    }

    @Test
    void switchesToPickaxeOnStoneAndShovelOnDirt() throws Exception {
        // Two switches come on back-to-back ticks with no time between; the default 250 ms delay
        // would hold the second back.
        restart("{\"stabilizationDelay\": 0}");
        hotbar[1] = pickaxe(4, null);
        hotbar[2] = item(client, "shovel", false, 1, null, Map.of(DIRT, 4f));
        assertEquals(1, tickAt(1));
        assertEquals(2, tickAt(2));
    }

    @Test
    void harvestRules() {
        // Speed 12 on stone but an empty set of harvestable blocks, so it cannot harvest stone and
        // is never picked.
        hotbar[0] = new ItemStack("fast tool", Set.of(), Map.of(), null, Map.of(STONE, 12f), Set.of(), true);
        client.player.getInventory().setSelectedSlot(1);
        assertEquals(1, tickAt(3), "air is ignored");
        assertEquals(1, tickAt(1), "no tool can harvest stone");
        hotbar[2] = pickaxe(2, null);
        assertEquals(2, tickAt(1), "the slow pickaxe harvests");
    }

    @Test
    void miningEnchantments() throws Exception {
        hotbar[0] = pickaxe(4, null);
        hotbar[1] = pickaxe(4, Enchantments.EFFICIENCY);
        // All three have speed 4 and a level II enchantment; with no preference Efficiency wins,
        // and each preference set by restart moves to its own enchantment.
        hotbar[2] = pickaxe(4, Enchantments.SILK_TOUCH);
        assertEquals(1, tickAt(1), "Efficiency");
        restart("{\"preference\": \"SILK_TOUCH\"}");
        assertEquals(2, tickAt(1), "Silk Touch");
        hotbar[3] = pickaxe(4, Enchantments.FORTUNE);
        restart("{\"preference\": \"FORTUNE\"}");
        assertEquals(3, tickAt(1), "Fortune");
    }

    @Test
    void onlyIfFasterOffSwitchesToAnEqualTool() throws Exception {
        // The same stack in two slots, so neither is faster; the default onlySwitchIfFaster keeps
        // slot 1, and turning it off moves to the lower slot 0.
        hotbar[0] = hotbar[1] = pickaxe(4, null);
        client.player.getInventory().setSelectedSlot(1);
        assertEquals(1, tickAt(1));
        restart("{\"onlySwitchIfFaster\": false}");
        assertEquals(0, tickAt(1));
    }

    @Test
    void holdsBackSwitching() throws Exception {
        hotbar[1] = weapon(6, true, null);
        client.player.shiftKeyDown = true;
        assertEquals(0, tickAt(0), "sneaking");
        client.player.shiftKeyDown = false;
        // Screen is abstract, so an empty anonymous subclass stands for any open screen.
        client.screen = new Screen(Component.empty()) {};
        assertEquals(0, tickAt(0), "a screen is open");
        client.screen = null;
        restart("{\"enabled\": false}");
        assertEquals(0, tickAt(0), "switching is off");
        // A minute-long delay: the switch to slot 1 goes through, and the better sword added after
        // it is refused within the delay.
        restart("{\"stabilizationDelay\": 60000}");
        assertEquals(1, tickAt(0));
        hotbar[2] = weapon(9, true, null);
        assertEquals(1, tickAt(0), "the delay after a switch");
    }

    @Test
    void menuChangesEverySetting() {
        pressMenuKey();
        // Each toggle starts at its default and one click flips it; Preferred is clicked twice to
        // go from NONE past SILK_TOUCH to FORTUNE.
        for (String toggle : new String[] { "Switching", "Mining", "Pause", "Combat", "Only If", "Preferred", "Preferred" })
            click(toggle);
        AbstractWidget slider = widget("Switch Delay");
        // The stub slider sets its value to the click's fraction of the width, 0.123 here, which
        // the screen labels as 1250 ms.
        client.screen.mouseClicked(slider.x + 0.123 * slider.width, slider.y + 1);
        assertEquals("Switch Delay: 1250 ms", slider.getMessage().getString());
        String tooltip = slider.getTooltip().message().getString();
        assertEquals(2, tooltip.split("\n").length, tooltip);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.screen.extractRenderState(graphics, 0, 0, 0);
        String drawn = String.join("\n", graphics.lines);
        for (String text : new String[] { "Smart Tool Switcher", "by toolmaker", "Your tools finally", "Version 1.0.0" })
            assertTrue(drawn.contains(text), drawn);
        // Text containing smarttoolswitcher. would mean a key of the mod's namespace was drawn in
        // place of its text.
        assertFalse(drawn.contains("smarttoolswitcher."), drawn);
        // Pressing Done must save, since load below reads the settings back from the file.
        click("gui.done");
        SmartToolSwitcherConfig config = SmartToolSwitcherConfig.load();
        assertFalse(config.enabled || config.enableMining || config.disableWhileSneaking || config.enableCombat
                || config.onlySwitchIfFaster);
        assertEquals(SmartToolSwitcherConfig.Preference.FORTUNE, config.preference);
        assertEquals(1250, config.stabilizationDelay);
    }

    @Test
    void settingsAreKeptAcrossRestart() throws Exception {
        pressMenuKey();
        click("Switching");
        // Escape, not Done, closes the screen here; the setting must still reach the file for the
        // restart to show it.
        client.screen.keyPressed(Screen.KEY_ESCAPE);
        assertNull(client.screen);
        restart(null);
        pressMenuKey();
        assertEquals("Switching: OFF", widget("Switching").getMessage().getString());
    }

    @Test
    void missingOrMalformedConfigGivesDefaults() throws Exception {
        // null stands for no file at all, which start already deleted; the second pass writes
        // unparseable text.
        for (String content : new String[] { null, "{not json" }) {
            if (content != null)
                Files.writeString(CONFIG, content);
            SmartToolSwitcherConfig config = SmartToolSwitcherConfig.load();
            assertTrue(config.enabled && config.enableMining && config.enableCombat && config.disableWhileSneaking
                    && config.onlySwitchIfFaster);
            assertEquals(250, config.stabilizationDelay);
            assertEquals(SmartToolSwitcherConfig.Preference.NONE, config.preference);
        }
    }

    @Test
    void footerButtonHandsItsAddressToThePlatform() {
        pressMenuKey();
        // The address handed to the platform shows up on standard output here, so output is
        // captured for the click and restored in finally even if the click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            click("GitHub");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("https://code.example/toolmaker"), printed.toString());
    }
}
