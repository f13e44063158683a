// Stand-in for Minecraft 1.21.1's MutableComponent: text (or a lang key and args), formatting and siblings.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /**
     * Also accepts %d, which the game's translation formatting rejects as unsupported; only %s,
     * %n$s and %% work there.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String textOrKey, Object[] args) {
        this.text = textOrKey;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formatting) {
        // Formats collect in a set, so two colours both stay; the game's style keeps only the last
        // colour applied.
        Collections.addAll(formats, formatting);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : format(lang().getOrDefault(text, text)));
        siblings.forEach(c -> sb.append(c.getString()));
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }

    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String out = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument becomes empty text here; the game treats an out-of-range
                // index as a format error.
                Object a = i < args.length ? args[i] : "";
                out = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(out));
        }
        return m.appendTail(sb).toString();
    }

    // All assets/<namespace>/lang/en_us.json files on the class path, merged.
    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                if (url.openConnection() instanceof JarURLConnection jar) {
                    var file = jar.getJarFile();
                    for (var e : Collections.list(file.entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(file.getInputStream(e));
                } else if (url.getProtocol().equals("file")) {
                    try (var dirs = Files.list(Path.of(url.toURI()))) {
                        for (Path p : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                            read(Files.newInputStream(p));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read lang files", e);
        }
        return lang;
    }

    private static void read(InputStream in) throws Exception {
        try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
