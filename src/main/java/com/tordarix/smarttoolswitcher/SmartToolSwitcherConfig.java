package com.tordarix.smarttoolswitcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings read by the tick handler and changed by the menu. They are kept as JSON in
 * smarttoolswitcher.json in the game's config folder.
 */
public class SmartToolSwitcherConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean enableMining = true;
    public boolean enableCombat = true;
    public boolean disableWhileSneaking = true;
    /** Milliseconds after a switch during which no other switch happens. */
    public int stabilizationDelay = 250;
    public Preference preference = Preference.NONE;
    public boolean onlySwitchIfFaster = true;

    /** Enchantment that earns a mining tool a bonus. */
    public enum Preference {
        NONE, SILK_TOUCH, FORTUNE
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("smarttoolswitcher.json");
    }

    /**
     * Reads the config file. A missing file gives the defaults, and so does one that cannot be
     * read or parsed, with a warning.
     */
    public static SmartToolSwitcherConfig load() {
        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                SmartToolSwitcherConfig config = GSON.fromJson(reader, SmartToolSwitcherConfig.class);
                // An empty file parses to null.
                if (config != null)
                    return config;
            } catch (IOException | JsonParseException e) {
                SmartToolSwitcherClient.LOGGER.warn("Could not read {}, using the defaults", path, e);
            }
        }
        return new SmartToolSwitcherConfig();
    }

    /**
     * Writes the settings to the config file. It runs as the menu closes, so a failure is logged
     * rather than thrown.
     */
    public void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            SmartToolSwitcherClient.LOGGER.error("Could not save {}", path, e);
        }
    }
}
