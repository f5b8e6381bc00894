package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's MutableText (class_5250): a literal, or a key translated through
 *  assets/<mod id>/lang/en_us.json of the mods on the class path; then the texts appended. */
public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 sibling : siblings) s.append(sibling.getString());
        return s.toString();
    }

    /** An unknown key shows as itself; each argument takes the place of a %s. */
    private String translate() {
        String value = language().getOrDefault(key, key);
        if (args.length == 0) return value;
        return String.format(value, Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray());
    }

    /**
     * Loaded once and kept for the run, and only en_us; the game follows the chosen language and
     * reloads it with resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            ClassLoader loader = class_5250.class.getClassLoader();
            try {
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    String id = JsonParser.parseString(read(mod)).getAsJsonObject().get("id").getAsString();
                    URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
                    if (lang == null) continue;
                    JsonParser.parseString(read(lang)).getAsJsonObject().entrySet()
                            .forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
