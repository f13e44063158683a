// Stand-in for Minecraft 1.21.1's Blocks: only the members this mod calls (and a few plain ones to stand on and mine).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = reg("air");
    public static final Block STONE = reg("stone");
    public static final Block GRASS_BLOCK = reg("grass_block");
    public static final Block SHORT_GRASS = reg("short_grass");
    public static final Block TALL_GRASS = reg("tall_grass");
    public static final Block POPPY = reg("poppy");
    public static final Block IRON_ORE = reg("iron_ore");
    public static final Block DIAMOND_ORE = reg("diamond_ore");
    public static final Block CRAFTING_TABLE = reg("crafting_table");
    public static final Block ENCHANTING_TABLE = reg("enchanting_table");
    public static final Block ANVIL = reg("anvil");
    public static final Block CHIPPED_ANVIL = reg("chipped_anvil");
    public static final Block DAMAGED_ANVIL = reg("damaged_anvil");
    public static final Block GRINDSTONE = reg("grindstone");
    public static final Block SMITHING_TABLE = reg("smithing_table");
    public static final Block LOOM = reg("loom");
    public static final Block CARTOGRAPHY_TABLE = reg("cartography_table");
    public static final Block STONECUTTER = reg("stonecutter");

    private Blocks() {
    }

    private static Block reg(String name) {
        // Every block is a plain Block here, not one of the game's own classes such as AnvilBlock
        // or CraftingTableBlock.
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block());
    }
}
