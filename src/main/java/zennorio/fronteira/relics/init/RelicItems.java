package zennorio.fronteira.relics.init;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import zennorio.fronteira.relics.item.RelicDefinition;
import zennorio.fronteira.relics.item.RelicItem;

/**
 * Central registry for every relic. The list drives both item registration and the
 * creative tab.
 *
 * To add a new relic: append a {@link RelicDefinition} to {@link RelicDefinitions}; the
 * runtime item and its tab entry are generated automatically.
 */
public final class RelicItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("zennorio_fronteira");

    private static final Map<String, DeferredItem<Item>> REGISTERED = new LinkedHashMap<>();

    static {
        for (RelicDefinition definition : RelicDefinitions.all()) {
            REGISTERED.put(
                definition.id(),
                ITEMS.register(definition.id(), () -> new RelicItem(definition, baseProperties(definition)))
            );
        }
    }

    private RelicItems() {
    }

    public static List<DeferredItem<Item>> orderedItems() {
        return List.copyOf(REGISTERED.values());
    }

    public static DeferredItem<Item> get(String id) {
        return REGISTERED.get(id);
    }

    private static Item.Properties baseProperties(RelicDefinition definition) {
        return new Item.Properties()
                .stacksTo(1)
                .rarity(definition.rarity().vanilla());
    }
}
