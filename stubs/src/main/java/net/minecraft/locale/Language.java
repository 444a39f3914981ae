// Stand-in for Minecraft (see README): en_us translations read from every
// assets/<namespace>/lang/en_us.json on the class path (gson).
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Map<String, String> table;

    private Language() {}

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            try {
                for (String ns : namespaces()) {
                    Enumeration<URL> files = Language.class.getClassLoader()
                            .getResources("assets/" + ns + "/lang/en_us.json");
                    while (files.hasMoreElements()) {
                        try (var in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(in).getAsJsonObject().entrySet()
                                    .forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read lang files", e);
            }
        }
        return table.getOrDefault(key, key);
    }

    private static Iterable<String> namespaces() throws Exception {
        var found = new java.util.TreeSet<String>();
        Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            // Only assets folders that are plain directories are scanned, so translations packed
            // in a jar are missing, unlike the game, which reads language files from every
            // resource pack.
            if (root.getProtocol().equals("file")) {
                for (String name : new java.io.File(root.toURI()).list()) found.add(name);
            }
        }
        return found;
    }
}
