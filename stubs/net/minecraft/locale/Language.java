// Stand-in for Minecraft's Language: translations read from the assets' lang/en_us.json files on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static Language instance = new Language(Map.of());
    private final Map<String, String> entries;

    private Language(Map<String, String> entries) { this.entries = entries; }

    public static Language getInstance() { return instance; }

    /** Loads assets/{namespace}/lang/en_us.json for each namespace; the client does this at start. */
    public static void load(String... namespaces) {
        Map<String, String> all = new HashMap<>();
        for (String namespace : namespaces) {
            // This reads only en_us from the classpath for the given namespaces; Minecraft loads
            // the chosen language from resource packs, with en_us as the fallback.
            URL url = Language.class.getClassLoader().getResource("assets/" + namespace + "/lang/en_us.json");
            if (url == null) continue;
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                all.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + url, e);
            }
        }
        instance = new Language(Collections.unmodifiableMap(all));
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public boolean has(String key) { return entries.containsKey(key); }
}
