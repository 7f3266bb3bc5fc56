/*
 * Switches the hotbar slot automatically while the attack key is held: each client tick checks
 * what the crosshair targets, scores the nine hotbar stacks for that entity or block, and selects
 * the best one if it beats the held item. onInitializeClient must run first, since it loads the
 * shared config, registers the menu key and hooks onTick to the end of every client tick. onTick
 * checks player state, config flags and a cooldown, then tries combat before mining.
 * findBestWeaponSlot and findBestMiningSlot each return a slot or -1, using getAttackDamage and
 * getMiningSpeed for their estimates. The same config object is handed to the settings screen, so
 * edits there take effect on the next tick.
 */
package com.tordarix.smarttoolswitcher;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartToolSwitcherClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("smarttoolswitcher");
    /**
     * Registered once in onInitializeClient; onTick reads it every tick, so it must be set before
     * the tick hook fires.
     */
    private static KeyMapping menuKey;
    /**
     * Loaded once at startup and passed by reference to every settings screen opened from onTick.
     */
    private SmartToolSwitcherConfig config;
    /**
     * Wall-clock time in ms of the last slot change from either branch; compared against
     * stabilizationDelay, so combat and mining switches share one cooldown. Starting at 0 lets the
     * first switch happen at once.
     */
    private long lastSwitchTime = 0;

    @Override
    public void onInitializeClient() {
        config = SmartToolSwitcherConfig.load();

        // Register Keybind
        menuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.smarttoolswitcher.menu",
                InputConstants.Type.KEYSYM,
                -1, // UNBOUND
                KeyMapping.Category.MISC));

        // END_CLIENT_TICK calls onTick once per client tick, where it reads the current hit result
        // and key states.
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);

        LOGGER.info("Smart Tool Switcher loaded!");
    }

    private void onTick(Minecraft client) {
        // There is nothing to inspect outside a world, for example on the title screen; this also
        // guards the player dereferences below.
        if (client.player == null || client.level == null)
            return;

        // Handle Menu Key
        while (menuKey.consumeClick()) {
            client.setScreen(new SmartToolSwitcherScreen(config));
        }

        // An open screen, including this mod's menu, pauses switching.
        if (!config.enabled || client.screen != null)
            return;

        if (config.disableWhileSneaking && client.player.isShiftKeyDown())
            return;

        long currentTime = System.currentTimeMillis();
        // Example: with a 250 ms delay and a switch at t=1000, ticks up to t=1249 return here and
        // t=1250 may switch again.
        if (currentTime - lastSwitchTime < config.stabilizationDelay)
            return;

        // Combat Logic
        if (config.enableCombat && client.options.keyAttack.isDown()) {
            net.minecraft.world.phys.HitResult hitResult = client.hitResult;
            if (hitResult != null && hitResult.getType() == net.minecraft.world.phys.HitResult.Type.ENTITY) {
                net.minecraft.world.entity.Entity target = ((net.minecraft.world.phys.EntityHitResult) hitResult)
                        .getEntity();
                if (target instanceof net.minecraft.world.entity.LivingEntity living) {
                    int bestWeaponSlot = findBestWeaponSlot(client, living);
                    // -1 means no candidate beat the held item by the required margin. The
                    // equality check avoids re-selecting the held slot and restarting the
                    // cooldown.
                    if (bestWeaponSlot != -1 && bestWeaponSlot != client.player.getInventory().getSelectedSlot()) {
                        client.player.getInventory().setSelectedSlot(bestWeaponSlot);
                        lastSwitchTime = currentTime;
                        LOGGER.debug("Switched to weapon slot {} for entity {}", bestWeaponSlot,
                                living.getType().getDescriptionId());
                        return;
                    }
                }
            }
        }

        // Mining Logic
        if (config.enableMining && client.options.keyAttack.isDown()) {
            net.minecraft.world.phys.HitResult hitResult = client.hitResult;
            if (hitResult != null && hitResult.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                net.minecraft.world.phys.BlockHitResult blockHitResult = (net.minecraft.world.phys.BlockHitResult) hitResult;
                net.minecraft.core.BlockPos pos = blockHitResult.getBlockPos();
                net.minecraft.world.level.block.state.BlockState state = client.level.getBlockState(pos);

                // Air has no tool to choose, so it is skipped.
                if (!state.isAir()) {
                    int bestMiningSlot = findBestMiningSlot(client, state);
                    if (bestMiningSlot != -1 && bestMiningSlot != client.player.getInventory().getSelectedSlot()) {
                        client.player.getInventory().setSelectedSlot(bestMiningSlot);
                        lastSwitchTime = currentTime;
                        LOGGER.debug("Switched to mining slot {} for block {}", bestMiningSlot,
                                state.getBlock().getDescriptionId());
                    }
                }
            }
        }
    }

    /**
     * Returns a hotbar index from 0 to 8 to switch to, or -1 when the hotbar is empty or nothing
     * scores more than 0.1 above the held item.
     */
    private int findBestWeaponSlot(Minecraft client, net.minecraft.world.entity.LivingEntity target) {
        net.minecraft.world.entity.player.Inventory inventory = client.player.getInventory();
        int bestSlot = -1;
        float bestScore = -1;

        for (int i = 0; i < 9; i++) {
            net.minecraft.world.item.ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty())
                continue;

            float score = getAttackDamage(client, stack, target);

            // Swords are always preferred over other weapons
            if (stack.is(net.minecraft.tags.ItemTags.SWORDS)) {
                // The +100 bonus exceeds ordinary damage values, so any sword outranks any
                // non-sword, and among swords damage decides. Ties keep the lower slot because the
                // comparison is strict.
                score += 100;
            }

            if (score > bestScore) {
                bestScore = score;
                bestSlot = i;
            }
        }

        if (bestSlot == -1)
            return -1;

        // The held item is scored by the same rules, including the sword bonus, so the comparison
        // is like for like. An empty hand scores only the player's base damage plus nothing from
        // modifiers.
        net.minecraft.world.item.ItemStack currentStack = inventory.getSelectedItem();
        float currentScore = getAttackDamage(client, currentStack, target);
        if (currentStack.is(net.minecraft.tags.ItemTags.SWORDS)) {
            currentScore += 100;
        }

        // Threshold for switching
        if (bestScore > currentScore + 0.1f) {
            return bestSlot;
        }

        return -1;
    }

    private float getAttackDamage(Minecraft client, net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.entity.LivingEntity target) {
        // A one-element array lets the lambda below add to the total, since captured locals must
        // be effectively final.
        final float[] damage = { 0.0f };
        stack.forEachModifier(net.minecraft.world.entity.EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            // Only flat ADD_VALUE attack-damage modifiers for the main hand are summed and other
            // operations are ignored, so the result is an estimate for ranking rather than exact
            // damage.
            if (attribute.equals(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE) &&
                    modifier.operation() == net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE) {
                damage[0] += (float) modifier.amount();
            }
        });

        if (client.player != null) {
            // Adding the player's base value shifts every stack by the same amount, so it does not
            // change which stack ranks highest.
            damage[0] += (float) client.player.getAttributeBaseValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE);
        }

        net.minecraft.world.item.enchantment.ItemEnchantments enchantments = stack
                .get(net.minecraft.core.component.DataComponents.ENCHANTMENTS);
        if (enchantments != null && client.level != null) {
            net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> sharpness = client.level
                    .registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                    .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.SHARPNESS);
            int level = enchantments.getLevel(sharpness);
            if (level > 0) {
                // Sharpness bonus example: level 3 adds 0.5*3+0.5 = 2.0.
                damage[0] += 0.5f * level + 0.5f;
            }
        }

        return damage[0];
    }

    /**
     * Returns a hotbar index to switch to, or -1 when no stack qualifies, the best is already
     * held, or the held item is not beaten by the threshold. Scores are tiered so a higher tier
     * normally outweighs everything below it: harvestable +10000, effective tool (destroy speed
     * above 1) +5000, preferred enchantment +2000, then speed.
     */
    private int findBestMiningSlot(Minecraft client, net.minecraft.world.level.block.state.BlockState state) {
        net.minecraft.world.entity.player.Inventory inventory = client.player.getInventory();
        int bestSlot = -1;
        double bestScore = -1;

        for (int i = 0; i < 9; i++) {
            net.minecraft.world.item.ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty())
                continue;

            boolean canHarvest = stack.isCorrectToolForDrops(state);
            // For blocks that need the right tool for drops, stacks that cannot harvest them are
            // never candidates. If none can, the method returns -1 and the held item stays.
            if (state.requiresCorrectToolForDrops() && !canHarvest)
                continue;

            float totalSpeed = getMiningSpeed(client, stack, state);
            double score = 0;
            if (canHarvest)
                score += 10000;
            if (stack.getDestroySpeed(state) > 1.0f)
                score += 5000;

            // Preferences
            if (config.preference != SmartToolSwitcherConfig.Preference.NONE) {
                net.minecraft.world.item.enchantment.ItemEnchantments enchantments = stack
                        .get(net.minecraft.core.component.DataComponents.ENCHANTMENTS);
                if (enchantments != null && client.level != null) {
                    if (config.preference == SmartToolSwitcherConfig.Preference.SILK_TOUCH) {
                        net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> silkTouch = client.level
                                .registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.SILK_TOUCH);
                        if (enchantments.getLevel(silkTouch) > 0)
                            score += 2000;
                    } else if (config.preference == SmartToolSwitcherConfig.Preference.FORTUNE) {
                        net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> fortune = client.level
                                .registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.FORTUNE);
                        if (enchantments.getLevel(fortune) > 0)
                            score += 2000;
                    }
                }
            }

            // Speed counts about eleven times: totalSpeed (including Efficiency) times 10 plus the
            // raw destroy speed. Example: destroy speed 6, no Efficiency, slot 2, harvestable and
            // damageable gives 10000+5000+60+6+5-0.02 = 15070.98.
            score += totalSpeed * 10;
            score += stack.getDestroySpeed(state);
            // Gives damageable items a small edge over plain items with the same speed.
            if (stack.isDamageableItem())
                score += 5;
            // Breaks exact ties toward the lower slot index.
            score -= i * 0.01;

            if (score > bestScore) {
                bestScore = score;
                bestSlot = i;
            }
        }

        if (bestSlot == -1)
            return -1;
        // The held slot is scored in the loop, so if it wins there is nothing to switch to.
        if (bestSlot == inventory.getSelectedSlot())
            return -1;

        net.minecraft.world.item.ItemStack currentStack = inventory.getSelectedItem();
        // -1 marks a held item that is empty or cannot harvest a block that needs the right tool,
        // so any qualifying candidate scores above it.
        double currentScore = -1.0;
        if (!currentStack.isEmpty()) {
            boolean currentCanHarvest = currentStack.isCorrectToolForDrops(state);
            if (!state.requiresCorrectToolForDrops() || currentCanHarvest) {
                // Mirrors the loop's scoring, including the slot penalty, so currentScore equals
                // what the loop gave the held slot; changing a weight in one place needs the same
                // change in the other.
                currentScore = 0;
                if (currentCanHarvest)
                    currentScore += 10000;
                if (currentStack.getDestroySpeed(state) > 1.0f)
                    currentScore += 5000;

                if (config.preference != SmartToolSwitcherConfig.Preference.NONE) {
                    net.minecraft.world.item.enchantment.ItemEnchantments enchantments = currentStack
                            .get(net.minecraft.core.component.DataComponents.ENCHANTMENTS);
                    if (enchantments != null && client.level != null) {
                        if (config.preference == SmartToolSwitcherConfig.Preference.SILK_TOUCH) {
                            net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> silkTouch = client.level
                                    .registryAccess()
                                    .lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                    .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.SILK_TOUCH);
                            if (enchantments.getLevel(silkTouch) > 0)
                                currentScore += 2000;
                        } else if (config.preference == SmartToolSwitcherConfig.Preference.FORTUNE) {
                            net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> fortune = client.level
                                    .registryAccess()
                                    .lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                    .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.FORTUNE);
                            if (enchantments.getLevel(fortune) > 0)
                                currentScore += 2000;
                        }
                    }
                }

                float currentTotalSpeed = getMiningSpeed(client, currentStack, state);
                currentScore += currentTotalSpeed * 10;
                currentScore += currentStack.getDestroySpeed(state);
                if (currentStack.isDamageableItem())
                    currentScore += 5;
                currentScore -= inventory.getSelectedSlot() * 0.01;
            }
        }

        // Example: identical pickaxes in slots 0 and 3 while holding slot 3. Slot 0 wins by 0.03
        // from the slot penalty. With the option off, the -1000 margin lets it switch; with it on,
        // 0.03 is not above 0.1, so the held pickaxe stays.
        float threshold = config.onlySwitchIfFaster ? 0.1f : -1000.0f;

        if (bestScore > currentScore + threshold) {
            return bestSlot;
        }

        return -1;
    }

    private float getMiningSpeed(Minecraft client, net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.level.block.state.BlockState state) {
        // This is the item's base speed for this block. A value of 1.0 or less means it is not an
        // effective tool, so Efficiency is not added.
        float speed = stack.getDestroySpeed(state);
        if (speed > 1.0f) {
            net.minecraft.world.item.enchantment.ItemEnchantments enchantments = stack
                    .get(net.minecraft.core.component.DataComponents.ENCHANTMENTS);
            if (enchantments != null && client.level != null) {
                net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> efficiency = client.level
                        .registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                        .getOrThrow(net.minecraft.world.item.enchantment.Enchantments.EFFICIENCY);
                int level = enchantments.getLevel(efficiency);
                if (level > 0)
                    speed += level * level + 1;
            }
        }
        return speed;
    }
}
