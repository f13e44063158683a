/*
 * These tests boot a server, join Steve, hold one of the mod's weapons and check attribute values,
 * damage dealt to spawned mobs, effects, chat lines, item data and tooltips. hold ticks once after
 * equipping so held-item passives are updated before any check. hitDamage spawns a zombie and
 * returns how much health it lost, and most expected values are traced from base 1 damage, a tier
 * bonus and the weapon's configured damage. Chance passives are tested by seeding the player's
 * random so each roll can be predicted, and the last test edits the config file and reboots to see
 * its switches take effect.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.init.OFWeaponItems;

/** Job 8: weapons' damage and speed from tier and config, passives on hit, while held and on kill, the Pact, tooltips. */
class WeaponsTest {
    @TempDir
    Path dir;
    MinecraftServer server;
    ServerPlayer p;

    private void boot() {
        server = ModLoader.boot(dir, Dist.CLIENT);
        p = server.joinPlayer("Steve", 0);
    }

    /**
     * The returned stack is the one in the hand, so tests can read its data components after using
     * it.
     */
    private ItemStack hold(String id) {
        ItemStack stack = new ItemStack(OFWeaponItems.get(id).get());
        p.setItemSlot(EquipmentSlot.MAINHAND, stack);
        server.tickServer();
        return stack;
    }

    private LivingEntity mob(EntityType<? extends Mob> type, double z) {
        return TestMobs.spawn(type, server.overworld(), 0, 0, z);
    }

    /** Damage a fresh zombie 2 blocks away takes from one attack. */
    private float hitDamage() {
        LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
        p.attack(zombie);
        // A fresh zombie is taken to start at 20 health, so damage is 20 minus what remains.
        return 20.0F - zombie.getHealth();
    }

    private static boolean said(ServerPlayer p, String text) {
        return p.messages.stream().map(Component::getString).anyMatch(text::equals);
    }

    @Test
    void hitWithAPassiveWeaponThroughTheEvents() {
        boot();
        ItemStack sword = hold("dragon_sword"); // diamond (+3), 6.0 configured, speed -2.5, Escamas do Dragao
        // 1 base + 3 for diamond + 6 configured = 10 attack damage.
        assertEquals(1.0 + 3.0 + 6.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        // Base attack speed 4 minus 2.5 gives 1.5.
        assertEquals(4.0 - 2.5, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);

        LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
        p.attack(zombie);
        // A 10-damage hit leaves the 20-health zombie at 10.
        assertEquals(10.0F, zombie.getHealth(), 1e-4);
        assertTrue(zombie.isOnFire());

        List<String> tooltip = sword.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
        assertTrue(tooltip.contains("* Escamas do Dragão"), tooltip.toString());
        assertTrue(tooltip.contains("Acertos colocam o alvo em chamas."), tooltip.toString());
        assertTrue(tooltip.contains("Classe: Guerreiro"), tooltip.toString());

        hold("espada_de_aco"); // no passive: the tooltip has no passive line, the target does not burn
        assertFalse(p.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)
                .stream().anyMatch(c -> c.getString().startsWith("* ")));
        LivingEntity other = mob(TestMobs.ZOMBIE, 2);
        p.attack(other);
        // espada_de_aco deals 1 + 2 + 4.5 = 7.5, leaving 12.5.
        assertEquals(20.0F - (1 + 2 + 4.5F), other.getHealth(), 1e-4);
        assertFalse(other.isOnFire());
    }

