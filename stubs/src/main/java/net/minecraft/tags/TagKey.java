// Stand-in for Minecraft 1.21.1's TagKey; contains(id) reads data/<ns>/tags/<registry>/<path>.json from the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) {
        return CACHE.computeIfAbsent(this, k -> read(registry.location().getPath(), location, new HashSet<>())).contains(id);
    }

    // Entries of every file for the tag on the class path; "#ns:path" entries pull in that tag's entries.
    private static Set<ResourceLocation> read(String folder, ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new HashSet<>();
        if (!seen.add(tag)) return out;
        String file = "data/" + tag.getNamespace() + "/tags/" + folder + "/" + tag.getPath() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // All files' entries are joined and "replace" is not read; in the game, a file
                    // with replace true drops the entries of earlier packs.
                    for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                        // Ids are not checked here; the game skips missing optional entries and
                        // fails the tag for missing required ones.
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(read(folder, ResourceLocation.parse(v.substring(1)), seen));
                        else out.add(ResourceLocation.parse(v));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }
}
