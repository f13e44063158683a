/*
 * Turns each WeaponDefinition from OFWeaponDefinitions.all() into a deferred item registration,
 * keyed by its id, and picks the concrete item class from the definition's WeaponKind. The static
 * block runs when the class loads, so REGISTERED is filled before orderedItems() or get() can be
 * called. Building the items themselves waits until the registry resolves the suppliers.
 * definition(ItemStack) maps any stack back to its definition through OFDefinedItem.
 */
package zennorio.fronteira.init;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import zennorio.fronteira.item.OFBowItem;
import zennorio.fronteira.item.OFCrossbowItem;
import zennorio.fronteira.item.OFDefinedItem;
import zennorio.fronteira.item.OFGenericWeaponItem;
import zennorio.fronteira.item.OFShieldItem;
import zennorio.fronteira.item.OFSpellbookItem;
import zennorio.fronteira.item.OFWeaponItem;
import zennorio.fronteira.item.WeaponDefinition;

public final class OFWeaponItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("zennorio_fronteira");

    /**
     * LinkedHashMap keeps the order of OFWeaponDefinitions.all(), which the creative tab relies on
     * for its icon and listing; a repeated id replaces the earlier map entry.
     */
    private static final Map<String, DeferredItem<Item>> REGISTERED = new LinkedHashMap<>();

    static {
        for (WeaponDefinition definition : OFWeaponDefinitions.all()) {
            // The supplier captures this loop's definition, so createItem runs only when the
            // registry asks for the item.
            REGISTERED.put(definition.id(), ITEMS.register(definition.id(), () -> createItem(definition)));
        }
    }

    private OFWeaponItems() {
    }

    public static List<DeferredItem<Item>> orderedItems() {
        // Returns an unmodifiable snapshot, so callers cannot alter REGISTERED through it.
        return List.copyOf(REGISTERED.values());
    }

    public static DeferredItem<Item> get(String id) {
        // Returns null for an id that was never registered.
        return REGISTERED.get(id);
    }

    public static WeaponDefinition definition(ItemStack stack) {
        if (stack.getItem() instanceof OFDefinedItem definedItem) {
            return definedItem.definition();
        }
        // Any item that does not implement OFDefinedItem, vanilla items included, yields null, so
        // callers must check for it.
        return null;
    }

    private static Item createItem(WeaponDefinition definition) {
        // Every kind gets stack size 1, the definition's rarity and optional fire resistance; only
        // MELEE also takes durability and attack attributes from the tier and definition.
        Item.Properties properties = baseProperties(definition.rarity(), definition.fireResistant());
        return switch (definition.kind()) {
            case MELEE -> new OFWeaponItem(definition, properties
                    .durability(definition.tier().getUses())
                    .attributes(SwordItem.createAttributes(definition.tier(), (float) definition.defaultDamage(), (float) definition.attackSpeed())));
            // Shields, bows and crossbows use fixed durabilities instead of the tier; books and
            // generic items get no durability.
            case SHIELD -> new OFShieldItem(definition, properties.durability(335));
            case BOW -> new OFBowItem(definition, properties.durability(384));
            case CROSSBOW -> new OFCrossbowItem(definition, properties.durability(465));
            case BOOK -> new OFSpellbookItem(definition, properties);
            case GENERIC -> new OFGenericWeaponItem(definition, properties);
        };
    }

    private static Item.Properties baseProperties(Rarity rarity, boolean fireResistant) {
        Item.Properties properties = new Item.Properties()
                .stacksTo(1)
                .rarity(rarity);
        return fireResistant ? properties.fireResistant() : properties;
    }
}
