/*
 * Builds the settings menu opened by the menu key: a centred column of on/off toggles, a delay
 * slider and a preference cycle, then a Done button and a footer row of three link buttons. Each
 * widget's callback writes straight into the config object passed in by the client, which is the
 * same instance the tick handler reads, so changes apply at once, and onClose saves it.
 * extractRenderState draws the title, credit, tagline and version text around the widgets.
 * createMultilineTooltipText turns translation strings into tooltip text.
 */
package com.tordarix.smarttoolswitcher;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

public class SmartToolSwitcherScreen extends Screen {
    /**
     * Shared with the client by reference; every widget callback mutates it directly.
     */
    private final SmartToolSwitcherConfig config;

    protected SmartToolSwitcherScreen(SmartToolSwitcherConfig config) {
        super(Component.translatable("smarttoolswitcher.menu.title"));
        this.config = config;
    }

    @Override
    protected void init() {
        // The column starts at y 60 with widgets 200 px wide and centred, one every 22 px (20 px
        // tall plus a 2 px gap). The heading text drawn in extractRenderState sits above it, at y
        // 15 to 39.
        int y = 60;
        int centerX = this.width / 2;
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 22;

        // Enabled Toggle
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .onOffBuilder(config.enabled)
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.enable")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.enabled"),
                        (button, value) -> config.enabled = value));
        y += spacing;

        // Mining Toggle
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .onOffBuilder(config.enableMining)
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.mining")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.mining"),
                        (button, value) -> config.enableMining = value));
        y += spacing;

        // Stabilization Slider
        this.addRenderableWidget(new net.minecraft.client.gui.components.AbstractSliderButton(centerX - buttonWidth / 2,
                y, buttonWidth, buttonHeight,
                Component.translatable("smarttoolswitcher.setting.delay",
                        config.stabilizationDelay),
                config.stabilizationDelay / 10000.0) {
            {
                // Runs once as the slider is built, so the tooltip set by updateMessage is
                // attached before the slider is first moved.
                this.updateMessage();
            }

            @Override
            protected void updateMessage() {
                // The label is built from the config field rather than this.value, so it shows the
                // rounded millisecond value stored by applyValue.
                this.setMessage(Component.translatable("smarttoolswitcher.setting.delay",
                        config.stabilizationDelay));
                this.setTooltip(net.minecraft.client.gui.components.Tooltip
                        .create(createMultilineTooltipText("tooltip.smarttoolswitcher.delay")));
            }

            @Override
            protected void applyValue() {
                // Snaps to 50 ms steps from 0 to 10000 ms, giving 200 steps across the slider.
                // Example: a value of 0.503 gives round(100.6) = 101, which is 5050 ms.
                config.stabilizationDelay = (int) (Math.round(this.value * 200) * 50);
            }
        });
        y += spacing;

        // Sneaking Toggle
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .onOffBuilder(config.disableWhileSneaking)
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.sneak")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.sneaking"),
                        (button, value) -> config.disableWhileSneaking = value));
        y += spacing;

        // Combat Toggle
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .onOffBuilder(config.enableCombat)
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.combat")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.combat"),
                        (button, value) -> config.enableCombat = value));
        y += spacing;

        // Preference Cycling
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .builder((SmartToolSwitcherConfig.Preference p) -> Component.translatable("smarttoolswitcher.preference." + p.name().toLowerCase()),
                        () -> config.preference)
                .withValues(SmartToolSwitcherConfig.Preference.values())
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.enchant")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.preference"),
                        (button, value) -> config.preference = value));
        y += spacing;

        // Faster Switching Toggle
        this.addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .onOffBuilder(config.onlySwitchIfFaster)
                .withTooltip(
                        value -> net.minecraft.client.gui.components.Tooltip
                                .create(createMultilineTooltipText("tooltip.smarttoolswitcher.onlybetter")))
                .create(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
                        Component.translatable("smarttoolswitcher.setting.faster"),
                        (button, value) -> config.onlySwitchIfFaster = value));
        // The extra 6 px separates Done from the settings; after seven rows, Done lands at y
        // 60+7*22+6 = 220.
        y += spacing + 6;

        // Done Button
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight)
                .build());

        // Link Buttons
        int footerY = this.height - 40;
        int footerBtnWidth = 70;
        int footerSpacing = 10;
        // Three 70 px buttons with two 10 px gaps make 230 px, so the row starts 115 px left of
        // centre.
        int totalFooterWidth = (footerBtnWidth * 3) + (footerSpacing * 2);
        int footerStartX = centerX - totalFooterWidth / 2;

        this.addRenderableWidget(Button
                .builder(Component.translatable("smarttoolswitcher.menu.github"),
                        button -> Util.getPlatform().openUri("https://code.example/toolmaker"))
                .bounds(footerStartX, footerY, footerBtnWidth, buttonHeight).build());
        this.addRenderableWidget(
                Button.builder(Component.translatable("smarttoolswitcher.menu.modrinth"),
                        button -> Util.getPlatform().openUri("https://mods.example/user/toolmaker"))
                        .bounds(footerStartX + footerBtnWidth + footerSpacing, footerY, footerBtnWidth, buttonHeight).build());
        this.addRenderableWidget(
                Button.builder(Component.translatable("smarttoolswitcher.menu.discord"),
                        button -> Util.getPlatform().openUri("https://chat.example/invite/toolmaker"))
                        .bounds(footerStartX + (footerBtnWidth + footerSpacing) * 2, footerY, footerBtnWidth, buttonHeight)
                        .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The superclass call covers the background and widgets; this method only adds fixed text.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        // Title Block
        Component title = Component.literal("Smart Tool Switcher");
        // Each line is centred by subtracting half its font width from the screen centre; -1 as a
        // colour is opaque white in ARGB.
        graphics.text(this.font, title, centerX - this.font.width(title) / 2, 15, -1, true);

        Component author = Component.literal("by toolmaker");
        // Colours are ARGB with full alpha, so these lines draw opaque grey.
        graphics.text(this.font, author, centerX - this.font.width(author) / 2, 27, 0xFF858585, true);

        // Tagline
        Component tagline = Component.literal("Your tools finally have a brain.");
        graphics.text(this.font, tagline, centerX - this.font.width(tagline) / 2, 39, 0xFFC9C7C7, true);

        // Footer Version Info
        Component version = Component.translatable("smarttoolswitcher.menu.version");
        // Placed 15 px above the bottom, below the link buttons at height - 40.
        graphics.text(this.font, version, centerX - this.font.width(version) / 2, this.height - 15, 0xFFA0A0A0, true);
    }

    @Override
    public void onClose() {
        // Saving before super.onClose persists the edits, which already live in the shared config;
        // the Done button calls this same method.
        config.save();
        super.onClose();
    }

    /**
     * Splits the translated text on newline characters and rejoins the parts as separate literal
     * components with a literal newline between them; for example, "A\nB" becomes A, a newline,
     * then B.
     */
    private Component createMultilineTooltipText(String key) {
        net.minecraft.network.chat.MutableComponent tooltipText = Component.empty();
        String translated = net.minecraft.client.resources.language.I18n.get(key);
        String[] lines = translated.split("\n");

        for (int i = 0; i < lines.length; i++) {
            tooltipText = tooltipText.append(Component.literal(lines[i]));
            // No newline follows the last part, so the tooltip has no trailing empty line.
            if (i < lines.length - 1) {
                tooltipText = tooltipText.append(Component.literal("\n"));
            }
        }
        return tooltipText;
    }
}
