/*
 * Covers codex and grimoire books with Iron's Spellbooks. Each test boots a fresh server into a
 * temporary directory, adds a player, makes that player Arcano, puts a book in a hand and ticks
 * once. It then checks the Iron's attributes, the casting-implement flag in the stack's custom
 * data, and the tooltip. The Iron's attributes are registered by the test itself. The Iron's mod
 * is marked as loaded only for the length of each test.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.init.OFWeaponItems;

/** Job 9: held codex/grimoire feeds Iron's Spellbooks' attributes, is marked as a casting implement, lists its bonuses. */
class ArcaneBooksTest {
    /**
     * Used both as the registry namespace and as the mod id passed to ModList.
     */
    private static final String IRONS = "irons_spellbooks";

    @TempDir
    Path dir;

    private MinecraftServer server;
    private boolean ironsWasLoaded;

    /** Iron's Spellbooks registers its attributes (once per JVM, as the registries fill once). */
    @BeforeAll
    static void registerIronsAttributes() {
        // The empty prefix yields the generic "spell_power" id, and each school adds its own id
        // beside it. Every one defaults to 1.0, so +12% appears as 1.12.
        for (String school : List.of("", "blood_", "fire_", "ice_", "lightning_", "holy_", "ender_", "eldritch_", "nature_")) {
            register(school + "spell_power", 1.0, -100.0, 100.0);
        }
        register("cooldown_reduction", 1.0, -100.0, 100.0);
        register("cast_time_reduction", 1.0, -100.0, 100.0);
        // The default of 100 is the base the tests use: a +40 book gives 140 max mana, and going
        // back to 100 shows the bonus is gone.
        register("max_mana", 100.0, 0.0, 1000000.0);
        register("mana_regen", 1.0, 0.0, 100.0);
    }

