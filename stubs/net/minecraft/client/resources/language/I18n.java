// Stand-in for the game's language: the en_us.json of each mod on the class path; a key none has stays as it is.
package net.minecraft.client.resources.language;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public final class I18n {
    private static Map<String, String> texts;

    /**
     * Unlike the game, which reads the selected language, this reads only each mod's en_us.json
     * and takes no format arguments.
     */
    public static String get(String key) {
        return texts().getOrDefault(key, key);
    }

    private static synchronized Map<String, String> texts() {
        if (texts == null) {
            texts = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
                URL lang = I18n.class.getClassLoader()
                        .getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (lang != null)
                    try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
                    } catch (Exception e) {
                        throw new IllegalStateException("Could not read " + lang, e);
                    }
            }
        }
        return texts;
    }
}
