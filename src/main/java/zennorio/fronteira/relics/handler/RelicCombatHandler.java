/*
 * Applies the effects of relic items worn in Curios slots to damage, death, falling and ore mining
 * through NeoForge event callbacks. Each handler first checks the global enable switch, then looks
 * up relics on the relevant entity by their special ability and reacts by changing the pending
 * damage, hurting or healing nearby entities, adding or removing effects, or giving items.
 * Per-relic state such as cooldowns, hit counters and the last-damage time lives in the custom
 * data component of the relic's own stack, and a missing value reads back as 0, which the code
 * treats as "never happened". A damage event runs in a fixed order: the hit target's defensive
 * relics, then the attacker's offensive relics, then the lethal-hit revive. Each step reads the
 * damage as the previous step left it.
 */
package zennorio.fronteira.relics.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import zennorio.fronteira.relics.config.RelicConfig;
import zennorio.fronteira.relics.item.RelicBuffTarget;
import zennorio.fronteira.relics.item.RelicItem;
import zennorio.fronteira.relics.item.RelicSpecial;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Registered on the event bus by the annotation, so the public static methods marked with
 * SubscribeEvent are called for their events; the rest are helpers.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class RelicCombatHandler {
    /**
     * No instances are needed, since every member is static.
     */
    private RelicCombatHandler() {
    }

    /**
     * Scans every Curios slot group and slot in iteration order and returns the first stack whose
     * relic definition has the given special. Entities with no Curios inventory, or none matching,
     * get ItemStack.EMPTY. All cooldown and counter writes below go to the stack returned here, so
     * with two matching relics only the first one found keeps state.
     */
    static ItemStack findFirstRelicWithSpecial(LivingEntity entity, RelicSpecial special) {
        return CuriosApi.getCuriosInventory(entity).map(inventory -> {
            for (ICurioStacksHandler stacksHandler : inventory.getCurios().values()) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    Item item = stack.getItem();
                    // The pattern check skips empty stacks and non-relic items; identity
                    // comparison is enough because specials are compared as enum-like constants.
                    if (item instanceof RelicItem relicItem && relicItem.definition().special() == special) {
                        return stack;
                    }
                }
            }
            return ItemStack.EMPTY;
        }).orElse(ItemStack.EMPTY);
    }

    /**
     * Same scan as findFirstRelicWithSpecial, but collects every matching stack in slot order; the
     * list is empty when nothing matches or the entity has no Curios inventory.
     */
    static List<ItemStack> findAllRelicsWithSpecial(LivingEntity entity, RelicSpecial special) {
        List<ItemStack> found = new ArrayList<>();
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> {
            for (ICurioStacksHandler stacksHandler : inventory.getCurios().values()) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    Item item = stack.getItem();
                    if (item instanceof RelicItem relicItem && relicItem.definition().special() == special) {
                        found.add(stack);
                    }
                }
            }
        });
        return found;
    }

    /**
     * Presence test used where only the relic's existence matters and no per-stack state is read
     * or written.
     */
    static boolean hasRelicWithSpecial(LivingEntity entity, RelicSpecial special) {
        return !findFirstRelicWithSpecial(entity, special).isEmpty();
    }

    // ── NBT helpers (reading/writing relic cooldown state on the ItemStack) ──────

    private static long getLong(ItemStack stack, String key) {
        // copyTag reads from a copy, and a key that was never written yields 0, which the cooldown
        // checks below read as "never used".
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(key);
    }

    private static void setLong(ItemStack stack, String key, long value) {
        // CustomData.update applies the change to the stack's tag and stores it back, creating the
        // component if the stack had none.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(key, value));
    }

    private static int getInt(ItemStack stack, String key) {
        // Missing keys read as 0, which the charge counter relies on to start counting from zero.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(key);
    }

    private static void setInt(ItemStack stack, String key, int value) {
        // Overwrites any previous int under the same key.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(key, value));
    }

    private static boolean getBoolean(ItemStack stack, String key) {
        // Missing keys read as false.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(key);
    }

    private static void setBoolean(ItemStack stack, String key, boolean value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(key, value));
    }

    // ── Shared geometry helpers ───────────────────────────────────────────────────

    /**
     * Returns true when the attacker is approximately behind the target.
     */
    private static boolean isBehind(LivingEntity attacker, LivingEntity target) {
        // Uses the target's facing direction, not its body movement, as the reference.
        Vec3 look = target.getViewVector(1.0f).normalize();
        Vec3 directionToAttacker = attacker.position().subtract(target.position()).normalize();
        // The dot product of two unit vectors is the cosine of the angle between them, so below
        // -0.45 means the attacker sits more than roughly 117 degrees from where the target looks.
        // Example: directly behind gives -1 and passes; directly to the side gives 0 and fails.
        return look.dot(directionToAttacker) < -0.45;
    }

    private static boolean isMagicDamage(DamageSource source) {
        // Only these two vanilla damage types count; other damage that is magical in effect is not
        // included.
        return source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC);
    }

    // ── Event handlers ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onDamagePre(LivingDamageEvent.Pre event) {
        // The global switch turns off every relic reaction in this event.
        if (!RelicConfig.ENABLE_RELICS.get()) {
            return;
        }
        LivingEntity target = event.getEntity();

        // --- Defensive reactions on the hit target ---
        Entity sourceEntity = event.getSource().getEntity();
        // Defensive relics run first, so attacker bonuses applied afterwards scale or add to
        // damage that has already been reduced.
        handleDefensiveSpecials(event, target, sourceEntity);

        // --- Offensive reactions based on the attacker ---
        if (sourceEntity instanceof LivingEntity attacker) {
            // Offensive reactions need a living attacker; environmental damage and damage with no
            // source entity skip them.
            handleOffensiveSpecials(event, attacker, target);
        }

        // --- Revive check on the final damage, before it is applied ---
        handleFenixRevive(event, target);
    }

    // ── Revive relic – prevent death when lethal damage is predicted ─────────────

    private static void handleFenixRevive(LivingDamageEvent.Pre event, LivingEntity entity) {
        // Reached last, so getNewDamage here already includes every defensive and offensive change
        // from this event.
        float currentHealth = entity.getHealth();
        float resultingHealth = currentHealth - event.getNewDamage();
        // Example: 6 health and 10 incoming damage give -4, which is lethal and proceeds; 6 health
        // and 5 damage return here.
        if (resultingHealth > 0.0F) {
            return; // not lethal, let it pass normally
        }

        // The fire revive relic is preferred, and the guardian spirit relic is checked only when
        // none is worn; the chosen stack carries the shared last-used key.
        ItemStack fenixStack = findFirstRelicWithSpecial(entity, RelicSpecial.FENIX_REVIVE);
        if (fenixStack.isEmpty()) {
            // Totem Ancestral: o espírito guardião revive do mesmo jeito.
            fenixStack = findFirstRelicWithSpecial(entity, RelicSpecial.GUARDIAN_SPIRIT);
        }
        // Without either relic the lethal hit is left to go through.
        if (fenixStack.isEmpty()) {
            return;
        }

        // Game time is used so the cooldown keeps counting while the relic is unequipped.
        long now = entity.level().getGameTime();
        long lastUsed = getLong(fenixStack, "zennorio_fronteira_fenix_last_used");
        long cooldown = RelicConfig.FENIX_REVIVE_COOLDOWN_TICKS.get();
        // A stored 0 means never used, so the first lethal hit always triggers; afterwards the
        // relic stays inactive until the configured number of ticks has passed.
        if (lastUsed != 0L && (now - lastUsed) < cooldown) {
            return;
        }

        // Activate the revive
        setLong(fenixStack, "zennorio_fronteira_fenix_last_used", now);
        // Damage is cut so the hit leaves the entity at the configured health rather than
        // restoring it. Example: 6 health and desired 4 give new damage 2; with 3 health and
        // desired 4, damage becomes 0 and health stays at 3.
        float desiredHealth = RelicConfig.FENIX_REVIVE_HEALTH.get().floatValue();
        event.setNewDamage(Math.max(0.0F, currentHealth - desiredHealth));
        entity.clearFire();
        // Regeneration II and Fire Resistance for 200 ticks each, given after the damage is
        // capped, so they help against the next hits.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1, false, true, true));
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0, false, true, true));
    }

    // ── All defensive hit-reaction relics (applied to the entity being hit) ──────

    private static void handleDefensiveSpecials(LivingDamageEvent.Pre event, LivingEntity entity, Entity sourceEntity) {
        // Calm Before the Storm needs the timestamp of the last damage received
        recordLastDamageOnAllRelics(entity);

        // The direct entity is the projectile for ranged hits and the attacker itself for melee,
        // which is why the projectile checks below use it rather than the source entity.
        Entity directEntity = event.getSource().getDirectEntity();

        // Position swap: remember the current non-player attacker as swap target
        ItemStack kalandraMirror = findFirstRelicWithSpecial(entity, RelicSpecial.POSITION_SWAP);
        // Players are never recorded, and each qualifying hit overwrites the previously stored
        // attacker UUID.
        if (!kalandraMirror.isEmpty() && sourceEntity instanceof LivingEntity attacker
                && !(attacker instanceof Player)) {
            CustomData.update(DataComponents.CUSTOM_DATA, kalandraMirror, tag ->
                    tag.putUUID("ofRelicKalandraTarget", attacker.getUUID())
            );
        }

        // Neutral peace: nullify damage from non-hostile mobs
        ItemStack royalRobe = findFirstRelicWithSpecial(entity, RelicSpecial.NEUTRAL_PEACE);
        // Only non-hostile mobs are covered; players and hostile mobs are not Mob-and-not-Enemy,
        // so their damage passes through.
        if (!royalRobe.isEmpty() && sourceEntity instanceof Mob mob && !(mob instanceof Enemy)) {
            event.setNewDamage(0.0F);
        }

        // Combat ward: absorb a flat amount on the first hit of a new combat
        ItemStack combatWard = findFirstRelicWithSpecial(entity, RelicSpecial.COMBAT_WARD);
        if (!combatWard.isEmpty()) {
            long now = entity.level().getGameTime();
            long lastHit = getLong(combatWard, "ofRelicCombatWardLastHit");
            // The timestamp is refreshed on every hit, so a steady stream of hits keeps postponing
            // the reset. Example with a 100-tick reset: hits at 1000, 1050 and 1200 absorb on the
            // first (never hit), not the second (50 ticks), and again on the third (150 ticks).
            boolean newCombat = lastHit == 0L || (now - lastHit) > RelicConfig.COMBAT_WARD_RESET_TICKS.get();
            setLong(combatWard, "ofRelicCombatWardLastHit", now);
            if (newCombat) {
                float absorbed = RelicConfig.COMBAT_WARD_ABSORPTION.get().floatValue();
                // Flat absorption clamped at zero. Example: 5 damage with 3 absorbed leaves 2, and
                // 2 damage with 3 absorbed leaves 0.
                event.setNewDamage(Math.max(0.0F, event.getNewDamage() - absorbed));
            }
        }

        // Magic reflect: reflect a portion of incoming magic damage
        ItemStack magicReflect = findFirstRelicWithSpecial(entity, RelicSpecial.MAGIC_REFLECT);
        // The reflected portion is taken from the damage as modified so far, and the incoming
        // damage itself is not reduced.
        if (!magicReflect.isEmpty() && isMagicDamage(event.getSource()) && sourceEntity instanceof LivingEntity attacker) {
            float reflected = event.getNewDamage() * RelicConfig.MAGIC_REFLECT_PERCENT.get().floatValue();
            if (reflected > 0.0F) {
                // The magic source carries no attacker entity, so the attacker's own defensive
                // pass sees no source and cannot reflect back in a loop.
                attacker.hurt(entity.damageSources().magic(), reflected);
            }
        }

        // Explosion resist: halve explosion damage
        ItemStack netheriteAmulet = findFirstRelicWithSpecial(entity, RelicSpecial.EXPLOSION_RESIST);
        if (!netheriteAmulet.isEmpty() && event.getSource().is(DamageTypeTags.IS_EXPLOSION)) {
            // Applied before the risk-reward multiplier below, which then scales the halved
            // amount.
            event.setNewDamage(event.getNewDamage() * 0.5F);
        }

        // Perfect parry: while blocking, negate all non-projectile damage
        ItemStack netheriteShield = findFirstRelicWithSpecial(entity, RelicSpecial.PERFECT_PARRY);
        // Any hit without a projectile as direct entity is negated while blocking, including
        // sources with no direct entity at all.
        if (!netheriteShield.isEmpty() && entity.isBlocking() && !(directEntity instanceof Projectile)) {
            event.setNewDamage(0.0F);
        }

        // Fire immunity: full fire damage immunity
        ItemStack fireImmunity = findFirstRelicWithSpecial(entity, RelicSpecial.FIRE_IMMUNITY_AMP);
        // Any damage type tagged as fire is zeroed, independent of whether the entity is burning.
        if (!fireImmunity.isEmpty() && event.getSource().is(DamageTypeTags.IS_FIRE)) {
            event.setNewDamage(0.0F);
        }

        // Risk/reward: take extra damage as the cost of increased outgoing damage
        ItemStack riskReward = findFirstRelicWithSpecial(entity, RelicSpecial.RISK_REWARD_CRIT);
        if (!riskReward.isEmpty()) {
            // Multiplies after the immunities above, so zeroed damage stays zero. Example: 8
            // damage with a 0.25 penalty becomes 10.
            event.setNewDamage(event.getNewDamage() * (1.0F + RelicConfig.RISK_REWARD_DAMAGE_TAKEN_PERCENT.get().floatValue()));
        }

        // Spirit hawk: counter-attack on a cooldown when hit
        ItemStack spiritHawk = findFirstRelicWithSpecial(entity, RelicSpecial.SPIRIT_HAWK_COUNTER);
        if (!spiritHawk.isEmpty() && sourceEntity instanceof LivingEntity attacker) {
            long now = entity.level().getGameTime();
            long last = getLong(spiritHawk, "ofRelicHawkCooldown");
            // Same cooldown shape as the revive: a stored 0 means ready, otherwise the configured
            // number of ticks must have passed.
            if (last == 0L || (now - last) >= RelicConfig.SPIRIT_HAWK_COOLDOWN_TICKS.get()) {
                // The cooldown starts before the counter amount is checked, so a hit already
                // reduced to zero still spends it.
                setLong(spiritHawk, "ofRelicHawkCooldown", now);
                float counter = event.getNewDamage() * RelicConfig.SPIRIT_HAWK_COUNTER_PERCENT.get().floatValue();
                if (counter > 0.0F) {
                    attacker.hurt(entity.damageSources().magic(), counter);
                    // Particles are only sent from the server level; on a client level the counter
                    // damage still applies but nothing is shown.
                    if (entity.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, attacker.getX(), attacker.getY() + 1.0, attacker.getZ(), 6, 0.2, 0.3, 0.2, 0.02);
                    }
                }
            }
        }

        // Block reflect: while blocking, reflect a fraction of the damage to the attacker
        ItemStack blockReflect = findFirstRelicWithSpecial(entity, RelicSpecial.BLOCK_REFLECT);
        if (!blockReflect.isEmpty() && entity.isBlocking() && sourceEntity instanceof LivingEntity attacker) {
            float reflected = event.getNewDamage() * RelicConfig.BLOCK_REFLECT_PERCENT.get().floatValue();
            if (reflected > 0.0F) {
                // Thorns damage attributed to the blocking entity, based on the damage left after
                // the reductions above.
                attacker.hurt(entity.damageSources().thorns(entity), reflected);
            }
        }

        // Projectile resist: reduce incoming projectile damage
        ItemStack projectileResist = findFirstRelicWithSpecial(entity, RelicSpecial.PROJECTILE_RESIST);
        if (!projectileResist.isEmpty() && directEntity instanceof Projectile) {
            // Example: 10 projectile damage with a 0.3 reduction becomes 7.
            event.setNewDamage(event.getNewDamage() * (1.0F - RelicConfig.PROJECTILE_RESIST_PERCENT.get().floatValue()));
        }

        // Common mob ward: reduce incoming damage from weak non-player attackers
        ItemStack commonMobWard = findFirstRelicWithSpecial(entity, RelicSpecial.COMMON_MOB_WARD);
        // The 50 max-health cutoff is what makes an attacker count as weak; stronger mobs and all
        // players get no reduction.
        if (!commonMobWard.isEmpty() && sourceEntity instanceof LivingEntity attacker
                && !(attacker instanceof Player) && attacker.getMaxHealth() <= 50.0F) {
            event.setNewDamage(event.getNewDamage() * (1.0F - RelicConfig.COMMON_MOB_WARD_PERCENT.get().floatValue()));
        }

        // Debuff ward: cleanse specific debuffs on a cooldown when hit
        ItemStack debuffWard = findFirstRelicWithSpecial(entity, RelicSpecial.DEBUFF_WARD);
        if (!debuffWard.isEmpty()) {
            long now = entity.level().getGameTime();
            long last = getLong(debuffWard, "ofRelicDebuffWardCooldown");
            // The cooldown is spent on any hit once ready, even when none of the three effects is
            // present.
            if (last == 0L || (now - last) >= RelicConfig.DEBUFF_WARD_COOLDOWN_TICKS.get()) {
                setLong(debuffWard, "ofRelicDebuffWardCooldown", now);
                entity.removeEffect(MobEffects.POISON);
                entity.removeEffect(MobEffects.WITHER);
                entity.removeEffect(MobEffects.WEAKNESS);
            }
        }

        // Auto counter: return damage to the attacker on non-projectile hits
        ItemStack autoCounter = findFirstRelicWithSpecial(entity, RelicSpecial.AUTO_COUNTER);
        if (!autoCounter.isEmpty() && sourceEntity instanceof LivingEntity attacker
                && !(directEntity instanceof Projectile)) {
            // Uses the damage after every reduction above, so a negated hit returns nothing.
            float counter = event.getNewDamage() * RelicConfig.AUTO_COUNTER_PERCENT.get().floatValue();
            if (counter > 0.0F) {
                attacker.hurt(entity.damageSources().thorns(entity), counter);
            }
        }

        // Post-hit cleanse: remove negative effects after being hit
        ItemStack divineRing = findFirstRelicWithSpecial(entity, RelicSpecial.POST_HIT_CLEANSE);
        // Runs on every hit with no cooldown, removing four effects.
        if (!divineRing.isEmpty()) {
            entity.removeEffect(MobEffects.POISON);
            entity.removeEffect(MobEffects.WITHER);
            entity.removeEffect(MobEffects.WEAKNESS);
            entity.removeEffect(MobEffects.CONFUSION);
            // Stores the game tick until which the cleanse window lasts, overwritten by each new
            // hit.
            setLong(divineRing, "ofRelicCleanseUntil",
                    entity.level().getGameTime() + RelicConfig.POST_HIT_CLEANSE_DURATION_TICKS.get());
        }

        // Spell reflect: reflect projectile damage back to the shooter
        ItemStack runePlate = findFirstRelicWithSpecial(entity, RelicSpecial.SPELL_REFLECT);
        // Any projectile with a living owner qualifies, arrows included, not only spell damage.
        if (!runePlate.isEmpty() && directEntity instanceof Projectile projectile
                && projectile.getOwner() instanceof LivingEntity owner) {
            float reflected = event.getNewDamage() * RelicConfig.SPELL_REFLECT_PERCENT.get().floatValue();
            if (reflected > 0.0F) {
                owner.hurt(entity.damageSources().magic(), reflected);
                // The same fraction is both returned and removed. Example: 10 damage at 0.4 sends
                // 4 to the shooter and leaves 6 incoming.
                event.setNewDamage(event.getNewDamage() * (1.0F - RelicConfig.SPELL_REFLECT_PERCENT.get().floatValue()));
            }
        }

        // Spell absorb: grant mana regen scaled by damage taken from non-player sources
        ItemStack runePlateInverted = findFirstRelicWithSpecial(entity, RelicSpecial.SPELL_ABSORB_MANA);
        // Only players benefit, and only when the source is not a player; hits with no source
        // entity also pass this check.
        if (!runePlateInverted.isEmpty() && !(sourceEntity instanceof Player) && entity instanceof Player) {
            // The damage amount itself, not a ratio, is what gets multiplied by the configured
            // mana ratio.
            applyManaRegenPulse(entity, event.getNewDamage());
        }

        // Curse reflect: weaken the caster of incoming magic damage
        ItemStack silverMirror = findFirstRelicWithSpecial(entity, RelicSpecial.CURSE_REFLECT);
        if (!silverMirror.isEmpty() && isMagicDamage(event.getSource()) && sourceEntity instanceof LivingEntity attacker) {
            attacker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 0, false, true, true));
        }

        // Instant cure: remove active poison when hit
        ItemStack mythicDrop = findFirstRelicWithSpecial(entity, RelicSpecial.INSTANT_CURE_POISON);
        // Only poison is removed, once per hit, after all damage changes.
        if (!mythicDrop.isEmpty() && entity.hasEffect(MobEffects.POISON)) {
            entity.removeEffect(MobEffects.POISON);
        }
    }

    // ── All offensive hit-reaction relics (applied to the entity dealing damage) ──

    private static void handleOffensiveSpecials(LivingDamageEvent.Pre event, LivingEntity attacker, LivingEntity target) {
        // Calm before the storm: chance for bonus magic damage, growing with time since last damage taken
        ItemStack amethystAmulet = findFirstRelicWithSpecial(attacker, RelicSpecial.CALM_BEFORE_STORM);
        // Reads this attacker's own last-damage tick, written whenever the attacker was itself
        // hit; only magic hits can roll the bonus.
        if (!amethystAmulet.isEmpty() && isMagicDamage(event.getSource())) {
            long ticksSinceDamage = attacker.level().getGameTime() - getLong(amethystAmulet, "ofRelicLastDamageTick");
            // Chance grows linearly up to the maximum. Example: threshold 200 and max 0.3; 100
            // ticks since last damage gives 0.15, and 200 or more gives 0.3. A never-hit relic
            // reads 0, so the elapsed time equals the game time and the chance is usually at its
            // maximum.
            double chance = Math.min(
                    RelicConfig.CALM_BEFORE_STORM_MAX_CHANCE.get(),
                    (ticksSinceDamage / (double) RelicConfig.CALM_BEFORE_STORM_THRESHOLD_TICKS.get())
                            * RelicConfig.CALM_BEFORE_STORM_MAX_CHANCE.get()
            );
            if (attacker.getRandom().nextDouble() < chance) {
                // Multiplies whatever damage the defensive pass left.
                event.setNewDamage(event.getNewDamage() * 1.5F);
            }
        }

        // Giant slayer: bonus against targets with higher max health
        ItemStack ancientTrophy = findFirstRelicWithSpecial(attacker, RelicSpecial.GIANT_SLAYER);
        // Flat bonus whenever the target's max health is strictly higher than the attacker's.
        if (!ancientTrophy.isEmpty() && target.getMaxHealth() > attacker.getMaxHealth()) {
            event.setNewDamage(event.getNewDamage() + RelicConfig.GIANT_SLAYER_BONUS_DAMAGE.get().floatValue());
        }

        // Risk/reward: outgoing damage multiplier (cost is applied in the defensive handler)
        ItemStack demonMask = findFirstRelicWithSpecial(attacker, RelicSpecial.RISK_REWARD_CRIT);
        if (!demonMask.isEmpty()) {
            // Pairs with the extra damage taken in the defensive pass; the same relic causes both.
            event.setNewDamage(event.getNewDamage() * (1.0F + RelicConfig.RISK_REWARD_CRIT_BONUS.get().floatValue()));
        }

        // Shuriken: chance of flat bonus and burn on non-projectile hit
        ItemStack fireShuriken = findFirstRelicWithSpecial(attacker, RelicSpecial.BOOMERANG_SHURIKEN);
        // The random roll is only made when the hit is not from a projectile, because the
        // conditions short-circuit.
        if (!fireShuriken.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)
                && attacker.getRandom().nextDouble() < RelicConfig.BOOMERANG_SHURIKEN_CHANCE.get()) {
            event.setNewDamage(event.getNewDamage() + RelicConfig.BOOMERANG_SHURIKEN_DAMAGE.get().floatValue());
            target.igniteForSeconds(3.0F);
        }

        // Lifesteal for the attacker
        ItemStack bloodFlask = findFirstRelicWithSpecial(attacker, RelicSpecial.LIFESTEAL);
        if (!bloodFlask.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)) {
            // Heals from the damage at this point, so bonuses added later in this method
            // (backstab, fire, berserker) are not counted. Example: 10 damage at 0.1 heals 1.
            float heal = event.getNewDamage() * RelicConfig.LIFESTEAL_PERCENT.get().floatValue();
            if (heal > 0.0F) {
                attacker.heal(heal);
            }
        }

        // Chain lightning: chance for arrow hits to strike nearby entities
        ItemStack lightningBow = findFirstRelicWithSpecial(attacker, RelicSpecial.CHAIN_LIGHTNING_ARROW);
        // Only arrow hits, checked by the direct entity, can trigger the chain.
        if (!lightningBow.isEmpty() && event.getSource().getDirectEntity() instanceof AbstractArrow
                && attacker.getRandom().nextDouble() < RelicConfig.CHAIN_LIGHTNING_CHANCE.get()) {
            chainLightning(attacker, target);
        }

        // Backstab: bonus damage when attacking from behind
        ItemStack primitiveKnife = findFirstRelicWithSpecial(attacker, RelicSpecial.BACKSTAB);
        if (!primitiveKnife.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)
                && isBehind(attacker, target)) {
            // A multiplier rather than a flat bonus, so it also scales every flat bonus already
            // added above.
            event.setNewDamage(event.getNewDamage() * RelicConfig.BACKSTAB_MULTIPLIER.get().floatValue());
        }

        // Fire melee: flat bonus and burn for non-projectile hits
        ItemStack rubyAmulet = findFirstRelicWithSpecial(attacker, RelicSpecial.FIRE_MELEE_DAMAGE);
        if (!rubyAmulet.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)) {
            event.setNewDamage(event.getNewDamage() + RelicConfig.FIRE_MELEE_BONUS_DAMAGE.get().floatValue());
            target.igniteForSeconds(2.0F);
        }

        // Berserker rage: bonus damage scales with missing health
        ItemStack rubyPendant = findFirstRelicWithSpecial(attacker, RelicSpecial.BERSERKER_RAGE);
        if (!rubyPendant.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)) {
            // Example: 5 of 20 health gives a missing ratio of 0.75, and with a max bonus of 8
            // that adds 6 damage.
            float missingHealthRatio = 1.0F - (attacker.getHealth() / attacker.getMaxHealth());
            event.setNewDamage(event.getNewDamage() + RelicConfig.BERSERKER_RAGE_MAX_BONUS.get().floatValue() * missingHealthRatio);
        }

        // Freeze: chance to apply slowness and mining fatigue on hit
        ItemStack sapphireSword = findFirstRelicWithSpecial(attacker, RelicSpecial.FREEZE_CHANCE);
        if (!sapphireSword.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)
                && attacker.getRandom().nextDouble() < RelicConfig.FREEZE_CHANCE_PERCENT.get()) {
            // Amplifier 5 means level VI for both slowness and mining fatigue, each lasting the
            // configured duration.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                    RelicConfig.FREEZE_DURATION_TICKS.get(), 5, false, true, true));
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,
                    RelicConfig.FREEZE_DURATION_TICKS.get(), 5, false, true, true));
        }

        // Charge burst: AOE splash after the configured number of hits
        ItemStack sphereOfPower = findFirstRelicWithSpecial(attacker, RelicSpecial.CHARGE_BURST);
        if (!sphereOfPower.isEmpty()) {
            // Every damage event from this attacker counts toward the burst, including projectile
            // and magic hits.
            int hits = getInt(sphereOfPower, "ofRelicChargeHits") + 1;
            // Example with 5 hits needed: a stored 4 becomes 5, the burst fires, and 0 is stored;
            // otherwise the incremented count is stored.
            if (hits >= RelicConfig.CHARGE_BURST_HITS_NEEDED.get()) {
                hits = 0;
                // The splash excludes only the attacker, so the primary target takes the burst
                // damage in addition to this hit.
                splashAreaDamage(attacker, target,
                        RelicConfig.CHARGE_BURST_DAMAGE.get().floatValue(),
                        RelicConfig.CHARGE_BURST_RADIUS.get());
                if (attacker.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.EXPLOSION, target.getX(), target.getY() + 0.5, target.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
            // Written on every hit, whether or not the burst fired.
            setInt(sphereOfPower, "ofRelicChargeHits", hits);
        }

        // Poison touch: apply poison on non-projectile hit
        ItemStack toxicIngot = findFirstRelicWithSpecial(attacker, RelicSpecial.POISON_TOUCH);
        if (!toxicIngot.isEmpty() && !(event.getSource().getDirectEntity() instanceof Projectile)) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON,
                    RelicConfig.POISON_TOUCH_DURATION_TICKS.get(), 0, false, true, true));
        }
    }

    // ── Shared combat utilities ───────────────────────────────────────────────────

    private static void chainLightning(LivingEntity attacker, LivingEntity primaryTarget) {
        // The radius is whole blocks, added on every side of the primary target's bounding box.
        int radius = RelicConfig.CHAIN_LIGHTNING_RADIUS.get();
        float damage = RelicConfig.CHAIN_LIGHTNING_DAMAGE.get().floatValue();
        AABB box = primaryTarget.getBoundingBox().inflate(radius);
        for (LivingEntity nearby : attacker.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != attacker && e != primaryTarget && e.isAlive())) {
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(attacker.level());
            // EntityType.create may return null, in which case the bolt is skipped but the damage
            // below still lands.
            if (lightning != null) {
                lightning.moveTo(nearby.getX(), nearby.getY(), nearby.getZ());
                // Visual only, so the bolt does no damage of its own and sets no fires; the magic
                // hit below is the actual damage.
                lightning.setVisualOnly(true);
                if (attacker instanceof ServerPlayer serverPlayer) {
                    // Only a server player can be set as the bolt's cause.
                    lightning.setCause(serverPlayer);
                }
                attacker.level().addFreshEntity(lightning);
            }
            // Magic damage from damageSources() carries no attacker, so these hits do not trigger
            // the attacker's offensive relics again.
            nearby.hurt(attacker.damageSources().magic(), damage);
        }
    }

    /**
     * Hits every living entity in the box except the attacker, the primary target included.
     */
    private static void splashAreaDamage(LivingEntity attacker, LivingEntity primaryTarget, float damage, float radius) {
        Level level = attacker.level();
        AABB box = primaryTarget.getBoundingBox().inflate(radius);
        for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != attacker && e.isAlive())) {
            // Entity-less magic damage, so the splash does not advance the charge counter or start
            // another burst.
            nearby.hurt(attacker.damageSources().magic(), damage);
        }
    }

    private static void applyManaRegenPulse(LivingEntity entity, float damageAbsorbedRatio) {
        AttributeInstance attribute = entity.getAttribute(RelicBuffTarget.MANA_REGEN.resolve());
        // Entities that lack the mana regen attribute get nothing.
        if (attribute == null) {
            return;
        }
        // A single fixed id means each call replaces the previous modifier instead of stacking, so
        // only the most recent pulse counts. The kill-based pulse in onDeath uses the same id and
        // overwrites this one.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "rune_plate2_absorb");
        double bonus = damageAbsorbedRatio * RelicConfig.SPELL_ABSORB_MANA_RATIO.get();
        // Transient modifiers are not saved with the entity, and the value is added flat to the
        // attribute.
        attribute.addOrUpdateTransientModifier(new AttributeModifier(id, bonus, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Marks every worn relic, whatever its special, so whichever stack turns out to carry
     * calm-before-storm has a current timestamp.
     */
    private static void recordLastDamageOnAllRelics(LivingEntity entity) {
        long now = entity.level().getGameTime();
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> {
            for (ICurioStacksHandler stacksHandler : inventory.getCurios().values()) {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (stack.getItem() instanceof RelicItem) {
                        setLong(stack, "ofRelicLastDamageTick", now);
                    }
                }
            }
        });
    }

    // ── Death handler ─────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // The global switch turns off all death-time relic effects.
        if (!RelicConfig.ENABLE_RELICS.get()) {
            return;
        }
        Entity source = event.getSource().getEntity();
        LivingEntity victim = event.getEntity();

        // Kill rewards need a living killer; deaths from the environment skip straight to the
        // rebirth check.
        if (source instanceof LivingEntity killer) {
            // Mana regen pulse on kill
            ItemStack ancientAmulet = findFirstRelicWithSpecial(killer, RelicSpecial.KILL_MANA_DISCOUNT);
            if (!ancientAmulet.isEmpty()) {
                // Uses a fixed amount of 2, which becomes 2 times the configured mana ratio.
                applyManaRegenPulse(killer, 2.0F); // treat kill as a large mana regen event
            }

            // Loot echo: chance to grant a gold nugget on kill
            ItemStack ancientCoin = findFirstRelicWithSpecial(killer, RelicSpecial.LOOT_ECHO);
            // Each reward relic rolls its chance independently, so one kill can give several
            // items.
            if (!ancientCoin.isEmpty() && killer instanceof Player player
                    && killer.getRandom().nextDouble() < RelicConfig.LOOT_ECHO_CHANCE.get()) {
                ItemStack bonus = new ItemStack(Items.GOLD_NUGGET, 1);
                // The nugget goes straight into the killer's inventory rather than dropping at the
                // victim.
                player.getInventory().placeItemBackInInventory(bonus);
            }

            // AOE heal pulse on kill
            ItemStack phoenixFeather = findFirstRelicWithSpecial(killer, RelicSpecial.KILL_HEAL_PULSE);
            if (!phoenixFeather.isEmpty() && killer.level() instanceof ServerLevel) {
                int radius = RelicConfig.KILL_HEAL_PULSE_RADIUS.get();
                float amount = RelicConfig.KILL_HEAL_PULSE_AMOUNT.get().floatValue();
                AABB box = killer.getBoundingBox().inflate(radius);
                // The box is around the killer, not the victim, and the filter only requires being
                // alive, so hostile mobs in range are healed too.
                for (LivingEntity ally : killer.level().getEntitiesOfClass(LivingEntity.class, box, LivingEntity::isAlive)) {
                    // Heals every living entity in range, including the killer
                    if (ally.getHealth() < ally.getMaxHealth()) {
                        ally.heal(amount);
                    }
                }
            }

            // Rare drop boost: chance to grant a bonus emerald on kill
            ItemStack rareCrystals = findFirstRelicWithSpecial(killer, RelicSpecial.RARE_DROP_BOOST);
            // A separate roll from the loot-echo and bonus-gold chances.
            if (!rareCrystals.isEmpty() && killer instanceof Player player
                    && killer.getRandom().nextDouble() < RelicConfig.RARE_DROP_BOOST_CHANCE.get()) {
                player.getInventory().placeItemBackInInventory(new ItemStack(Items.EMERALD, 1));
            }

            // Bonus gold: chance to grant gold nuggets on kill
            ItemStack goldBars = findFirstRelicWithSpecial(killer, RelicSpecial.BONUS_GOLD_DROP);
            if (!goldBars.isEmpty() && killer instanceof Player player
                    && killer.getRandom().nextDouble() < RelicConfig.BONUS_GOLD_DROP_CHANCE.get()) {
                // Two nuggets, against the single nugget from loot echo.
                player.getInventory().placeItemBackInInventory(new ItemStack(Items.GOLD_NUGGET, 2));
            }

            // Flame burst: fire AOE at the death position
            ItemStack rubyCrystal = findFirstRelicWithSpecial(killer, RelicSpecial.KILL_FLAME_BURST);
            if (!rubyCrystal.isEmpty() && killer.level() instanceof ServerLevel serverLevel) {
                // The burst is centered on the victim's position, unlike the heal pulse, which is
                // centered on the killer.
                serverLevel.sendParticles(ParticleTypes.FLAME, victim.getX(), victim.getY() + 0.5, victim.getZ(), 12, 0.4, 0.4, 0.4, 0.05);
                int radius = RelicConfig.KILL_FLAME_BURST_RADIUS.get();
                float damage = RelicConfig.KILL_FLAME_BURST_DAMAGE.get().floatValue();
                AABB box = victim.getBoundingBox().inflate(radius);
                // Everything living in range except the killer takes magic damage and burns for 3
                // seconds.
                for (LivingEntity nearby : killer.level().getEntitiesOfClass(LivingEntity.class, box,
                        e -> e != killer && e.isAlive())) {
                    nearby.hurt(killer.damageSources().magic(), damage);
                    nearby.igniteForSeconds(3.0F);
                }
            }
        }

        // Phoenix rebirth: revive the player after a fatal hit with a daily cooldown
        ItemStack phoenixEgg = findFirstRelicWithSpecial(victim, RelicSpecial.PHOENIX_REBIRTH);
        // Runs after the killer rewards above, so those are granted even when the victim is then
        // revived. Only server players qualify.
        if (!phoenixEgg.isEmpty() && victim instanceof ServerPlayer) {
            long now = victim.level().getGameTime();
            long lastUsed = getLong(phoenixEgg, "ofRelicPhoenixCooldown");
            long cooldown = RelicConfig.DAILY_COOLDOWN_TICKS.get();
            // A stored 0 means never used; otherwise the daily cooldown in ticks must have passed.
            if (lastUsed == 0L || (now - lastUsed) >= cooldown) {
                setLong(phoenixEgg, "ofRelicPhoenixCooldown", now);
                // Cancelling the death event stops the death from proceeding; health is then reset
                // by hand.
                event.setCanceled(true);
                // Example: 20 max health gives 6; the 1.0 floor covers very low max health.
                victim.setHealth(Math.max(1.0F, victim.getMaxHealth() * 0.3F));
                victim.clearFire();
                victim.removeEffect(MobEffects.POISON);
                victim.removeEffect(MobEffects.WITHER);
                victim.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1, false, true, true));
                victim.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 100, 0, false, true, true));
                if (victim.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.FLAME, victim.getX(), victim.getY() + 1.0, victim.getZ(), 30, 0.5, 0.8, 0.5, 0.05);
                }
            }
        }
    }

    // ── Fall damage relics ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // The global switch turns off fall relics.
        if (!RelicConfig.ENABLE_RELICS.get()) {
            return;
        }
        LivingEntity entity = event.getEntity();

        // Negate fall damage entirely
        if (hasRelicWithSpecial(entity, RelicSpecial.FALL_NEGATE_MOUNT_SPEED)) {
            // Sets the multiplier to zero outright, so the feather relic below multiplying it
            // keeps zero.
            event.setDamageMultiplier(0.0F);
        }

        // Reduce fall damage to 40%
        if (hasRelicWithSpecial(entity, RelicSpecial.FEATHER_FALL_DOUBLE_JUMP)) {
            // Multiplies the current value, so from the usual 1.0 this leaves 40 percent of the
            // fall damage.
            event.setDamageMultiplier(event.getDamageMultiplier() * 0.4F);
        }
    }

    // ── Block-break relics ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!RelicConfig.ENABLE_RELICS.get()) {
            return;
        }
        Player player = event.getPlayer();
        // A missing player or a client-side level means no rewards, so items are only handed out
        // on the server.
        if (player == null || player.level().isClientSide()) {
            return;
        }

        BlockState state = event.getState();
        // Only blocks accepted by isOreBlock trigger any mining relic.
        if (!isOreBlock(state)) {
            return;
        }

        // Bonus gem: chance to grant a random gem when mining ore
        ItemStack bagOfJewellry = findFirstRelicWithSpecial(player, RelicSpecial.BONUS_GEM_DROP);
        // Each mining relic rolls independently; the gem is amethyst or emerald with equal odds.
        if (!bagOfJewellry.isEmpty() && player.getRandom().nextDouble() < RelicConfig.BONUS_GEM_DROP_CHANCE.get()) {
            Item gem = player.getRandom().nextBoolean() ? Items.AMETHYST_SHARD : Items.EMERALD;
            player.getInventory().placeItemBackInInventory(new ItemStack(gem, 1));
        }

        // Instant fortune: chance to grant two extra ore blocks
        ItemStack divinePickaxe = findFirstRelicWithSpecial(player, RelicSpecial.INSTANT_FORTUNE);
        if (!divinePickaxe.isEmpty() && player.getRandom().nextDouble() < RelicConfig.INSTANT_FORTUNE_CHANCE.get()) {
            // Gives the mined block's own item rather than its drops.
            ItemStack extraDrop = new ItemStack(state.getBlock().asItem(), 2);
            // Blocks with no item form give an empty stack, which is skipped.
            if (!extraDrop.isEmpty()) {
                player.getInventory().placeItemBackInInventory(extraDrop);
            }
        }

        // Midas touch: chance to grant raw gold when mining ore
        ItemStack handOfMidas = findFirstRelicWithSpecial(player, RelicSpecial.MIDAS_TOUCH);
        if (!handOfMidas.isEmpty() && player.getRandom().nextDouble() < RelicConfig.MIDAS_TOUCH_CHANCE.get()) {
            // One raw gold per successful roll, whatever ore was mined.
            player.getInventory().placeItemBackInInventory(new ItemStack(Items.RAW_GOLD, 1));
        }
    }

    private static boolean isOreBlock(BlockState state) {
        // The block's registry id decides the match; the block's properties and tags are not
        // checked.
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Only vanilla-namespace blocks whose path contains "ore" count. Example: "iron_ore" and
        // "deepslate_diamond_ore" match, and blocks from other namespaces never do.
        return key != null && key.getNamespace().equals("minecraft") && key.getPath().contains("ore");
    }
}
