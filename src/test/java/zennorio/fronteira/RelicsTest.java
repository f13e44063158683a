/*
 * Runs relics end to end in the Curios slots of a player on a fresh server. It covers attribute
 * buffs, effects on a schedule of ticks, reactions to damage, falls, death and block breaking, and
 * the relic activation key. It also covers cooldowns, the config switches, and the individual
 * effects the relics fill in. Each test calls join, optionally with edits to the relics config,
 * then places relics with wear and moves time forward with tick. The checks read attributes,
 * effects, chat messages and inventory contents.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.relics.client.RelicKeybinds;
import zennorio.fronteira.relics.init.RelicItems;

/** Jobs 10 to 13: relics worn in Curios slots (buffs, tick effects, combat reactions, the relic key), then their rules. */
class RelicsTest {
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer p;

    /** Boots (rebooting with the relics config text replaced, pairs old/new), joins Steve. */
    private void join(String... configEdits) throws IOException {
        // The first boot writes the default relics config. After the text edits, a second boot
        // reads them. Edits come in old/new pairs, so an odd count reads past the end of the
        // array.
        server = ModLoader.boot(dir, Dist.CLIENT);
        if (configEdits.length > 0) {
            Path file = dir.resolve("config/zennorio_fronteira-relics.toml");
            String text = Files.readString(file);
            for (int i = 0; i < configEdits.length; i += 2) text = text.replace(configEdits[i], configEdits[i + 1]);
            Files.writeString(file, text);
            server = ModLoader.boot(dir, Dist.CLIENT);
        }
        p = server.joinPlayer("Steve", 0);
    }

    /**
     * Both orElseThrow calls make the test fail if the entity has no Curios inventory or lacks the
     * slot type.
     */
    private static IDynamicStackHandler slot(LivingEntity entity, String type) {
        return CuriosApi.getCuriosInventory(entity).orElseThrow().getStacksHandler(type).orElseThrow().getStacks();
    }