    private static void register(String path, double def, double min, double max) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(IRONS, path);
        // Each registry is filled once per JVM, and this runs once per test class. The check keeps
        // a later run in the same JVM from registering an id twice.
        if (!BuiltInRegistries.ATTRIBUTE.containsKey(id)) {
            BuiltInRegistries.ATTRIBUTE.register(id, new Attribute("attribute.irons_spellbooks." + path, def, min, max));
        }
    }

    @BeforeEach
    void markIronsPresent() {
        // Saves the real loaded state before forcing it to true. restoreModList puts it back, so
        // tests run afterwards still see the original value.
        ironsWasLoaded = ModList.get().isLoaded(IRONS);
        ModList.get().setLoaded(IRONS, true);
    }

    @AfterEach
    void restoreModList() {
        ModList.get().setLoaded(IRONS, ironsWasLoaded);
    }

    private ServerPlayer arcano() {
        // Boots a new server in the same temp dir on every call, so any config edited since the
        // last call is read now. The server field always points at the newest boot.
        server = ModLoader.boot(dir, Dist.CLIENT);
        // Permission level 2 is enough to run /classe for oneself.
        ServerPlayer p = server.joinPlayer("Merlin", 2);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/classe arcano");
        return p;
    }

    private void rebootWith(String from, String to) throws Exception {
        // Despite the name, this only rewrites the common config file; the next arcano() call
        // performs the boot that reads it.
        Path common = dir.resolve("config/zennorio_fronteira-common.toml");
        String text = Files.readString(common);
        // If the expected default text is missing, the test fails at this point instead of leaving
        // the file unchanged without notice.
        assertTrue(text.contains(from), from);
        Files.writeString(common, text.replace(from, to));
    }

    private static double iron(ServerPlayer p, String path) {
        // orElseThrow makes a missing Iron's attribute fail the test instead of reading as a
        // default.
        return p.getAttributeValue(BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath(IRONS, path)).orElseThrow());
    }

    private static ItemStack book(String id) {
        return new ItemStack(OFWeaponItems.get(id).get());
    }

    private static boolean markedAsFocus(ItemStack stack) {
        // An unmarked stack has no custom data; falling back to CustomData.EMPTY makes it read as
        // false instead of failing.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(IRONS + ":casting_implement");
    }

    @Test
    void heldCodexGivesItsBonusesUntilItLeavesTheHand() {
        ServerPlayer p = arcano();
        p.setItemSlot(EquipmentSlot.MAINHAND, book("crimson_codex"));
        // The book's bonuses are applied while the server ticks, not at the moment the item is set
        // in the slot.
        server.tickServer();

        // All the percentage bonuses add to a base of 1.0 (for example +18% blood gives 1.18).
        // Flat bonuses add to the default: max mana 100 + 40 = 140, mana regen 1.0 + 0.2 = 1.2.
        assertEquals(1.12, iron(p, "spell_power"), 1e-9);
        assertEquals(1.18, iron(p, "blood_spell_power"), 1e-9);
        assertEquals(1.08, iron(p, "fire_spell_power"), 1e-9);
        assertEquals(1.10, iron(p, "cooldown_reduction"), 1e-9);
        assertEquals(1.08, iron(p, "cast_time_reduction"), 1e-9);
        assertEquals(140.0, iron(p, "max_mana"), 1e-9);
        assertEquals(1.20, iron(p, "mana_regen"), 1e-9);
        assertTrue(markedAsFocus(p.getMainHandItem()));

        // The crimson codex's bonuses must be removed as the grimoire's are applied: blood goes
        // back to 1.0, fire goes from 1.08 to 1.22, and max mana becomes 135.
        p.setItemSlot(EquipmentSlot.MAINHAND, book("grimoire_fire")); // another book: only its own bonuses
        server.tickServer();
        assertEquals(1.0, iron(p, "blood_spell_power"));
        assertEquals(1.22, iron(p, "fire_spell_power"), 1e-9);
        assertEquals(135.0, iron(p, "max_mana"), 1e-9);

        // An empty hand must clear every bonus back to its registered default.
        p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        server.tickServer();

        assertEquals(1.0, iron(p, "spell_power"));
        assertEquals(1.0, iron(p, "fire_spell_power"));
        assertEquals(100.0, iron(p, "max_mana"));
    }

    @Test
    void handsAndSwitchesFollowTheConfig() throws Exception {
        ServerPlayer p = arcano();
        p.setItemSlot(EquipmentSlot.MAINHAND, book("crimson_codex"));
        p.setItemSlot(EquipmentSlot.OFFHAND, book("grimoire_fire"));
        server.tickServer();
        // With the default config only the main-hand book counts, so fire is the codex's 1.08 and
        // not the grimoire's 1.22.
        assertEquals(1.08, iron(p, "fire_spell_power"), 1e-9); // the main hand's codex, not the grimoire's +22%
        // Only a main-hand book receives the casting-implement flag.
        assertFalse(markedAsFocus(p.getOffhandItem()));

        // Both edits are made before the next boot. With the main-hand switch off, the off-hand
        // grimoire supplies the bonuses instead.
        rebootWith("apply_book_buffs_mainhand = true", "apply_book_buffs_mainhand = false");
        rebootWith("mark_books_as_irons_focus = true", "mark_books_as_irons_focus = false");
        p = arcano();
        p.setItemSlot(EquipmentSlot.MAINHAND, book("crimson_codex"));
        p.setItemSlot(EquipmentSlot.OFFHAND, book("grimoire_fire"));
        server.tickServer();
        // Generic spell power of 1.08 comes from the off-hand grimoire; the main-hand codex would
        // give 1.12.
        assertEquals(1.08, iron(p, "spell_power"), 1e-9); // the off hand's grimoire
        assertEquals(1.22, iron(p, "fire_spell_power"), 1e-9);
        assertFalse(markedAsFocus(p.getOffhandItem()));

        // Switching off the master flag must leave every attribute at its default, even with a
        // book held.
        rebootWith("enable_arcane_books = true", "enable_arcane_books = false");
        p = arcano();
        p.setItemSlot(EquipmentSlot.OFFHAND, book("grimoire_fire"));
        server.tickServer();
        assertEquals(1.0, iron(p, "fire_spell_power"));
        assertEquals(100.0, iron(p, "max_mana"));
    }

    @Test
    void aGuerreiroLosesTheBonusesOfABookStillInHand() {
        ServerPlayer p = arcano();
        ItemStack codex = book("crimson_codex");
        p.setItemSlot(EquipmentSlot.MAINHAND, codex);
        server.tickServer();
        assertEquals(140.0, iron(p, "max_mana"), 1e-9);

        // Reset comes first, because a player who already has a class cannot pick another.
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/classe reset Merlin");
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/classe guerreiro");
        server.tickServer();

        // Same stack instance: the book is still in hand, yet the Guerreiro gets no bonuses from
        // it.
        assertSame(codex, p.getMainHandItem());
        assertEquals(1.0, iron(p, "spell_power"));
        assertEquals(100.0, iron(p, "max_mana"));
    }

    @Test
    void withoutIronsNothingIsApplied() {
        // Overrides the true set in @BeforeEach for this test only; @AfterEach still restores the
        // saved state.
        ModList.get().setLoaded(IRONS, false);
        ServerPlayer p = arcano();
        p.setItemSlot(EquipmentSlot.MAINHAND, book("crimson_codex"));
        server.tickServer();

        assertEquals(1.0, iron(p, "spell_power"));
        assertEquals(100.0, iron(p, "max_mana"));
        assertFalse(markedAsFocus(p.getMainHandItem()));
    }

    @Test
    void tooltipListsTheCodexBonuses() {
        ServerPlayer p = arcano();
        List<String> lines = book("crimson_codex").getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
        // Compares only from the header to the end, so the lines added earlier by the item and its
        // definition do not affect this check.
        assertEquals(List.of("Buffs do Iron's:", "  +12% Poder Mágico", "  +18% Poder de Sangue", "  +8% Poder de Fogo",
                        "  +10% Red. de Recarga", "  +8% Red. de Cast", "  +40 Mana Máxima", "  +0.2 Reg. de Mana"),
                lines.subList(lines.indexOf("Buffs do Iron's:"), lines.size()));
    }
}
