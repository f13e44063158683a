// Stand-in for NeoForge 21.1's ModConfigSpec: the Builder calls the mod makes; values come from a TOML
// file read and written with night-config (defaults until loaded; missing or invalid entries get their default,
// out-of-range numbers the nearest bound).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.slf4j.LoggerFactory;

/**
 * A spec that was never loaded answers each value's default from get(), whereas NeoForge's
 * ConfigValue.get() throws until its config is loaded.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public boolean isLoaded() {
        return file != null;
    }

    // Reads the file; rewrites it (defaults, comments) when it is missing or any entry had to be corrected.
    public void load(Path file) {
        CommentedConfig read = TomlFormat.newConfig();
        try {
            read = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        } catch (ParsingException e) {
            LoggerFactory.getLogger(ModConfigSpec.class).warn("Unreadable config {}, using defaults: {}", file, e.getMessage());
        }
        for (ConfigValue<?> v : values) v.load(read);
        this.file = file;
        if (!Files.exists(file) || !toConfig().equals(read)) save();
    }

    public void save() {
        if (file == null) return;
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(toConfig(), file, WritingMode.REPLACE);
    }

    private CommentedConfig toConfig() {
        CommentedConfig c = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) c.set(v.path, v.value);
        comments.forEach((path, text) -> {
            if (c.contains(path)) c.setComment(path, text);
        });
        return c;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T def;
        private final Function<Object, T> fix;
        T value;

        ConfigValue(List<String> path, T def, Function<Object, T> fix) {
            this.path = path;
            this.def = def;
            this.fix = fix;
            this.value = def;
        }

        void load(CommentedConfig config) {
            Object raw;
            try {
                raw = config.get(path);
            } catch (ClassCastException e) {
                raw = null;
            }
            T fixed = raw == null ? null : fix.apply(raw);
            value = fixed == null ? def : fixed;
        }

        @Override
        public T get() {
            return value;
        }

        public List<String> getPath() {
            return path;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def) {
            super(path, def, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, o -> o instanceof Integer i ? Math.clamp(i, min, max) : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, o -> o instanceof Number n ? Math.clamp(n.doubleValue(), min, max) : null);
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            current.addAll(List.of(path.split("\\.")));
            note(List.copyOf(current), null);
            return this;
        }

        public Builder pop() {
            current.removeLast();
            return this;
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(path(path), def), null);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T def) {
            return add(new ConfigValue<>(path(path), def, o -> def.getClass().isInstance(o) ? (T) o : null), null);
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path(path), def, min, max), "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path(path), def, min, max), "Range: " + min + " ~ " + max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> def, Predicate<Object> valid) {
            return list(path(path), def, valid, true);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> def, Predicate<Object> valid) {
            return list(path(path), def, valid, true);
        }

        // A list keeps its valid elements; anything but a list (or an empty list where not allowed) gets the default.
        @SuppressWarnings("unchecked")
        private <T> ConfigValue<List<? extends T>> list(List<String> path, List<? extends T> def, Predicate<Object> valid, boolean empty) {
            return add(new ConfigValue<>(path, List.copyOf(def), o -> {
                if (!(o instanceof List<?> l)) return null;
                List<T> kept = (List<T>) l.stream().filter(valid).toList();
                return kept.isEmpty() && !empty ? null : kept;
            }), null);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values), comments);
        }

        private List<String> path(String path) {
            return path(List.of(path.split("\\.")));
        }

        private List<String> path(List<String> path) {
            List<String> full = new ArrayList<>(current);
            full.addAll(path);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value, String range) {
            values.add(value);
            note(value.path, range);
            return value;
        }

        private void note(List<String> path, String extra) {
            String text = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            if (text != null) comments.put(path, text);
            comment = null;
        }
    }
}
