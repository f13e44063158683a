// Stand-in for Curios 9's CuriosApi: per-entity ring/necklace/charm slots, attribute modifiers of worn
// curios, and the per-tick curioTick hook (tickCurios, called by LivingEntity's tick).
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Each living entity, the first time it is asked for, gets one ring, one necklace and one charm
 * slot, kept in a weak map, so getCuriosInventory is never empty here. In Curios the slots come
 * from slot and entity data packs, and an entity without them gets an empty Optional. Putting a
 * stack in a slot swaps that slot's attribute modifiers at once.
 */
public final class CuriosApi {
    public static final String[] SLOT_TYPES = {"ring", "necklace", "charm"};
    private static final Map<LivingEntity, Map<String, ICurioStacksHandler>> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Map<String, ICurioStacksHandler> curios = INVENTORIES.computeIfAbsent(entity, e -> {
            Map<String, ICurioStacksHandler> m = new LinkedHashMap<>();
            for (String id : SLOT_TYPES) m.put(id, new Stacks(e, id, 1));
            return m;
        });
        return Optional.of(() -> curios);
    }

    public static void tickCurios(LivingEntity entity) {
        Map<String, ICurioStacksHandler> curios = INVENTORIES.get(entity);
        if (curios == null) return;
        for (Map.Entry<String, ICurioStacksHandler> e : curios.entrySet()) {
            IDynamicStackHandler stacks = e.getValue().getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.isEmpty() && stack.getItem() instanceof ICurioItem curio) {
                    curio.curioTick(new SlotContext(e.getKey(), entity, i), stack);
                }
            }
        }
    }

    private static final class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
        private final LivingEntity wearer;
        private final String id;
        private final ItemStack[] stacks;
        private final List<Collection<Holder<Attribute>>> applied = new ArrayList<>();

        Stacks(LivingEntity wearer, String id, int size) {
            this.wearer = wearer;
            this.id = id;
            this.stacks = new ItemStack[size];
            for (int i = 0; i < size; i++) {
                stacks[i] = ItemStack.EMPTY;
                applied.add(List.of());
            }
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("curios", id + "/" + slot);
            for (Holder<Attribute> attribute : applied.get(slot)) {
                AttributeInstance instance = wearer.getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifierId);
            }
            stacks[slot] = stack;
            applied.set(slot, List.of());
            if (!stack.isEmpty() && stack.getItem() instanceof ICurioItem curio) {
                List<Holder<Attribute>> added = new ArrayList<>();
                curio.getAttributeModifiers(new SlotContext(id, wearer, slot), modifierId, stack).forEach((attribute, modifier) -> {
                    AttributeInstance instance = wearer.getAttribute(attribute);
                    if (instance == null) return;
                    // as the game's AttributeMap.addTransientAttributeModifiers: a modifier with the same id replaces
                    instance.removeModifier(modifier.id());
                    instance.addTransientModifier(modifier);
                    added.add(attribute);
                });
                applied.set(slot, added);
            }
        }
    }
}
