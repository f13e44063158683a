// Stand-in for Minecraft 1.21.1's Items: only the members this mod calls (and two foods).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = reg("air", new Item.Properties());
    public static final Item DIAMOND = reg("diamond", new Item.Properties());
    public static final Item EMERALD = reg("emerald", new Item.Properties());
    public static final Item GOLD_INGOT = reg("gold_ingot", new Item.Properties());
    public static final Item GOLD_NUGGET = reg("gold_nugget", new Item.Properties());
    public static final Item RAW_GOLD = reg("raw_gold", new Item.Properties());
    public static final Item AMETHYST_SHARD = reg("amethyst_shard", new Item.Properties());
    public static final Item ENDER_PEARL = reg("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item EXPERIENCE_BOTTLE = reg("experience_bottle", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item NAME_TAG = reg("name_tag", new Item.Properties());
    public static final Item SADDLE = reg("saddle", new Item.Properties().stacksTo(1));
    public static final Item GLASS_BOTTLE = reg("glass_bottle", new Item.Properties());
    public static final Item POTION = reg("potion", new Item.Properties().stacksTo(1));
    public static final Item APPLE = reg("apple", new Item.Properties().food(new FoodProperties(4, 2.4F)));
    public static final Item BREAD = reg("bread", new Item.Properties().food(new FoodProperties(5, 6.0F)));

    static {
        // every block (Blocks loaded first) gets its block item, under the block's id
        Blocks.AIR.defaultBlockState();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            // Every block gets a plain Item here, not the game's BlockItem, so these stacks carry
            // no block to place.
            if (!BuiltInRegistries.ITEM.containsKey(id)) BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
        }
    }

    private Items() {
    }

    private static Item reg(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(properties));
    }
}
