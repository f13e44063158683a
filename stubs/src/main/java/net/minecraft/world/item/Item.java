// Stand-in for Minecraft 1.21.1's Item: only the members this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Item {
    public static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    public static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    final int maxStackSize;
    final int maxDamage;
    final Rarity rarity;
    final boolean fireResistant;
    final ItemAttributeModifiers attributes;
    /** Default components every new stack of this item starts with. */
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties p) {
        maxStackSize = p.maxStackSize;
        maxDamage = p.maxDamage;
        rarity = p.rarity;
        fireResistant = p.fireResistant;
        attributes = p.attributes;
        // Only food is kept as a default component here; stack size, damage, rarity and attribute
        // modifiers stay in fields, so a stack's get of those types gives null, whereas the game
        // stores them all as components.
        components = Map.copyOf(p.components);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The food check ignores hunger here: the game fails the use when the player is full and
        // the food cannot always be eaten.
        return stack.has(DataComponents.FOOD) ? startUsing(player, hand) : InteractionResultHolder.pass(stack);
    }

    /** Starts a held use (eating, drawing a bow, raising a shield). */
    protected InteractionResultHolder<ItemStack> startUsing(Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributes;
    }

    public int getMaxStackSize() { return maxStackSize; }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int uses) { maxDamage = uses; maxStackSize = 1; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties attributes(ItemAttributeModifiers a) { attributes = a; return this; }
        public Properties food(FoodProperties f) { components.put(DataComponents.FOOD, f); return this; }
    }
}
