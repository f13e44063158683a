/*
 * These tests boot a server in a per-test temporary directory, join Steve, set a class with
 * /classe and a sub-job with /subtrabalho, then check through the game's own calls and events
 * whether using, attacking with, equipping, crafting or clicking blocks is refused. boot must run
 * first in every test because it fills the server and p fields that every helper reads. When given
 * settings, boot first boots once so the common config file exists, rewrites chosen lines, and
 * boots again so the new values are read. refused and lastMessage are how most assertions observe
 * a refusal and the chat text that goes with it.
 */
package zennorio.fronteira;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.FAIL;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.init.OFWeaponItems;

/** Jobs 5 and 6: class and sub-job restrictions, acting through the game's events. */
class RestrictionsTest {
    /**
     * JUnit gives each test a fresh directory, so config edits made by one test never leak into
     * another; within one test the file persists across boots.
     */
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer p;

    /** Boots (with config lines "key = value" when given), joins Steve at op 4 and lets the first second pass. */
    private void boot(String... settings) throws Exception {
        server = ModLoader.boot(dir, Dist.CLIENT);
        if (settings.length > 0) {
            Path f = dir.resolve("config/zennorio_fronteira-common.toml");
            String text = Files.readString(f);
            // The key is the text before the first space, and the multiline pattern replaces a
            // whole line starting with optional indent, that key and " = ", keeping the indent;
            // for "enable_class_locked_melee = false" a line "  enable_class_locked_melee = true"
            // becomes "  enable_class_locked_melee = false". Only the first matching line changes,
            // and a key with no match leaves the text as it was.
            for (String s : settings) text = text.replaceFirst("(?m)^(\\s*)" + s.split(" ")[0] + " = .*$", "$1" + s);
            Files.writeString(f, text);
            // The second boot replaces the server field so the player joins a server that has read
            // the edited file.
            server = ModLoader.boot(dir, Dist.CLIENT);
        }
        p = server.joinPlayer("Steve", 4);
        ticks(20);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    private void run(String command) {
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), command);
    }

    /** An item of another mod, registered as that mod would. */
    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // Registering only when the id is absent lets the same id be asked for many times in one
        // test and always return the one Item.
        if (!BuiltInRegistries.ITEM.containsKey(rl)) BuiltInRegistries.ITEM.register(rl, new Item(new Item.Properties()));
        return BuiltInRegistries.ITEM.get(rl);
    }

    /** Places a block of another mod (registered as that mod would) at (0, 0, z). */
    private BlockPos place(String id, int z) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // Blocks all go on x = 0, y = 0, so callers keep them apart by choosing different z
        // values.
        if (!BuiltInRegistries.BLOCK.containsKey(rl)) BuiltInRegistries.BLOCK.register(rl, new Block());
        p.level().setBlockAndUpdate(new BlockPos(0, 0, z), BuiltInRegistries.BLOCK.get(rl).defaultBlockState());
        return new BlockPos(0, 0, z);
    }

    private static Item weapon(String id) {
        return OFWeaponItems.get(id).get();
    }

    /** Right-clicks the item in the main hand; true when the use is refused. */
    private boolean refused(Item item) {
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
        // Only FAIL counts as refused; any other result, including SUCCESS or PASS, counts as
        // allowed.
        return p.useItem(MAIN_HAND) == FAIL;
    }

    private String lastMessage() {
        // Reads the newest entry, so callers use it only right after an action expected to send a
        // message.
        return p.messages.get(p.messages.size() - 1).getString();
    }

    @Test
    void guerreiroIsRefusedAnArcanoWeaponByEveryEvent() throws Exception {
        boot();
        TestMobs.Zombie zombie = TestMobs.spawn(TestMobs.ZOMBIE, p.level(), 1, 0, 0);
        BlockPos table = new BlockPos(0, 0, 3);
        p.level().setBlockAndUpdate(table, Blocks.CRAFTING_TABLE.defaultBlockState());
        // With no class the weapon is free, and the player starts using it so that the check at
        // 120 can show a later tick stops the use.
        assertFalse(refused(weapon("moonlight")), "no class: free");
        p.startUsingItem(MAIN_HAND);
        ticks(1);
        assertTrue(p.isUsingItem());
        // From here Steve is Guerreiro and moonlight counts as an arcano item, so each path below
        // is expected to refuse it.
        run("/classe guerreiro");

        float health = zombie.getHealth();
        p.attack(zombie);
        // Unchanged health shows the attack was cancelled outright, not just weakened.
        assertEquals(health, zombie.getHealth());
        assertTrue(lastMessage().startsWith("Guerreiros não podem usar itens arcanos!"));
        assertEquals(FAIL, p.useItem(MAIN_HAND));
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, new BlockPos(0, 0, 5)));
        // Right-clicking the crafting table still succeeds while using the item on an empty spot
        // fails, so the held item does not block a block's own use.
        assertEquals(SUCCESS, p.useItemOn(MAIN_HAND, table));
        assertEquals(FAIL, p.interactOn(zombie, MAIN_HAND));
        // Posting the event directly checks that the handler both cancels it and sets FAIL as its
        // result, apart from what interactOn reports.
        PlayerInteractEvent.EntityInteract interact =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, MAIN_HAND, zombie));
        assertTrue(interact.isCanceled());
        assertEquals(FAIL, interact.getCancellationResult());

        ticks(1);
        assertFalse(p.isUsingItem(), "found using it on a tick: stopped");
        // Once the class forbids the item, starting a new use is stopped at once, not only on the
        // next tick.
        p.startUsingItem(MAIN_HAND);
        assertFalse(p.isUsingItem());

        p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(weapon("moonlight")));
        // After one tick the offhand item is still there; it goes on the second tick, and after
        // two more it is in the main inventory, not in the emptied main-hand slot.
        ticks(1);
        assertFalse(p.getOffhandItem().isEmpty(), "taken off as a task on the next tick");
        ticks(1);
        assertTrue(p.getOffhandItem().isEmpty());
        ticks(2);
        assertTrue(p.getMainHandItem().isEmpty(), "not put back in the selected (main hand) slot");
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(weapon("moonlight"))));

        // All 36 main slots hold full stacks, so an item taken off has no free slot and has to be
        // dropped.
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Items.DIAMOND, 64));
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(weapon("crimson_codex")));
        // Two ticks match the offhand timing above, one to queue the removal and one to run it.
        ticks(2);
        assertTrue(p.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertTrue(p.level().getAllEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity ie && ie.getItem().is(weapon("crimson_codex"))), "dropped: inventory full");
    }

    @Test
    void cozinheiroItemIsRefusedUntilTheSubJob() throws Exception {
        boot();
        TestMobs.Zombie zombie = TestMobs.spawn(TestMobs.ZOMBIE, p.level(), 1, 0, 0);
        run("/classe guerreiro");
        // The tomato is refused for Guerreiro without Cozinheiro, with the sub-job's own message
        // rather than a class message.
        assertTrue(refused(item("farmersdelight:tomato")));
        assertTrue(lastMessage().startsWith("Apenas Cozinheiros podem usar isso!"));
        float health = zombie.getHealth();
        p.attack(zombie);
        assertEquals(health, zombie.getHealth());
        // Twenty ticks pass so the message at 155 is not held back by the once-per-20-ticks limit
        // tested further down.
        ticks(20);
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(item("farmersdelight:tomato")));
        ticks(2);
        assertTrue(lastMessage().startsWith("Apenas Cozinheiros podem usar isso!"), "taken off: the item's own message");

        run("/subtrabalho cozinheiro");
        // With the sub-job the same item is usable, and an attack holding it now lands.
        assertFalse(refused(item("farmersdelight:tomato")));
        p.attack(zombie);
        assertTrue(zombie.getHealth() < health);
    }

    /**
     * Config lines in the form boot expects: one hazennstuff id is freed, one id is added to each
     * class-only list, and the whole hazennstuff namespace becomes Arcano-only.
     */
    private static final String[] LISTS = {"unrestricted_item_ids = [\"hazennstuff:listed_wand\"]",
            "extra_arcano_only_ids = [\"zennorio_test:orb\"]", "extra_guerreiro_only_ids = [\"zennorio_test:axe\"]",
            "extra_arcano_only_modids = [\"hazennstuff\"]"};

    @Test
    void semRestricaoTagAndUnrestrictedIdsFreeAnItem() throws Exception {
        boot(LISTS);
        run("/classe guerreiro");
        // wand is refused through the namespace, free_wand is allowed although no list names it,
        // and listed_wand is allowed through unrestricted_item_ids.
        assertTrue(refused(item("hazennstuff:wand")));
        assertFalse(refused(item("hazennstuff:free_wand")));
        assertFalse(refused(item("hazennstuff:listed_wand")));
    }

    @Test
    void admAndNoClassAreFree() throws Exception {
        boot();
        for (Item i : new Item[] {weapon("moonlight"), weapon("berserkers_greataxe"), item("irons_spellbooks:scroll")})
            assertFalse(refused(i));
        // Having no class frees only class locks; sub-job items stay refused.
        assertTrue(refused(item("farmersdelight:tomato")), "no class is free of classes only");
        // The adm class frees both the class-only weapons and the sub-job item.
        run("/classe adm Steve");
        for (Item i : new Item[] {weapon("moonlight"), weapon("berserkers_greataxe"), item("farmersdelight:tomato")})
            assertFalse(refused(i));
    }

    @Test
    void tagsIdsModsNamespaceAndDefinitionsClassItems() throws Exception {
        boot(LISTS);
        // The arcano set mixes the routes in the test name: an id in a list, the hazennstuff
        // namespace, other namespaces, and the mod's own weapon definitions; the guerreiro set
        // does the same for the other class.
        Item[] arcano = {item("zennorio_test:rune"), item("zennorio_test:orb"), item("hazennstuff:wand"),
                item("irons_spellbooks:scroll"), weapon("moonlight"), weapon("crimson_codex")};
        Item[] guerreiro = {item("zennorio_test:club"), item("zennorio_test:axe"), item("iceandfire:dragonbone_sword"),
                weapon("berserkers_greataxe"), weapon("kamish_wrath_alpha_war2_shields")};
        run("/classe guerreiro");
        for (Item i : arcano) assertTrue(refused(i), i.toString());
        for (Item i : guerreiro) assertFalse(refused(i), i.toString());
        // Steve's class is reset before arcano is chosen, and then the two sets swap roles.
        run("/classe reset Steve");
        run("/classe arcano");
        for (Item i : arcano) assertFalse(refused(i), i.toString());
        for (Item i : guerreiro) assertTrue(refused(i), i.toString());
    }

    @Test
    void cacadorAndMagoOcultistaNeedTheirClass() throws Exception {
        boot();
        Item tome = item("justlevelingfork:tome"), chalk = item("occultism:chalk");
        run("/classe guerreiro");
        assertTrue(refused(tome));
        run("/subtrabalho cacador");
        assertFalse(refused(tome));
        assertTrue(refused(chalk));
        run("/classe reset Steve");
        run("/classe arcano");
        // The tome stays refused for Arcano, so cacador grants it only together with Guerreiro;
        // 219 shows the same for mago_ocultista and Arcano.
        assertTrue(refused(tome), "cacador without Guerreiro");
        run("/subtrabalho mago_ocultista");
        assertFalse(refused(chalk));
        run("/classe reset Steve");
        run("/classe guerreiro");
        assertTrue(refused(chalk), "mago_ocultista without Arcano");
    }

    @Test
    void ferreiroMayUseJoalheiroItems() throws Exception {
        boot();
        Item ring = item("irons_jewelry:ring");
        run("/classe arcano");
        assertTrue(refused(ring));
        assertTrue(lastMessage().startsWith("Apenas Ferreiros ou Joalheiros"));
        // The ring becomes usable with either ferreiro or joalheiro.
        run("/subtrabalho ferreiro");
        assertFalse(refused(ring));
        run("/subtrabalho joalheiro");
        assertFalse(refused(ring));
    }

    @Test
    void craftedFerreiroAndCozinheiroItemsAreTakenBack() throws Exception {
        boot();
        Item template = item("zennorio_test:template"), tomato = item("farmersdelight:tomato");
        run("/classe guerreiro");
        p.getInventory().setItem(0, new ItemStack(template, 2));
        p.takeCraftingResult(new ItemStack(template));
        p.takeCraftingResult(new ItemStack(tomato, 3));
        // Slot 0 starts with 2 templates; crafting one merges into it for 3, and the tomato stack
        // lands in slot 1.
        assertEquals(3, p.getInventory().getItem(0).getCount());
        ticks(1);
        // One tick later slot 0 is back to 2, so only the crafted count is taken, while all 3
        // tomatoes are removed.
        assertEquals(2, p.getInventory().getItem(0).getCount(), "only the crafted one taken");
        assertTrue(p.getInventory().getItem(1).isEmpty());
        assertTrue(lastMessage().startsWith("Você precisa ser Ferreiro"));
        // The sigil's namespace is in the ferreiro craft mod list, so it is taken back too.
        p.takeCraftingResult(new ItemStack(item("apotheosis:sigil"), 4));
        ticks(1);
        assertTrue(p.getInventory().getItem(1).isEmpty(), "a mod of extra_ferreiro_only_craft_modids too");
        // With false the crafted item stays on the cursor, and the check at 253 shows it is taken
        // back from there.
        p.takeCraftingResult(new ItemStack(template), false);
        ticks(1);
        assertTrue(p.containerMenu.getCarried().isEmpty(), "taken from the cursor");
        assertEquals(2, p.getInventory().getItem(0).getCount());

        run("/subtrabalho ferreiro");
        p.takeCraftingResult(new ItemStack(template));
        ticks(1);
        // With ferreiro the crafted template stays, giving 3.
        assertEquals(3, p.getInventory().getItem(0).getCount());
    }

    @Test
    void blocksOfConfiguredModsAreRefused() throws Exception {
        boot();
        BlockPos table = place("apotheosis:reforging_table", 2), pot = place("farmersdelight:cooking_pot", 3);
        run("/classe guerreiro");
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, table));
        assertTrue(lastMessage().startsWith("Você precisa ser Ferreiro"));
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, pot));
        run("/subtrabalho ferreiro");
        assertEquals(SUCCESS, p.useItemOn(MAIN_HAND, table));
        // Twenty ticks pass so the cooking pot's message is not held back by the message limit.
        ticks(20);
        assertEquals(FAIL, p.useItemOn(MAIN_HAND, pot));
        assertTrue(lastMessage().startsWith("Apenas Cozinheiros podem craftar"));
        run("/subtrabalho cozinheiro");
        assertEquals(SUCCESS, p.useItemOn(MAIN_HAND, pot));
    }

    @Test
    void restrictionMessageAtMostOncePer20Ticks() throws Exception {
        boot();
        TestMobs.Zombie zombie = TestMobs.spawn(TestMobs.ZOMBIE, p.level(), 1, 0, 0);
        run("/classe guerreiro");
        int before = p.messages.size();
        // On each of 20 ticks both a refused use and a refused attack happen, yet the message
        // count rises by exactly one in total.
        for (int i = 0; i < 20; i++) {
            assertTrue(refused(weapon("moonlight")));
            p.attack(zombie);
            assertEquals(before + 1, p.messages.size(), "tick " + i);
            ticks(1);
        }
        // After the 20th tick the window has passed and the next refusal sends a second message.
        assertTrue(refused(weapon("moonlight")));
        assertEquals(before + 2, p.messages.size());
    }

    @Test
    void classLockSwitches() throws Exception {
        // With the melee lock off moonlight is allowed, while the other locks still hold.
        boot("enable_class_locked_melee = false");
        run("/classe guerreiro");
        assertFalse(refused(weapon("moonlight")));
        for (Item i : new Item[] {weapon("crimson_codex"), item("zennorio_test:rune"), item("irons_spellbooks:scroll")})
            assertTrue(refused(i), "books, tags and namespaces still lock");

        // The file still says melee = false from the first boot, so it is set back to true
        // explicitly here.
        boot("enable_class_locked_melee = true", "enable_class_locked_books = false");
        run("/classe guerreiro");
        assertFalse(refused(weapon("crimson_codex")));
        assertTrue(refused(weapon("moonlight")));
        assertTrue(refused(item("irons_spellbooks:scroll")));
    }

    @Test
    void subJobLockSwitches() throws Exception {
        // Builds eight lines of the form "enable_<name>_lock = false" to switch off every sub-job
        // lock at once.
        boot(Stream.of("ferreiro_craft", "joalheiro_use", "cozinheiro_use", "mineiro_use", "explorador_use", "pescador_use",
                "cacador_use", "mago_ocultista_use").map(s -> "enable_" + s + "_lock = false").toArray(String[]::new));
        run("/classe guerreiro");
        for (String id : new String[] {"irons_jewelry:ring", "farmersdelight:tomato", "artifacts:scarf",
                "nature_compass:compass", "aquaculture:rod", "justlevelingfork:tome", "occultism:chalk"})
            assertFalse(refused(item(id)), id);
        p.takeCraftingResult(new ItemStack(item("zennorio_test:template")));
        ticks(1);
        // With the ferreiro craft lock off the crafted template stays in the inventory.
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.is(item("zennorio_test:template"))));
    }
}
