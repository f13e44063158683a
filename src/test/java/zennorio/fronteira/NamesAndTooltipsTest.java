/*
 * Checks what players see: each weapon and relic tooltip begins with its display name and has no
 * raw translation keys. Relic tooltips follow a fixed line layout. Warrior weapons show their
 * class, and the creative tab and relic keybind have readable text. A second test checks that each
 * relic is in the Curios tag of its own slot and in no other slot tag.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.item.OFDefinedItem;
import zennorio.fronteira.relics.client.RelicKeybinds;
import zennorio.fronteira.relics.init.RelicItems;
import zennorio.fronteira.relics.item.RelicDefinition;
import zennorio.fronteira.relics.item.RelicItem;
import zennorio.fronteira.relics.item.RelicSlot;
import zennorio.fronteira.relics.item.RelicSpecial;

/** Job 14: names and tooltips come from the lang file; each relic sits in its slot's Curios tag. */
class NamesAndTooltipsTest {
    @TempDir
    Path dir;

    /**
     * Builds a new stack for each call and returns the tooltip as plain strings, in order.
     */
    private static List<String> tooltip(Item item, ServerPlayer p) {
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void everyWeaponAndRelicShowsTextNotKeys() {
        MinecraftServer server = ModLoader.boot(dir, Dist.CLIENT);
        ServerPlayer p = server.joinPlayer("Steve", 0);

        for (var holder : OFWeaponItems.orderedItems()) {
            List<String> lines = tooltip(holder.get(), p);
            // The first line is the item name, which must equal the definition's display name.
            assertEquals(((OFDefinedItem) holder.get()).definition().displayName(), lines.getFirst());
            // Any leftover "zennorio_fronteira." text means a translation key was shown
            // unresolved.
            lines.forEach(l -> assertFalse(l.contains("zennorio_fronteira."), l));
        }
        for (var holder : RelicItems.orderedItems()) {
            RelicDefinition d = ((RelicItem) holder.get()).definition();
            List<String> lines = tooltip(holder.get(), p);
            assertEquals(d.displayName(), lines.getFirst());
            assertEquals("✦ Relíquia " + d.rarity().label() + " ✦", lines.get(1));
            assertEquals(d.category().label() + " • Slot: " + d.slot().label(), lines.get(2));
            assertEquals(d.lore(), lines.get(4));
            if (d.special() == RelicSpecial.NONE) {
                // A relic without a special effect ends after the lore, which makes exactly five
                // lines.
                assertEquals(5, lines.size(), d.id());
            } else {
                // A relic with a special effect has its "Especial" line at index 6, after the
                // lore.
                assertTrue(lines.get(6).startsWith("Especial"), d.id() + ": " + lines.get(6));
            }
            lines.forEach(l -> assertFalse(l.contains("zennorio_fronteira."), l));
        }
        // The two greataxe-style ids must show "Classe: Guerreiro"; the pick must not.
        for (String id : new String[] {"gilded_phoenix_greataxe", "phoenix_s_grace", "demon_s_blood_pick"})
            assertEquals(!id.endsWith("pick"), tooltip(OFWeaponItems.get(id).get(), p).contains("Classe: Guerreiro"), id);
        // A aba, a tecla e a categoria da tecla também têm texto.
        assertEquals("Zennorio Fronteira", BuiltInRegistries.CREATIVE_MODE_TAB
                .get(ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "main")).getDisplayName().getString());
        // The keybind's name and its category resolve through the same lang file as the items.
        assertEquals("Ativar relíquias", Component.translatable(RelicKeybinds.ACTIVATE_RELICS.getName()).getString());
        assertEquals("Relíquias", Component.translatable(RelicKeybinds.CATEGORY).getString());
    }

    @Test
    void eachRelicIsTaggedForTheCuriosSlotItsRelicSlotNames() {
        ModLoader.boot(dir, Dist.CLIENT);
        for (var holder : RelicItems.orderedItems()) {
            RelicSlot slot = ((RelicItem) holder.get()).definition().slot();
            ItemStack stack = new ItemStack(holder.get());
            // Tests every RelicSlot against every relic, so a relic in an extra slot tag fails,
            // and so does one missing from its own tag.
            for (RelicSlot s : RelicSlot.values()) {
                boolean tagged = stack.is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", s.curiosId())));
                assertEquals(s == slot, tagged, holder.getId() + " in curios:" + s.curiosId());
            }
        }
    }
}