    /**
     * Always fills index 0 of the slot type, so wearing a second relic of the same type replaces
     * the first.
     */
    private static ItemStack wear(LivingEntity entity, String type, String relic) {
        ItemStack stack = new ItemStack(RelicItems.get(relic).get());
        slot(entity, type).setStackInSlot(0, stack);
        return stack;
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /**
     * Presses the client key and then ticks, which sends the activation to the server and handles
     * it there.
     */
    private void pressRelicKey() {
        RelicKeybinds.ACTIVATE_RELICS.press();
        server.tickServer();
    }

    /**
     * Counts messages by prefix, because some messages end with a varying value.
     */
    private long heard(String text) {
        return p.messages.stream().filter(m -> m.getString().startsWith(text)).count();
    }

    /**
     * Any one of the three effects at amplifier 1 counts as the lamp's wish.
     */
    private boolean hasWish() {
        return Stream.of(MobEffects.DAMAGE_BOOST, MobEffects.MOVEMENT_SPEED, MobEffects.LUCK)
                .anyMatch(e -> p.hasEffect(e) && p.getEffect(e).getAmplifier() == 1);
    }

    // ----- one test a job -----

    @Test
    void wornRelicAddsItsBuffsAndTakingItOffRemovesThem() throws IOException {
        join();
        wear(p, "charm", "ancient_totem");
        // With the totem worn: 20 + 6 = 26 health, 0 + 2 armor, and 0.1 knockback resistance.
        assertEquals(26.0, p.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(2.0, p.getAttributeValue(Attributes.ARMOR));
        assertEquals(0.1, p.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);

        // Removing the relic takes its buffs away at once, with no tick in between.
        slot(p, "charm").setStackInSlot(0, ItemStack.EMPTY);
        assertEquals(20.0, p.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(0.0, p.getAttributeValue(Attributes.ARMOR));
        assertEquals(0.0, p.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
    }

    @Test
    void wornRelicActsOnItsTicks() throws IOException {
        join();
        wear(p, "charm", "bat_wing");
        // The bat wing acts every 60 ticks: nothing after 59, then an 80-tick slow fall on the
        // 60th.
        tick(59);
        assertFalse(p.hasEffect(MobEffects.SLOW_FALLING));
        tick(1);
        assertEquals(80, p.getEffect(MobEffects.SLOW_FALLING).getDuration());
    }

    @Test
    void wornRelicsReactToDamageDeathFallAndBlockBreak() throws IOException {
        join();
        wear(p, "ring", "razor_ring");
        Mob zombie = TestMobs.spawn(TestMobs.ZOMBIE, p.level(), 1, 0, 0);
        // A 10-point zombie hit leaves the player at 10. The razor ring sends 1.5 back, so the
        // zombie drops from 20 to 18.5.
        p.hurt(p.damageSources().mobAttack(zombie), 10.0F);
        assertEquals(10.0F, p.getHealth());
        assertEquals(20.0F - 1.5F, zombie.getHealth(), 1e-4);

        wear(p, "charm", "golden_horsehoe");
        // A 12-block fall is cancelled entirely by the horseshoe, which returns false and leaves
        // health at 10.
        assertFalse(p.causeFallDamage(12.0F, 1.0F, p.damageSources().fall()));
        assertEquals(10.0F, p.getHealth());

        wear(p, "charm", "phoenix_egg");
        p.hurt(p.damageSources().magic(), 100.0F);
        assertTrue(p.isAlive());
        // A magic hit of 100 would be lethal. The egg revives the player instead, and the expected
        // health is 26 × 0.3 = 7.8.
        assertEquals(26.0F * 0.3F, p.getHealth(), 1e-4);

        wear(p, "ring", "hand_of_midas");
        // The fixed seed makes the gold drop roll the same on every run; 300 broken ores make at
        // least one raw gold expected.
        p.getRandom().setSeed(8);
        BlockPos pos = new BlockPos(3, 60, 3);
        for (int i = 0; i < 300; i++) {
            p.level().setBlockAndUpdate(pos, Blocks.IRON_ORE.defaultBlockState());
            p.destroyBlock(pos);
        }
        // Searches every slot from 0 to 35, since the drop might land anywhere in the main
        // inventory.
        assertTrue(IntStream.range(0, 36).anyMatch(i -> p.getInventory().getItem(i).is(Items.RAW_GOLD)));
    }

    @Test
    void relicKeyFiresEveryWornActiveRelicAndRuneStoneMarksTheRecallPoint() throws IOException {
        join();
        wear(p, "charm", "aladdin_lamp");
        wear(p, "ring", "magic_ball");
        // One key press fires every worn active relic, here the lamp and the ball at once.
        pressRelicKey();
        assertTrue(hasWish());
        assertEquals(1, heard("A Bola Mágica mostra: a noite chega em cerca de"));

        ItemStack rune = new ItemStack(RelicItems.get("rune_stone").get());
        p.setItemSlot(EquipmentSlot.MAINHAND, rune);
        p.setPos(5.0, 64.0, -3.0);
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, heard("Ponto de retorno marcado na Pedra Rúnica."));
        // Using the stone writes the player's position into the stack's custom data; the Z value
        // -3.0 is the one checked.
        CompoundTag mark = rune.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(-3.0, mark.getDouble("ofRelicRecallZ"));

        // worn, the marked stone brings its wearer back there once health falls to 20% or less
        p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        slot(p, "charm").setStackInSlot(0, rune);
        // Moving to the Nether first means the recall has to restore the dimension as well as the
        // position.
        p.teleportTo(server.getLevel(Level.NETHER), 40.0, 64.0, 40.0, 0.0F, 0.0F);
        // The hit is meant to bring health to the 20% threshold or below; the recall then happens
        // on the next tick.
        p.hurt(p.damageSources().magic(), 17.0F);
        tick(1);
        assertEquals(5.0, p.getX());
        assertEquals(-3.0, p.getZ());
        assertEquals(server.overworld(), p.level(), "back in the marked dimension");
    }

    // ----- rules -----

    @Test
    void abilityAndReviveCooldowns() throws IOException {
        join();
        wear(p, "charm", "aladdin_lamp");
        wear(p, "necklace", "ancient_totem");
        pressRelicKey();
        assertTrue(hasWish());
        // A second press right after is refused with the recharge message.
        pressRelicKey();
        assertEquals(1, heard("A lâmpada ainda está recarregando."));
        // The totem's first lethal hit revives the player to 6 health.
        p.hurt(p.damageSources().magic(), 100.0F);
        assertEquals(6.0F, p.getHealth());

        // After 12000 ticks the lamp works again and its effect has worn off. The refusal count
        // stays at 1 because no new refusal happened.
        tick(12000); // wish burst's cooldown is over, its effect ran out
        assertFalse(hasWish());
        pressRelicKey();
        assertTrue(hasWish());
        assertEquals(1, heard("A lâmpada ainda está recarregando."));

        // A total of 24000 ticks after the first revive, the totem can revive once more; a second
        // lethal hit straight after is fatal.
        tick(12000); // a day after the revive, the guardian spirit wakes again, then sleeps
        p.hurt(p.damageSources().magic(), 100.0F);
        assertEquals(6.0F, p.getHealth());
        p.hurt(p.damageSources().magic(), 100.0F);
        assertFalse(p.isAlive());
    }

    @Test
    void enableRelicsFalseTurnsBuffsTicksUseAndReactionsOff() throws IOException {
        join("enable_relics = true", "enable_relics = false");
        wear(p, "necklace", "ancient_totem");
        wear(p, "charm", "bat_wing");
        // With relics off, the totem gives nothing (health stays 20), the wing never fires, the
        // stone marks nothing, and no revive happens.
        assertEquals(20.0, p.getAttributeValue(Attributes.MAX_HEALTH));
        tick(60);
        assertFalse(p.hasEffect(MobEffects.SLOW_FALLING));
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(RelicItems.get("rune_stone").get()));
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0, heard("Ponto de retorno"));
        p.hurt(p.damageSources().magic(), 100.0F);
        assertFalse(p.isAlive());
    }

    @Test
    void globalBuffMultiplierScalesFlatAndPercentBuffs() throws IOException {
        join("global_buff_multiplier = 1.0", "global_buff_multiplier = 2.5");
        wear(p, "charm", "ancient_totem");
        wear(p, "ring", "bat_wing");
        // Both kinds of buff scale: the flat one gives 20 + 6 × 2.5 = 35 health, the percent one
        // gives speed 0.1 × (1 + 0.04 × 2.5) = 0.11.
        assertEquals(20.0 + 6.0 * 2.5, p.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
        assertEquals(0.1 * (1.0 + 0.04 * 2.5), p.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void guardianSpiritRevivesOnlyOnLethalDamage() throws IOException {
        join();
        wear(p, "charm", "ancient_totem");
        // A non-lethal hit neither spends the revive nor gives regeneration.
        p.hurt(p.damageSources().magic(), 5.0F);
        assertEquals(15.0F, p.getHealth());
        assertFalse(p.hasEffect(MobEffects.REGENERATION));

        // 15 damage on 15 health is exactly lethal. The revive leaves 6 health with Regeneration
        // II and fire resistance.
        p.hurt(p.damageSources().magic(), 15.0F); // exactly lethal: the earlier hit left the spirit unspent
        assertTrue(p.isAlive());
        assertEquals(6.0F, p.getHealth());
        assertEquals(1, p.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertTrue(p.hasEffect(MobEffects.FIRE_RESISTANCE));

        ServerPlayer alex = server.joinPlayer("Alex", 0);
        wear(alex, "necklace", "ancient_totem");
        wear(alex, "charm", "demon_mask");
        // 18 damage would leave Alex at 2 health, but the mask increases damage taken, which makes
        // the hit lethal and triggers the revive.
        alex.hurt(alex.damageSources().magic(), 18.0F); // lethal only with the mask's extra damage taken
        assertEquals(6.0F, alex.getHealth());
    }

    // ----- the filled effects -----

    @Test
    void emeraldAxeAndGoodwinHatKeepHeroOfTheVillageOnTheWearer() throws IOException {
        join();
        ServerPlayer alex = server.joinPlayer("Alex", 0);
        wear(p, "charm", "emerald_axe");
        wear(alex, "charm", "goodwin_hat");
        // Both relics act every 200 ticks: nothing after 199, then a 220-tick Hero of the Village
        // on the 200th.
        tick(199);
        assertFalse(p.hasEffect(MobEffects.HERO_OF_THE_VILLAGE) || alex.hasEffect(MobEffects.HERO_OF_THE_VILLAGE));
        tick(1);
        assertEquals(220, p.getEffect(MobEffects.HERO_OF_THE_VILLAGE).getDuration());
        assertEquals(220, alex.getEffect(MobEffects.HERO_OF_THE_VILLAGE).getDuration());
        // On the next 200-tick mark the effect is set back to a full 220.
        tick(200);
        assertEquals(220, p.getEffect(MobEffects.HERO_OF_THE_VILLAGE).getDuration());
    }

    @Test
    void tearOfTheDeliriumLengthensOnlyBeneficialEffects() throws IOException {
        join();
        wear(p, "charm", "tear_of_the_delirium");
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 1));
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        tick(40);
        // In 40 ticks the tear extended speed twice, by 2 ticks each time: 100 - 40 + 4 = 64. The
        // amplifier is unchanged.
        assertEquals(100 - 40 + 2 + 2, p.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertEquals(1, p.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        // Poison is harmful, so it only counts down: 100 - 40 = 60.
        assertEquals(100 - 40, p.getEffect(MobEffects.POISON).getDuration());
    }

    @Test
    void talismanOfDexterityMendsTheDamagedMainHandItem() throws IOException {
        join();
        wear(p, "charm", "talisman_of_dexterity");
        ItemStack axe = new ItemStack(OFWeaponItems.get("berserkers_greataxe").get());
        axe.setDamageValue(2);
        p.setItemSlot(EquipmentSlot.MAINHAND, axe);
        // One point of damage is repaired every 100 ticks: 2 becomes 1 at tick 100 and 0 by tick
        // 300.
        tick(99);
        assertEquals(2, axe.getDamageValue());
        tick(1);
        assertEquals(1, axe.getDamageValue());
        tick(200);
        assertEquals(0, axe.getDamageValue());
    }

    @Test
    void goldenJugRefillsSomeNewEmptyBottlesWithWaterOnce() throws IOException {
        join();
        wear(p, "charm", "golden_jug");
        // Seed 3 makes the refill rolls repeatable. The jug fills some of the 32 new bottles,
        // never none and never all.
        p.getRandom().setSeed(3);
        for (int i = 0; i < 32; i++) p.getInventory().setItem(i, new ItemStack(Items.GLASS_BOTTLE));
        tick(10);
        long water = waterBottles();
        assertTrue(water > 0 && water < 32, "refilled " + water);
        assertEquals(32 - water, IntStream.range(0, 36).filter(i -> p.getInventory().getItem(i).is(Items.GLASS_BOTTLE)).count());
        // A bottle that has been rolled once is not rolled again, so the count of water bottles
        // stays the same.
        tick(100); // bottles already rolled stay empty
        assertEquals(water, waterBottles());

        // a slot emptied of its bottle is unmarked, so a bottle put back there rolls again
        p.getRandom().setSeed(3);
        // A bottle is removed and put back until one of the new rolls fills it, with a limit of 40
        // rounds. The expected result is exactly one more water bottle.
        for (int round = 0; round < 40 && waterBottles() == water; round++) {
            int empty = IntStream.range(0, 36).filter(i -> p.getInventory().getItem(i).is(Items.GLASS_BOTTLE)).findFirst().orElseThrow();
            p.getInventory().setItem(empty, ItemStack.EMPTY);
            tick(10);
            p.getInventory().setItem(empty, new ItemStack(Items.GLASS_BOTTLE));
            tick(10);
        }
        assertEquals(water + 1, waterBottles());
    }

    /**
     * Counts slots 0 to 35 holding a potion whose contents equal plain water.
     */
    private long waterBottles() {
        return IntStream.range(0, 36).mapToObj(i -> p.getInventory().getItem(i))
                .filter(s -> s.is(Items.POTION) && new PotionContents(Potions.WATER).equals(s.get(DataComponents.POTION_CONTENTS)))
                .count();
    }
}