    @Test
    void heldPassivesComeAndGoTickByTickAndSoulEdgeFeedsOnAKill() {
        boot();
        // Day time 1000 is daytime, so the night-only bonus is absent; 14000 is night, and one
        // tick applies it.
        server.overworld().setDayTime(1000);
        hold("moonlight"); // Luz Lunar: +20% attack speed, only at night
        assertEquals(4.0 - 2.1, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        server.overworld().setDayTime(14000);
        server.tickServer();
        // (4 - 2.1) × 1.2 = 1.9 × 1.2 = 2.28.
        assertEquals((4.0 - 2.1) * 1.2, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);

        hold("grand_claymore"); // Guarda Real: +2 armor while held; the moonlight bonus leaves with the moonlight
        assertEquals(2.0, p.getAttributeValue(Attributes.ARMOR), 1e-6);
        // 4 - 3.2 = 0.8 with no 1.2 factor, showing the moonlight bonus is removed on switching
        // weapons.
        assertEquals(4.0 - 3.2, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
        hold("iron_halberd"); // Alcance: +1 reach
        assertEquals(0.0, p.getAttributeValue(Attributes.ARMOR), 1e-6);
        // Reach 3 + 1 = 4, and armor returns to 0 once the claymore is gone.
        assertEquals(4.0, p.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        p.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        server.tickServer();
        assertEquals(3.0, p.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        // With an empty hand and one tick, reach and attack damage go back to their bases of 3 and
        // 1.
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);

        hold("soul_edge"); // Drenagem de Alma: a kill gives 2 food
        p.getFoodData().setFoodLevel(10);
        hitDamage();
        // The full-health zombie survives the hit, so food stays at 10.
        assertEquals(10, p.getFoodData().getFoodLevel()); // hit, not killed
        LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
        // At 5 health the hit kills, and food goes from 10 to 12.
        zombie.setHealth(5);
        p.attack(zombie);
        assertFalse(zombie.isAlive());
        assertEquals(12, p.getFoodData().getFoodLevel());
    }

    @Test
    void chancePassivesFollowTheSeededRandom() {
        boot();
        hold("iron_mace"); // Concussao: 25% mining fatigue
        boolean seenOn = false, seenOff = false;
        // Twelve seeds spaced 987654321 apart; for each, one float is drawn to predict the roll,
        // then the seed is reset so the attack's first draw gives the same value.
        for (long seed = 0; seed < 12 * 987654321L; seed += 987654321L) {
            p.getRandom().setSeed(seed);
            boolean expected = p.getRandom().nextFloat() < 0.25F;
            p.getRandom().setSeed(seed);
            LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
            p.attack(zombie);
            assertEquals(expected, zombie.hasEffect(MobEffects.DIG_SLOWDOWN), "seed " + seed);
            seenOn |= expected;
            seenOff |= !expected;
        }
        // Requires both outcomes among the seeds, so each branch of the passive is actually
        // exercised.
        assertTrue(seenOn && seenOff);

        hold("zenith"); // Apice: 10% visual lightning that adds 4 magic damage
        seenOn = false;
        for (long seed = 0; seed < 30 * 987654321L; seed += 987654321L) {
            p.getRandom().setSeed(seed);
            // This one predicts with nextDouble where the mace used nextFloat, matching a draw
            // from the same reset seed.
            boolean expected = p.getRandom().nextDouble() < 0.10;
            p.getRandom().setSeed(seed);
            // Bolts are counted before the hit so bolts from earlier seeds do not affect the
            // comparison.
            int bolts = server.overworld().getAllEntities().stream().filter(e -> e instanceof LightningBolt).toList().size();
            float damage = hitDamage();
            // 1 + 4 + 8 = 13 without the strike, and 17 with its 4 extra damage.
            assertEquals(1 + 4 + 8 + (expected ? 4 : 0), damage, 1e-4, "seed " + seed);
            assertEquals(bolts + (expected ? 1 : 0), server.overworld().getAllEntities().stream()
                    .filter(e -> e instanceof LightningBolt b && b.isVisualOnly() && b.getCause() == p).toList().size());
            seenOn |= expected;
        }
        assertTrue(seenOn);
    }

    @Test
    void iaijutsuNeedsFortyStillTicks() {
        boot();
        hold("katana_majestica"); // diamond, 5.0: 9 damage, +6 after standing still
        p.setDeltaMovement(0.2, 0, 0);
        server.tickServer();
        p.setDeltaMovement(Vec3.ZERO);
        // One moving tick and then 39 still ones are not enough, so the hit deals the plain 9.
        for (int i = 0; i < 39; i++) server.tickServer();
        assertEquals(9.0F, hitDamage(), 1e-4);
        assertFalse(said(p, "Iaijutsu!"));
        server.tickServer();
        // One more still tick makes 40, and the hit deals 9 + 6 = 15; the earlier hit did not
        // restart the count.
        assertEquals(15.0F, hitDamage(), 1e-4);
        assertTrue(said(p, "Iaijutsu!"));
    }

    @Test
    void corteElficoOnlyFromBehind() {
        boot();
        hold("azure_sabre"); // diamond, 5.0: 9 damage, x1.5 from behind
        // 9 × 1.5 = 13.5 from behind.
        assertEquals(13.5F, hitDamage(), 1e-4); // the zombie looks toward +z (yaw 0), away from the player at z=0
        for (float yaw : new float[] {180, 90}) { // facing the player, then side-on: a plain hit
            LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
            zombie.setYRot(yaw);
            p.attack(zombie);
            // A plain 9-damage hit leaves 11.
            assertEquals(11.0F, zombie.getHealth(), 1e-4);
        }
    }

    @Test
    void lycanbaneHitsUndeadAndIllagersHarder() {
        boot();
        hold("lycanbane"); // diamond, 6.0: 10 damage, +6 against undead and illagers
        LivingEntity zombie = mob(TestMobs.ZOMBIE, 2), pillager = mob(TestMobs.PILLAGER, 2), villager = mob(TestMobs.VILLAGER, 2);
        p.attack(zombie);
        p.attack(pillager);
        p.attack(villager);
        // Zombie and pillager take 10 + 6 = 16, leaving 4; the villager takes 10, leaving 10.
        assertEquals(4.0F, zombie.getHealth(), 1e-4);
        assertEquals(4.0F, pillager.getHealth(), 1e-4);
        assertEquals(10.0F, villager.getHealth(), 1e-4);
    }

    @Test
    void pactArmsOnRightClickForTheNextHitAndRefusesWithTooLittleHealth() {
        boot();
        // 1 + 4 for netherite + 7 = 12, and an armed pact makes it 20.
        ItemStack sword = hold("demonic_sword"); // netherite, 7.0: 12 damage; pact costs 1 hp, adds 8
        p.useItem(InteractionHand.MAIN_HAND);
        // Arming costs 1 health, taking the player from 20 to 19.
        assertEquals(19.0F, p.getHealth(), 1e-4);
        assertTrue(said(p, "O pacto foi armado."));
        assertTrue(sword.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("DemonicPactArmed"));
        assertEquals(20.0F, hitDamage(), 1e-4);
        // The flag is cleared by the hit, so the next hit is back to 12.
        assertFalse(sword.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("DemonicPactArmed"));
        assertEquals(12.0F, hitDamage(), 1e-4);

        // At 1 health, equal to the cost, arming is refused and health stays at 1.
        p.setHealth(1.0F); // not more than the cost
        p.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1.0F, p.getHealth(), 1e-4);
        assertTrue(said(p, "Vida insuficiente para ativar o pacto."));
        assertEquals(12.0F, hitDamage(), 1e-4);
    }

    @Test
    void configuredDamageAndPassiveSwitchesTakeEffectOnTheNextBoot() throws Exception {
        boot();
        hold("calamity_blade"); // Calamidade: half the damage to those within 2 blocks of the target
        // This zombie is 1.5 blocks from the target at z = 2, within the 2-block range, so it
        // takes half of 14, leaving 13.
        LivingEntity near = mob(TestMobs.ZOMBIE, 3.5);
        assertEquals(1 + 4 + 9, hitDamage(), 1e-4);
        assertEquals(13.0F, near.getHealth(), 1e-4);

        Path common = dir.resolve("config/zennorio_fronteira-common.toml");
        // The replacements must match the default lines exactly, or the text is left as it was.
        Files.writeString(common, Files.readString(common)
                .replace("calamity_blade_damage = 9.0", "calamity_blade_damage = 15.0")
                .replace("enable_passive_calamity_aoe = true", "enable_passive_calamity_aoe = false")
                .replace("enable_passive_katana_iaijutsu = true", "enable_passive_katana_iaijutsu = false")
                .replace("enable_passive_soul_edge_hunger = true", "enable_passive_soul_edge_hunger = false"));
        // Reboots so the edited file is read.
        boot();
        hold("calamity_blade");
        // 1 + 4 + 15 = 20, enough to kill a 20-health zombie in one hit.
        assertEquals(1 + 4 + 15, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        near = mob(TestMobs.ZOMBIE, 3.5);
        LivingEntity zombie = mob(TestMobs.ZOMBIE, 2);
        p.attack(zombie);
        assertFalse(zombie.isAlive());
        // With the area effect off, the nearby zombie stays at full health.
        assertEquals(20.0F, near.getHealth(), 1e-4);

        hold("katana_majestica");
        for (int i = 0; i < 45; i++) server.tickServer();
        // With iaijutsu off, 45 ticks of holding still give the plain 9.
        assertEquals(9.0F, hitDamage(), 1e-4);

        hold("soul_edge");
        p.getFoodData().setFoodLevel(10);
        zombie = mob(TestMobs.ZOMBIE, 2);
        zombie.setHealth(5);
        p.attack(zombie);
        assertFalse(zombie.isAlive());
        // With the hunger passive off, the kill leaves food at 10.
        assertEquals(10, p.getFoodData().getFoodLevel());
    }
}
