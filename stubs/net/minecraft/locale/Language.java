// Stand-in for Minecraft 1.18.2: only the members Mecha Vanguard calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    /**
     * Only these four of the game's own keys are filled in here; the game's client loads all of
     * them.
     */
    private void load() {
        // The game's own English for the few vanilla keys the mod shows.
        entries.put("container.inventory", "Inventory");
        entries.put("options.on", "ON");
        entries.put("options.off", "OFF");
        entries.put("gui.done", "Done");
        try {
            // Only en_us.json is read here, whatever language is chosen; the game's client reads
            // the chosen language over it.
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    File[] mods = new File(root.toURI()).listFiles();
                    for (File mod : mods == null ? new File[0] : mods) {
                        File lang = new File(mod, "lang/en_us.json");
                        if (lang.isFile()) read(new java.io.FileInputStream(lang));
                    }
                } else if (root.openConnection() instanceof JarURLConnection connection) {
                    JarFile jar = connection.getJarFile();
                    for (var e : Collections.list(jar.entries())) {
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read the language files", e);
        }
    }

    private void read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
