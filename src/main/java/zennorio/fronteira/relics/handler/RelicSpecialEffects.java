/*
 * Holds static effect routines for relic items. Tick-driven "pulse" and "upkeep" methods take the
 * wearer, and sometimes the relic stack, and apply potion effects, heals, pushes, particles or
 * teleports; ability methods run when a server player activates the relic. Persistent state such
 * as cooldown timestamps, counters, saved positions, UUIDs and flags is kept in the stack's
 * CUSTOM_DATA component through the small get/set helpers, so each relic copy carries its own
 * state. Several methods form pairs that share keys: one writes data and a later call reads it,
 * such as deathRoseHealzonePulse with deathRoseHealzoneUpkeep, mistClone with mistCloneUpkeep,
 * rewindTrackPulse with rewindActivate, and emergencyRecallMark with emergencyRecallPulse.
 */
package zennorio.fronteira.relics.handler;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import zennorio.fronteira.relics.config.RelicConfig;

/**
 * Per-relic tick effects and right-click abilities. Per-item state and cooldowns are
 * stored in the stack's custom data.
 */
public final class RelicSpecialEffects {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private RelicSpecialEffects() {
    }

    // region tiny NBT helpers (stored directly on the item stack, never in memory)

    private static long getLong(ItemStack stack, String key) {
        // copyTag returns a copy, so this read cannot change the stack. A stack without custom
        // data falls back to CustomData.EMPTY, and a missing key reads as 0, which isOffCooldown
        // treats as "never used".
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(key);
    }

    private static void setLong(ItemStack stack, String key, long value) {
        // CustomData.update applies the lambda to a copy of the tag and writes a new component
        // back onto the stack. Writes must go through it; editing a copyTag result would be lost.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(key, value));
    }

    private static int getInt(ItemStack stack, String key) {
        // A missing key reads as 0. oreScanPulse, xpBoostPulse and the XP vase rely on 0 as their
        // starting value.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(key);
    }

    private static void setInt(ItemStack stack, String key, int value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(key, value));
    }

    private static boolean getBoolean(ItemStack stack, String key) {
        // A missing key reads as false. splashReliefPulse and stanceSwitch rely on this default
        // for their first call.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(key);
    }

    private static void setBoolean(ItemStack stack, String key, boolean value) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(key, value));
    }

    // endregion

    // region cooldowns: availability tracked with a game-time timestamp

    /**
     * @return true if the relic was never used or enough ticks have passed since its last-use timestamp.
     */
    private static boolean isOffCooldown(LivingEntity entity, ItemStack stack, String key, long cooldownTicks) {
        // Cooldowns use the level's game time, which keeps counting ticks, not the entity's
        // tickCount, which restarts with the entity.
        long now = entity.level().getGameTime();
        long lastUsed = getLong(stack, key);
        // Worked case: with a cooldown of 200, a stamp of 1000 and a current time of 1150, 150 <
        // 200 and the relic is still cooling; at time 1200 it is ready. A stored 0 always counts
        // as ready.
        return lastUsed == 0 || now - lastUsed >= cooldownTicks;
    }

    /**
     * Records the current game time as this relic's last-use timestamp.
     */
    private static void markUsedNow(LivingEntity entity, ItemStack stack, String key) {
        // Overwrites any earlier stamp. Callers call it once they have committed to firing, so
        // checks that return early do not use up the cooldown.
        setLong(stack, key, entity.level().getGameTime());
    }

    // endregion

    // region tick effects

    public static void regenPulse(LivingEntity entity) {
        // Math.max(1, …) keeps the modulo below from dividing by zero when the config holds 0 or a
        // negative value. With an interval of 40, the heal lands on ticks 0, 40, 80 and so on.
        int interval = Math.max(1, RelicConfig.REGEN_PULSE_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;
        // The health > 0 test skips dying entities, and the max-health test skips the heal call at
        // full health.
        if (entity.getHealth() > 0 && entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(RelicConfig.REGEN_PULSE_HEAL_AMOUNT.get().floatValue());
        }
    }

    public static void hastePulse(LivingEntity entity) {
        int interval = Math.max(1, RelicConfig.HASTE_PULSE_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;
        int duration = Math.max(1, RelicConfig.HASTE_PULSE_DURATION_TICKS.get());
        // Amplifier 0 is Haste I. Particles are hidden but the HUD icon is shown.
        entity.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, duration, 0, false, false, true));
    }

    public static void fireResistPulse(LivingEntity entity) {
        int interval = Math.max(1, RelicConfig.FIRE_RESIST_PULSE_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;
        // The duration is the interval plus 20 ticks, so each application outlasts the gap to the
        // next pulse. For example, an interval of 100 gives 120 ticks and the effect never lapses
        // between pulses.
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, interval + 20, 0, false, false, false));
    }

    public static void nightVisionPulse(LivingEntity entity) {
        int interval = Math.max(1, RelicConfig.NIGHT_VISION_PULSE_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;
        entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, interval + 20, 0, false, false, false));
    }

    public static void slowFallingPulse(LivingEntity entity) {
        // Fixed timing: an 80-tick effect reapplied every 60 ticks leaves a 20-tick overlap.
        if (entity.tickCount % 60 != 0) return;
        entity.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 80, 0, false, false, false));
    }

    public static void aquaGracePulse(LivingEntity entity) {
        // Outside water nothing is applied, and the short effects below run out on their own
        // shortly after the wearer leaves.
        if (!entity.isInWaterOrBubble()) return;
        // Water breathing lasts 60 ticks and is renewed every 40; dolphin's grace lasts 30 ticks
        // and is renewed every 20. Each overlaps its own interval.
        if (entity.tickCount % 40 == 0) {
            entity.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 60, 0, false, false, false));
        }
        if (entity.tickCount % 20 == 0) {
            entity.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 30, 0, false, false, false));
        }
    }

    public static void slowHungerPulse(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // The floor here is 20 ticks, so at most one food point is restored per second.
        int interval = Math.max(20, RelicConfig.SLOW_HUNGER_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        FoodData food = player.getFoodData();
        // Adds one food point per pulse and caps the level at 20. Saturation is not touched.
        if (food.getFoodLevel() < 20) {
            food.setFoodLevel(Math.min(20, food.getFoodLevel() + 1));
        }
    }

    public static void intimidatePulse(LivingEntity entity) {
        // Runs every 40 ticks.
        if (entity.tickCount % 40 != 0) return;
        int radius = RelicConfig.INTIMIDATE_RADIUS.get();
        double chance = RelicConfig.INTIMIDATE_CHANCE.get();
        AABB box = entity.getBoundingBox().inflate(radius);

        // The filter keeps only living Enemy entities at or below 40% of max health. For example,
        // a mob with 20 max health qualifies at 8 or less.
        for (LivingEntity mob : entity.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e instanceof Enemy && e.isAlive() && e.getHealth() <= e.getMaxHealth() * 0.4F)) {
            // Rolled once per qualifying mob with the wearer's random source. A configured chance
            // of 1 or more pushes every such mob, and 0 or less pushes none.
            if (entity.getRandom().nextDouble() < chance) {
                // Pushes the mob horizontally 0.4 away from the wearer and adds a 0.1 upward lift.
                // The vector's Y part is dropped in favour of that fixed lift.
                Vec3 away = mob.position().subtract(entity.position()).normalize().scale(0.4);
                mob.setDeltaMovement(mob.getDeltaMovement().add(away.x, 0.1D, away.z));
            }
        }
    }

    public static void sneakUnseenPulse(LivingEntity entity) {
        // Works only while the wearer crouches, checked every 30 ticks.
        if (!entity.isCrouching()) return;
        if (entity.tickCount % 30 != 0) return;
        int radius = RelicConfig.SNEAK_UNSEEN_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);

        // Only mobs whose current target is the wearer are affected; mobs chasing something else
        // keep their target.
        for (Mob mob : entity.level().getEntitiesOfClass(Mob.class, box, m -> m.getTarget() == entity)) {
            mob.setTarget(null);
        }
    }

    public static void lightRepelPulse(LivingEntity entity) {
        // Every 50 ticks, each living Enemy mob in range has a 5% chance of a 0.3 horizontal push
        // away from the wearer, with no vertical part.
        if (entity.tickCount % 50 != 0) return;
        int radius = RelicConfig.LIGHT_REPEL_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);

        for (Mob mob : entity.level().getEntitiesOfClass(Mob.class, box, m -> m.isAlive() && m instanceof Enemy)) {
            if (mob.getRandom().nextFloat() < 0.05F) {
                Vec3 away = mob.position().subtract(entity.position()).normalize().scale(0.3);
                mob.setDeltaMovement(mob.getDeltaMovement().add(away.x, 0.0D, away.z));
            }
        }
    }

    /**
     * Diamond Glasses: standing still and looking down for the configured number of ticks
     * marks nearby ore blocks with glow particles.
     */
    public static void oreScanPulse(LivingEntity entity, ItemStack stack) {
        // Requires a ServerPlayer because the method uses the server level for particles and sends
        // the player a chat message.
        if (!(entity instanceof ServerPlayer player)) return;

        // Counts as still when horizontal speed squared is below 0.001 and the pitch is above 30
        // degrees; a positive X rotation means looking downward.
        boolean stillFocused = player.getDeltaMovement().horizontalDistanceSqr() < 0.001D
                && player.getXRot() > 30.0F;
        // The focus counter lives on the stack and is written back on every call, whether it rose
        // or was reset.
        int focusTicks = getInt(stack, "ofRelicOreFocus");
        if (stillFocused) {
            focusTicks++;
        } else {
            focusTicks = 0;
        }
        setInt(stack, "ofRelicOreFocus", focusTicks);

        // An equality test, not >=, so the scan fires once per focus session: exactly on the tick
        // the counter reaches the configured value. With a value of 60 it fires on the 60th still
        // tick, and the counter then keeps climbing past 60 until movement resets it to 0.
        if (focusTicks != RelicConfig.ORE_SCAN_FOCUS_TICKS.get()) {
            return;
        }

        int radius = RelicConfig.ORE_SCAN_RADIUS.get();
        BlockPos center = player.blockPosition();
        ServerLevel level = player.serverLevel();

        // Scans a cube with sides of 2r + 1 blocks around the player. A radius of 8 reads 17³ =
        // 4913 block states in one tick.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            BlockState state = level.getBlockState(pos);
            if (isOreBlock(state)) {
                // One glow particle at the centre of each matching block.
                level.sendParticles(ParticleTypes.GLOW, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D,
                        1, 0.1D, 0.1D, 0.1D, 0.0D);
            }
        }

        player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.diamond_glasses.feedback"));
    }

    private static boolean isOreBlock(BlockState state) {
        ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // Accepts any block in the "minecraft" namespace whose registry path contains the
        // substring "ore". Blocks from other namespaces never match.
        return key != null && key.getNamespace().equals("minecraft") && key.getPath().contains("ore");
    }

    /**
     * While moving, nearby animals are pushed away from the wearer.
     */
    public static void jingleScarePulse(LivingEntity entity) {
        // A wearer standing nearly still (horizontal speed squared under 0.003) scares nothing.
        // After that, the pulse runs every 20 ticks.
        if (entity.getDeltaMovement().horizontalDistanceSqr() < 0.003D) return;
        if (entity.tickCount % 20 != 0) return;

        int radius = RelicConfig.JINGLE_SCARE_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);
        for (Animal animal : entity.level().getEntitiesOfClass(Animal.class, box, LivingEntity::isAlive)) {
            // Each living animal in range gets a horizontal push of 0.25 away from the wearer.
            Vec3 away = animal.position().subtract(entity.position()).normalize().scale(0.25);
            animal.setDeltaMovement(animal.getDeltaMovement().add(away.x, 0.0D, away.z));
        }
    }

    /**
     * Reads the current biome's base temperature: hot biomes grant fire resistance, cold ones
     * grant resistance, and anything in between a shorter fire resistance.
     */
    public static void biomeElementResistPulse(LivingEntity entity) {
        if (entity.tickCount % 100 != 0) return;

        // Uses the biome's base temperature, not the height-adjusted temperature at the block.
        double temperature = entity.level().getBiome(entity.blockPosition()).value().getBaseTemperature();
        // Hot is 0.8 or more and cold is 0.15 or less; 0.5, for example, falls to the last branch.
        // The 140-tick effects overlap the 100-tick pulse, while the middle branch's 100 ticks
        // just match it.
        if (temperature >= 0.8D) {
            entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 140, 0, false, false, false));
        } else if (temperature <= 0.15D) {
            entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 140, 0, false, false, false));
        } else {
            entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 100, 0, false, false, false));
        }
    }

    /**
     * Points (with a particle beside the wearer) toward the closest dropped item whose
     * rarity is above common.
     */
    public static void lootCompassPulse(LivingEntity entity) {
        // The interval is at least 5 ticks.
        int interval = Math.max(5, RelicConfig.LOOT_COMPASS_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        int radius = RelicConfig.LOOT_COMPASS_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);
        // Only drops whose rarity is not COMMON are candidates.
        List<ItemEntity> items = entity.level().getEntitiesOfClass(ItemEntity.class, box,
                i -> i.getItem().getRarity() != Rarity.COMMON);
        if (items.isEmpty()) return;

        // A linear scan by squared distance. On a tie the item listed first is kept, because only
        // a strictly smaller distance replaces it.
        ItemEntity closest = items.get(0);
        double bestDist = closest.distanceToSqr(entity);
        for (ItemEntity candidate : items) {
            double d = candidate.distanceToSqr(entity);
            if (d < bestDist) {
                bestDist = d;
                closest = candidate;
            }
        }

        Vec3 direction = closest.position().subtract(entity.position()).normalize();
        // Places the pointer particle 1.2 blocks from the wearer toward the item, raised to 60% of
        // eye height.
        Vec3 particlePos = entity.position().add(direction.scale(1.2D)).add(0.0D, entity.getEyeHeight() * 0.6D, 0.0D);
        if (entity.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.END_ROD, particlePos.x, particlePos.y, particlePos.z,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    public static void nightEmberLightPulse(LivingEntity entity) {
        // Does nothing by day; at night it emits one flame particle above the wearer every 20
        // ticks.
        if (!entity.level().isNight()) return;
        if (entity.tickCount % 20 != 0) return;
        if (entity.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.FLAME, entity.getX(), entity.getY() + 1.0D, entity.getZ(),
                    1, 0.2D, 0.2D, 0.2D, 0.0D);
        }
    }

    public static void goldHatchPulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player)) return;
        // The interval is at least 200 ticks and the amount at least 1 nugget.
        int interval = Math.max(200, RelicConfig.GOLD_HATCH_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        int amount = Math.max(1, RelicConfig.GOLD_HATCH_AMOUNT.get());
        // placeItemBackInInventory fills inventory slots and drops whatever does not fit at the
        // player.
        player.getInventory().placeItemBackInInventory(new ItemStack(Items.GOLD_NUGGET, amount));
        // A null player argument means the chime is sent to everyone nearby, the wearer included.
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.4F, 1.6F);
    }

    public static void outOfCombatRegenPulse(LivingEntity entity, ItemStack stack) {
        long lastHurt = entity.tickCount - entity.getLastHurtByMobTimestamp();
        int interval = Math.max(5, RelicConfig.OUT_OF_COMBAT_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        // The last-damage stamp is read from the stack under a key this method shares with
        // calmRegenBoostPulse and firstCastFreeUpkeep. A missing key reads 0, so the difference
        // equals the whole game time and the threshold is normally met.
        long ticksSinceDamage = entity.level().getGameTime() - getLong(stack, "ofRelicLastDamageTick");
        if (ticksSinceDamage >= RelicConfig.OUT_OF_COMBAT_THRESHOLD_TICKS.get() && entity.getHealth() > 0
                && entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(RelicConfig.OUT_OF_COMBAT_HEAL_AMOUNT.get().floatValue());
        }
    }

    public static void calmRegenBoostPulse(LivingEntity entity, ItemStack stack) {
        // Same flow as outOfCombatRegenPulse, with its own interval, threshold and heal amount but
        // the same last-damage key.
        int interval = Math.max(5, RelicConfig.CALM_REGEN_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        long ticksSinceDamage = entity.level().getGameTime() - getLong(stack, "ofRelicLastDamageTick");
        if (ticksSinceDamage >= RelicConfig.CALM_REGEN_THRESHOLD_TICKS.get() && entity.getHealth() > 0
                && entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(RelicConfig.CALM_REGEN_HEAL_AMOUNT.get().floatValue());
        }
    }

    public static void xpScalingPowerPulse(LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        if (entity.tickCount % 40 != 0) return;

        // The level is clamped to the configured maximum. With a max bonus of 4 and 30 levels for
        // max, level 15 gives 4 × 15/30 = 2.0, and level 40 is clamped to 30, giving 4.0.
        int level = Math.min(player.experienceLevel, RelicConfig.XP_SCALING_LEVELS_FOR_MAX.get());
        double bonus = RelicConfig.XP_SCALING_MAX_BONUS.get()
                * ((double) level / Math.max(1, RelicConfig.XP_SCALING_LEVELS_FOR_MAX.get()));

        AttributeInstance attribute = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attribute == null) return;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "pawn_xp_scaling");
        // The same id is refreshed every 40 ticks, so the modifier tracks level changes. A bonus
        // of zero removes it, and a transient modifier is not saved with the player.
        if (bonus > 0) {
            attribute.addOrUpdateTransientModifier(new AttributeModifier(id, bonus, AttributeModifier.Operation.ADD_VALUE));
        } else {
            attribute.removeModifier(id);
        }
    }

    /**
     * Standing on grass or flowers restores health.
     */
    public static void grassWalkHealPulse(LivingEntity entity) {
        int interval = Math.max(5, RelicConfig.GRASS_WALK_HEAL_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        // Grass blocks are checked one block down, while flowers and grass plants are checked in
        // the entity's own block.
        BlockPos below = entity.blockPosition().below();
        BlockState state = entity.level().getBlockState(below);
        BlockState feet = entity.level().getBlockState(entity.blockPosition()); // flowers and grass stand in the entity's own block
        boolean onGrassOrFlower = feet.is(BlockTags.FLOWERS)
                || feet.is(BlockTags.SMALL_FLOWERS)
                || state.getBlock() == Blocks.GRASS_BLOCK
                || feet.getBlock() == Blocks.SHORT_GRASS
                || feet.getBlock() == Blocks.TALL_GRASS;

        // Heals by the configured amount once per interval while the condition holds and health is
        // below max.
        if (onGrassOrFlower && entity.getHealth() < entity.getMaxHealth()) {
            entity.heal(RelicConfig.GRASS_WALK_HEAL_AMOUNT.get().floatValue());
        }
    }

    /**
     * Reveals nearby undead with a glowing outline.
     */
    public static void undeadSensePulse(LivingEntity entity) {
        int interval = Math.max(5, RelicConfig.UNDEAD_SENSE_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        int radius = RelicConfig.UNDEAD_SENSE_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);
        for (LivingEntity undead : entity.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e.getType().is(EntityTypeTags.UNDEAD) && e.isAlive())) {
            // Glowing lasts the interval plus 5 ticks, so the outline stays until the next pulse
            // renews it.
            undead.addEffect(new MobEffectInstance(MobEffects.GLOWING, interval + 5, 0, false, false, false));
        }
    }

    /**
     * Same behaviour as {@link #lightRepelPulse}.
     */
    public static void candleLightRepelPulse(LivingEntity entity) {
        // Shares lightRepelPulse's timing, radius key and chance, so both relics behave the same.
        lightRepelPulse(entity);
    }

    public static void spiritSightPulse(LivingEntity entity) {
        if (entity.tickCount % 60 != 0) return;
        if (!(entity instanceof ServerPlayer player)) return;

        // The radius is a fixed 12 blocks, not read from config.
        int radius = 12;
        AABB box = entity.getBoundingBox().inflate(radius);
        // Any invisible living entity in the box matches; the wearer's own box lies inside it, so
        // an invisible wearer is marked too.
        for (LivingEntity invisible : entity.level().getEntitiesOfClass(LivingEntity.class, box, Entity::isInvisible)) {
            player.serverLevel().sendParticles(ParticleTypes.SOUL, invisible.getX(), invisible.getY() + 1.0D,
                    invisible.getZ(), 2, 0.2D, 0.3D, 0.2D, 0.0D);
        }
    }

    /**
     * Warns (a particle above the mob) of enemies close behind the player.
     */
    public static void backstabWarningPulse(LivingEntity entity) {
        if (entity.tickCount % 30 != 0) return;
        if (!(entity instanceof ServerPlayer player)) return;

        int radius = RelicConfig.BACKSTAB_WARNING_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);
        for (LivingEntity mob : entity.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e instanceof Enemy && e.isAlive())) {
            // A dot product below -0.6 means the mob lies more than about 127 degrees from the
            // look direction, which is roughly behind the player.
            Vec3 look = entity.getViewVector(1.0F).normalize();
            Vec3 towardsMob = mob.position().subtract(entity.position()).normalize();
            // Besides being behind, the mob must be within 6 blocks (squared distance under 36),
            // even when the configured radius is larger.
            if (look.dot(towardsMob) < -0.6D && mob.distanceToSqr(entity) < 36.0D) {
                player.serverLevel().sendParticles(ParticleTypes.ANGRY_VILLAGER,
                        mob.getX(), mob.getY() + 1.0D, mob.getZ(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * Nearby item drops drift toward the wearer like a magnet.
     */
    public static void lootMagnetPulse(LivingEntity entity) {
        if (entity.tickCount % 10 != 0) return;

        int radius = RelicConfig.LOOT_MAGNET_RADIUS.get();
        AABB box = entity.getBoundingBox().inflate(radius);
        for (ItemEntity itemEntity : entity.level().getEntitiesOfClass(ItemEntity.class, box,
                e -> !e.getItem().isEmpty())) {
            // Every 10 ticks, each non-empty drop in range is nudged toward the wearer's feet.
            Vec3 towards = entity.position().subtract(itemEntity.position());
            // Drops within 0.5 blocks (squared length 0.25) are left alone. This avoids
            // normalising a near-zero vector and keeps items from overshooting back and forth.
            if (towards.lengthSqr() > 0.25D) {
                // Adds 0.15 per pulse to the item's existing motion rather than replacing it.
                itemEntity.setDeltaMovement(itemEntity.getDeltaMovement().add(towards.normalize().scale(0.15D)));
            }
        }
    }

    /**
     * When touching lava without fire resistance, grants fire resistance for a short
     * window and clears fire.
     */
    public static void lavaTouchImmunityPulse(LivingEntity entity) {
        if (!entity.isInLava()) return;
        // Skips when any fire resistance is active, so the short window is granted again only
        // after the current one ends while still in lava.
        if (entity.hasEffect(MobEffects.FIRE_RESISTANCE)) return;

        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE,
                RelicConfig.LAVA_TOUCH_IMMUNITY_DURATION_TICKS.get(), 0, false, false, false));
        // Also puts out burning already caught from the lava.
        entity.clearFire();
    }

    /**
     * Entering water (transition from dry -> wet) refills air and grants water breathing.
     */
    public static void splashReliefPulse(LivingEntity entity, ItemStack stack) {
        boolean inWater = entity.isInWaterOrBubble();
        // Holds the water state from the previous call. A missing key reads false, so being in
        // water on the first call counts as entering.
        boolean wasInWater = getBoolean(stack, "ofRelicWasInWater");

        // Fires only on the dry-to-wet edge; staying in water does not refill air again.
        if (inWater && !wasInWater) {
            entity.setAirSupply(entity.getMaxAirSupply());
            entity.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING,
                    RelicConfig.SPLASH_RELIEF_DURATION_TICKS.get(), 0, false, false, false));
        }

        // Written on every call, including while dry, so the next call compares against this tick.
        setBoolean(stack, "ofRelicWasInWater", inWater);
    }

    /**
     * Aquamarine Helmet: while submerged, gains full knockback resistance.
     */
    public static void underwaterAnchorPulse(LivingEntity entity) {
        // No attribute means nothing can be changed.
        AttributeInstance attribute = entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if (attribute == null) return;

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "aquamarine_helmet_anchor");
        // isUnderWater requires the eyes to be submerged, which is stricter than the
        // isInWaterOrBubble check the other water relics use.
        if (entity.isUnderWater()) {
            // A full 1.0 is added with a fixed id, so repeated calls replace rather than stack.
            // Leaving the water removes it, and removing an absent id changes nothing.
            attribute.addOrUpdateTransientModifier(new AttributeModifier(id, 1.0D, AttributeModifier.Operation.ADD_VALUE));
        } else {
            attribute.removeModifier(id);
        }
    }

    /**
     * Clears the cast-used flag once enough time has passed since the last damage.
     */
    public static void firstCastFreeUpkeep(LivingEntity entity, ItemStack stack) {
        // Reads the same last-damage key as the regen pulses; a missing key reads 0, so the reset
        // threshold is normally met.
        long ticksSinceDamage = entity.level().getGameTime() - getLong(stack, "ofRelicLastDamageTick");
        // Once past the threshold the flag is written false on every call.
        if (ticksSinceDamage >= RelicConfig.FIRST_CAST_FREE_COMBAT_RESET_TICKS.get()) {
            setBoolean(stack, "ofRelicCastUsed", false);
        }
    }

    /**
     * A burst of healing when health is critically low (2 or less), on the daily cooldown.
     */
    public static void emergencyHealPulse(LivingEntity entity, ItemStack stack) {
        // Triggers only while health is above 0 and at most 2.0, one heart.
        if (entity.getHealth() <= 0 || entity.getHealth() > 2.0F) return;
        if (!isOffCooldown(entity, stack, "ofRelicEmergencyHeal", RelicConfig.DAILY_COOLDOWN_TICKS.get())) return;

        // Stamped before healing, so the same critical moment cannot trigger twice before the
        // cooldown runs out.
        markUsedNow(entity, stack, "ofRelicEmergencyHeal");
        entity.heal(RelicConfig.EMERGENCY_HEAL_AMOUNT.get().floatValue());
        // The regeneration is visible and shows an icon, unlike the silent tick effects.
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0, false, true, true));
    }

    /**
     * While the stored "cleanse until" timestamp is active, keeps removing negative effects.
     */
    public static void postHitCleanseUpkeep(LivingEntity entity, ItemStack stack) {
        // A zero or missing stamp means no window. The window includes the stored tick itself,
        // because only a time strictly after it returns.
        long until = getLong(stack, "ofRelicCleanseUntil");
        if (until == 0 || entity.level().getGameTime() > until) return;

        // Removes exactly these four effects on every call inside the window, so any of them
        // reapplied meanwhile is stripped again on the next tick.
        entity.removeEffect(MobEffects.POISON);
        entity.removeEffect(MobEffects.WITHER);
        entity.removeEffect(MobEffects.WEAKNESS);
        entity.removeEffect(MobEffects.CONFUSION);
    }

    /**
     * When health drops below a fraction, unleashes a burst of flame around the wearer,
     * on a cooldown.
     */
    public static void lowHealthFlameBurstPulse(LivingEntity entity, ItemStack stack) {
        // The threshold is a fraction of max health: 0.25 with 20 max health fires at 5 or less.
        if (entity.getHealth() > entity.getMaxHealth() * RelicConfig.LOW_HEALTH_FLAME_THRESHOLD.get()) return;
        if (!isOffCooldown(entity, stack, "ofRelicLowHealthFlame",
                RelicConfig.LOW_HEALTH_FLAME_COOLDOWN_TICKS.get())) {
            return;
        }

        markUsedNow(entity, stack, "ofRelicLowHealthFlame");
        int radius = RelicConfig.LOW_HEALTH_FLAME_RADIUS.get();
        float damage = RelicConfig.LOW_HEALTH_FLAME_DAMAGE.get().floatValue();
        AABB box = entity.getBoundingBox().inflate(radius);

        for (LivingEntity nearby : entity.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != entity && e.isAlive())) {
            // Magic damage from the plain damage source, with no attacker attached, followed by
            // three seconds of burning.
            nearby.hurt(entity.damageSources().magic(), damage);
            nearby.igniteForSeconds(3.0F);
        }

        if (entity.level() instanceof ServerLevel serverLevel) {
            // Twenty flame particles spread around the wearer's waist.
            serverLevel.sendParticles(ParticleTypes.FLAME, entity.getX(), entity.getY() + 0.5D, entity.getZ(),
                    20, 0.6D, 0.4D, 0.6D, 0.05D);
        }
    }

    /**
     * Death Rose: when health falls to 15% or below, marks a heal zone at the current position
     * for 30 seconds, on a cooldown; standing near an active zone heals.
     */
    public static void deathRoseHealzonePulse(LivingEntity entity, ItemStack stack) {
        // Fires at 15% of max health or less; with 20 max health that is 3 or less.
        if (entity.getHealth() > entity.getMaxHealth() * 0.15F) return;
        if (!isOffCooldown(entity, stack, "ofRelicDeathRose", RelicConfig.DEATH_ROSE_COOLDOWN_TICKS.get())) return;

        markUsedNow(entity, stack, "ofRelicDeathRose");
        BlockPos pos = entity.blockPosition();
        // One update writes the position and expiry together, so the upkeep never sees a
        // half-written zone.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt("ofRelicRoseX", pos.getX());
            tag.putInt("ofRelicRoseY", pos.getY());
            tag.putInt("ofRelicRoseZ", pos.getZ());
            // The zone lasts 20 × 30 = 600 ticks from now.
            tag.putLong("ofRelicRoseExpire", entity.level().getGameTime() + 20L * 30L);
        });
    }

    public static void deathRoseHealzoneUpkeep(LivingEntity entity, ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A missing expiry means no zone was ever set. Expired keys stay on the stack and are
        // rejected by the time check below.
        if (!tag.contains("ofRelicRoseExpire")) return;
        if (entity.level().getGameTime() > tag.getLong("ofRelicRoseExpire")) return;

        BlockPos rosePos = new BlockPos(tag.getInt("ofRelicRoseX"), tag.getInt("ofRelicRoseY"), tag.getInt("ofRelicRoseZ"));
        // Both sides are block positions, within 2.5 blocks, and the heal happens at most once
        // every 20 ticks of the wearer's tickCount.
        if (entity.blockPosition().closerThan(rosePos, 2.5D) && entity.getHealth() < entity.getMaxHealth()
                && entity.tickCount % 20 == 0) {
            entity.heal(RelicConfig.DEATH_ROSE_HEAL_HEALTH.get().floatValue());
        }
    }

    /**
     * Sneaking while falling in the air grants a brief slow-falling burst, on a cooldown.
     */
    public static void glideJumpPulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player)) return;
        // Wants a glide only when crouching, airborne and falling faster than 0.05 per tick
        // downward.
        boolean wantsGlide = player.isCrouching() && player.getDeltaMovement().y < -0.05D && !player.onGround();
        if (!wantsGlide) return;
        if (!isOffCooldown(entity, stack, "ofRelicGlideCooldown", RelicConfig.GLIDE_JUMP_COOLDOWN_TICKS.get())) return;

        // Applied and stamped in the same call, so a new glide needs both a fresh fall and an
        // expired cooldown.
        player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, RelicConfig.GLIDE_JUMP_DURATION_TICKS.get(), 0, false, false, false));
        markUsedNow(entity, stack, "ofRelicGlideCooldown");
    }

    /**
     * Boosts gained XP — watches the player's total experience gained since the last check
     * and grants an extra percentage on top.
     */
    public static void xpBoostPulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player)) return;

        int totalXp = player.totalExperience;
        int lastSeen = getInt(stack, "ofRelicLastSeenXp");
        // A stored 0 is taken as uninitialised, so the first call only records a baseline. A
        // player whose total is exactly 0 keeps recording 0 and gets no bonus until the total
        // rises.
        if (lastSeen == 0) {
            setInt(stack, "ofRelicLastSeenXp", totalXp);
            return;
        }

        int gained = totalXp - lastSeen;
        if (gained > 0) {
            // The percent config is a fraction, rounded up: 7 gained at 0.1 gives ceil(0.7) = 1
            // bonus point.
            int bonus = (int) Math.ceil(gained * RelicConfig.XP_BOOST_PERCENT.get());
            if (bonus > 0) {
                player.giveExperiencePoints(bonus);
            }
        }
        // Re-read after the bonus is granted, so the bonus itself is not counted as new gain on
        // the next call and cannot compound.
        setInt(stack, "ofRelicLastSeenXp", player.totalExperience);
    }

    /**
     * Mantém Herói da Vila (o desconto de troca do jogo) no portador.
     */
    public static void tradeDiscountPulse(LivingEntity entity, ItemStack stack) {
        if (entity.tickCount % 200 != 0) return;
        // A 220-tick effect renewed every 200 ticks leaves a 20-tick overlap.
        entity.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 220, 0, false, false, false));
    }

    /**
     * Mesmo comportamento de {@link #tradeDiscountPulse}.
     */
    public static void villagerCharmPulse(LivingEntity entity, ItemStack stack) {
        // Delegates entirely, so both relics share timing and effect.
        tradeDiscountPulse(entity, stack);
    }

    public static void potionSavePulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player)) return;
        if (entity.tickCount % 10 != 0) return;

        // Procura garrafas vazias no inventário: cada garrafa nova num slot tem uma chance em quatro de voltar com água.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // The stack stores one flag per slot index under a key with the slot number appended.
            ItemStack candidate = player.getInventory().getItem(i);
            // A slot gets one roll when a bottle first appears there. A slot holding several
            // bottles still gets a single roll until it stops holding bottles.
            if (candidate.is(Items.GLASS_BOTTLE) && !getBoolean(stack, "ofRelicPotionWatch_" + i)) {
                setBoolean(stack, "ofRelicPotionWatch_" + i, true);
                if (entity.getRandom().nextInt(4) == 0) {
                    // Removes one bottle and adds a water potion, which placeItemBackInInventory
                    // may put in another slot or drop if the inventory is full.
                    candidate.shrink(1);
                    player.getInventory().placeItemBackInInventory(PotionContents.createItemStack(Items.POTION, Potions.WATER));
                }
            } else if (!candidate.is(Items.GLASS_BOTTLE) && getBoolean(stack, "ofRelicPotionWatch_" + i)) {
                // Clearing the flag lets a bottle that later appears in this slot be rolled again.
                setBoolean(stack, "ofRelicPotionWatch_" + i, false);
            }
        }
    }

    /**
     * A cada 20 ticks, reaplica cada efeito benéfico ativo com 2 ticks a mais.
     */
    public static void potionDurationBoostPulse(LivingEntity entity) {
        if (entity.tickCount % 20 != 0) return;
        // Each beneficial effect is reapplied with 2 extra ticks every 20 ticks, so it runs down
        // 18 ticks per second. A 600-tick effect then lasts about 667 ticks.
        for (MobEffectInstance effect : entity.getActiveEffects()) {
            if (effect.getEffect().value().isBeneficial()) {
                // Ambient, visibility and icon settings are copied so the reapplied effect looks
                // unchanged.
                entity.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration() + 2,
                        effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon()));
            }
        }
    }

    /**
     * A cada 100 ticks, devolve um ponto de durabilidade ao item da mão principal.
     */
    public static void durabilitySavePulse(LivingEntity entity) {
        if (entity.tickCount % 100 != 0) return;
        ItemStack tool = entity.getMainHandItem();
        // isDamaged is false for undamaged or non-damageable stacks, so only worn tools gain back
        // one point every 100 ticks.
        if (tool.isDamaged()) {
            tool.setDamageValue(tool.getDamageValue() - 1);
        }
    }

    /**
     * Removes poison.
     */
    public static void poisonImmunityPulse(LivingEntity entity) {
        // Checked on every call, so poison is removed the tick it is applied.
        if (entity.hasEffect(MobEffects.POISON)) {
            entity.removeEffect(MobEffects.POISON);
        }
    }

    /**
     * Falling near the bottom of the world, stops vertical motion, grants slow falling and moves the
     * entity to 4 blocks above the minimum build height, on a cooldown.
     */
    public static void voidSavePlatformPulse(LivingEntity entity, ItemStack stack) {
        // Triggers only while airborne and no more than 4 blocks above the minimum build height.
        if (entity.getY() > entity.level().getMinBuildHeight() + 4 || entity.onGround()) return;
        if (!isOffCooldown(entity, stack, "ofRelicVoidSave", RelicConfig.VOID_SAVE_COOLDOWN_TICKS.get())) return;

        markUsedNow(entity, stack, "ofRelicVoidSave");
        // Zeroes the vertical speed but keeps horizontal motion.
        entity.setDeltaMovement(entity.getDeltaMovement().x, 0.0D, entity.getDeltaMovement().z);
        entity.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0, false, true, true));
        // X and Z stay the same and Y becomes the minimum build height plus 4; a world floor of
        // -64 puts the entity at -60.
        entity.teleportTo(entity.getX(), entity.level().getMinBuildHeight() + 4, entity.getZ());
    }

    public static void guardianSpiritUpkeep(LivingEntity entity, ItemStack stack) {
    }

    /**
     * In water, tops up air and keeps dolphin's grace active.
     */
    public static void swimGracePulse(LivingEntity entity) {
        if (!entity.isInWaterOrBubble()) return;

        // Every 60 ticks, adds 40 air, capped at the maximum supply.
        if (entity.tickCount % 60 == 0 && entity.getAirSupply() < entity.getMaxAirSupply()) {
            entity.setAirSupply(Math.min(entity.getMaxAirSupply(), entity.getAirSupply() + 40));
        }
        if (entity.tickCount % 20 == 0) {
            // Dolphin's grace lasts 30 ticks and is renewed every 20, as in aquaGracePulse.
            entity.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 30, 0, false, false, false));
        }
    }

    public static void darkGlowRepelPulse(LivingEntity entity) {
        // lightRepelPulse, only where the light level is 7 or lower.
        if (entity.level().getMaxLocalRawBrightness(entity.blockPosition()) > 7) return;
        // Reached only where the raw local brightness is 7 or lower; brighter spots return before
        // this call.
        lightRepelPulse(entity);
    }

    // endregion

    // region ability triggers

    /**
     * Aladdin's Lamp: grants a random strong buff for a moment, with a small chance of a
     * mild slowness on top.
     */
    public static void wishBurst(ServerPlayer player, ItemStack stack) {
        // On cooldown the player gets a message; no stamp is written.
        if (!isOffCooldown(player, stack, "ofRelicWishCooldown", RelicConfig.WISH_BURST_COOLDOWN_TICKS.get())) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.aladdin_lamp.cooldown"));
            return;
        }

        markUsedNow(player, stack, "ofRelicWishCooldown");
        int duration = RelicConfig.WISH_BURST_DURATION_TICKS.get();
        // Three equally likely outcomes: 0 gives Strength II, 1 gives Speed II, 2 gives Luck II.
        // Amplifier 1 means level II.
        int roll = player.getRandom().nextInt(3);
        switch (roll) {
            case 0 -> player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, duration, 1, false, true, true));
            case 1 -> player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, duration, 1, false, true, true));
            default -> player.addEffect(new MobEffectInstance(MobEffects.LUCK, duration, 1, false, true, true));
        }

        // The slowness roll is independent of the buff roll, so it can follow any of the three.
        if (player.getRandom().nextDouble() < RelicConfig.WISH_BURST_BAD_LUCK_CHANCE.get()) {
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 0, false, true, true));
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.6F, 1.4F);
    }

    /**
     * Amethyst Scepter: toggles between melee mode and spell mode (stored as an NBT flag);
     * melee mode adds an attack damage bonus.
     */
    public static void stanceSwitch(ServerPlayer player, ItemStack stack) {
        // Flips the stored flag; a missing key reads false, so the first use enters melee mode.
        boolean meleeMode = !getBoolean(stack, "ofRelicMeleeMode");
        setBoolean(stack, "ofRelicMeleeMode", meleeMode);
        player.sendSystemMessage(meleeMode
                ? Component.translatable("item.zennorio_fronteira.amethyst_septer.melee_mode")
                : Component.translatable("item.zennorio_fronteira.amethyst_septer.spell_mode"));

        AttributeInstance attribute = player.getAttribute(Attributes.ATTACK_DAMAGE);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "amethyst_septer_stance");
        // The flag and message are already updated before this test, so a player without the
        // attribute still switches mode but gets no modifier.
        if (attribute == null) return;
        if (meleeMode) {
            // The fixed id makes repeated switches replace the bonus rather than stack it.
            attribute.addOrUpdateTransientModifier(new AttributeModifier(id, RelicConfig.STANCE_SWITCH_MELEE_BONUS.get(), AttributeModifier.Operation.ADD_VALUE));
        } else {
            attribute.removeModifier(id);
        }
    }

    /**
     * Divine Scepter: blesses every other player within the radius with strength and
     * resistance.
     */
    public static void blessAlly(ServerPlayer player, ItemStack stack) {
        // Unlike most abilities, the stamp is written only after targets are found, so using it
        // with nobody nearby does not start the cooldown.
        if (!isOffCooldown(player, stack, "ofRelicBlessCooldown", RelicConfig.BLESS_ALLY_COOLDOWN_TICKS.get())) return;

        int radius = RelicConfig.BLESS_ALLY_RADIUS.get();
        AABB box = player.getBoundingBox().inflate(radius);
        // Excludes the caster, so only other players are blessed.
        List<Player> allies = player.level().getEntitiesOfClass(Player.class, box,
                p -> p != player);
        if (allies.isEmpty()) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.divine_scepter.no_target"));
            return;
        }

        markUsedNow(player, stack, "ofRelicBlessCooldown");
        int duration = RelicConfig.BLESS_ALLY_DURATION_TICKS.get();
        for (Player ally : allies) {
            ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, duration, 0, false, true, true));
            ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, duration, 0, false, true, true));
        }
    }

    /**
     * Draws a random short-lived buff, on a cooldown.
     */
    public static void cardDraw(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicCardCooldown", RelicConfig.CARD_DRAW_COOLDOWN_TICKS.get())) return;

        markUsedNow(player, stack, "ofRelicCardCooldown");
        int duration = RelicConfig.CARD_DRAW_DURATION_TICKS.get();
        // Five equally likely outcomes; Haste II in case 1 is the only level-II card.
        int roll = player.getRandom().nextInt(5);
        switch (roll) {
            case 0 -> player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, duration, 0, false, true, true));
            case 1 -> player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, duration, 1, false, true, true));
            case 2 -> player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, duration, 0, false, true, true));
            case 3 -> player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, duration, 0, false, true, true));
            default -> player.addEffect(new MobEffectInstance(MobEffects.LUCK, duration, 0, false, true, true));
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.5F, 1.2F);
    }

    /**
     * Enchanted Vase: slowly stores experience over time (every N ticks, up to a cap) —
     * released as XP when the player activates it.
     */
    public static void xpAbsorbPulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof Player player)) return;
        // The interval is at least 20 ticks.
        int interval = Math.max(20, RelicConfig.XP_ABSORB_INTERVAL_TICKS.get());
        if (entity.tickCount % interval != 0) return;

        int stored = getInt(stack, "ofRelicStoredXp");
        int cap = RelicConfig.XP_ABSORB_CAP.get();
        // Nothing is stored once the cap is reached.
        if (stored >= cap) return;

        // Clamps the gain to the room left: cap 100, stored 95 and amount 10 give 5.
        int gain = Math.min(RelicConfig.XP_ABSORB_AMOUNT.get(), cap - stored);
        // Guards against a zero or negative amount in the config.
        if (gain <= 0) return;
        setInt(stack, "ofRelicStoredXp", stored + gain);
    }

    public static void xpAbsorbRelease(ServerPlayer player, ItemStack stack) {
        int stored = getInt(stack, "ofRelicStoredXp");
        // An empty vase sends a message and gives no XP.
        if (stored <= 0) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.enchanted_vase.empty"));
            return;
        }
        // Grants all stored points at once, then zeroes the count.
        player.giveExperiencePoints(stored);
        setInt(stack, "ofRelicStoredXp", 0);
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.7F, 1.0F);
    }

    /**
     * Calms hostile mobs around you: drops their target and slows them.
     */
    public static void calmingSong(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicCalmCooldown", RelicConfig.CALMING_SONG_COOLDOWN_TICKS.get())) return;

        markUsedNow(player, stack, "ofRelicCalmCooldown");
        int radius = RelicConfig.CALMING_SONG_RADIUS.get();
        int duration = RelicConfig.CALMING_SONG_DURATION_TICKS.get();
        AABB box = player.getBoundingBox().inflate(radius);

        // Every Enemy mob in range loses its target and gets Slowness II; mobs that are not Enemy
        // are untouched.
        for (Mob mob : player.level().getEntitiesOfClass(Mob.class, box, m -> m instanceof Enemy)) {
            mob.setTarget(null);
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, 1, false, true, true));
        }
    }

    /**
     * Grants strength to you and every player in range.
     */
    public static void rallyHorn(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicRallyCooldown", RelicConfig.RALLY_HORN_COOLDOWN_TICKS.get())) return;

        markUsedNow(player, stack, "ofRelicRallyCooldown");
        int radius = RelicConfig.RALLY_HORN_RADIUS.get();
        int duration = RelicConfig.RALLY_HORN_DURATION_TICKS.get();
        AABB box = player.getBoundingBox().inflate(radius);

        // The filter accepts every player, so the horn user is buffed too.
        for (Player ally : player.level().getEntitiesOfClass(Player.class, box, p -> true)) {
            ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, duration, 0, false, true, true));
        }
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Magic Ball: tells the player that it is raining, or otherwise how many minutes
     * remain until nightfall.
     */
    public static void forecast(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicForecastCooldown", RelicConfig.FORECAST_COOLDOWN_TICKS.get())) return;

        markUsedNow(player, stack, "ofRelicForecastCooldown");
        Level level = player.level();

        // Rain takes priority; the countdown is reported only in clear weather.
        if (level.isRaining()) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.magic_ball.raining"));
            return;
        }

        // Night is taken to start at day time 13000. At 6000 there are 7000 ticks to go; at 20000
        // there are 24000 − 20000 + 13000 = 17000.
        long dayTime = level.getDayTime() % 24000L;
        long ticksToNight = dayTime < 13000L ? (13000L - dayTime) : (24000L - dayTime + 13000L);
        // Integer division truncates and +1 rounds partial minutes up: 7000 ticks gives 5 + 1 = 6
        // minutes, and under 1200 ticks reports 1 rather than 0.
        int minutes = (int) (ticksToNight / 20L / 60L) + 1;
        player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.magic_ball.forecast", minutes));
    }

    /**
     * Summons a decoy "clone" — an armor stand at the player's position that nearby
     * hostiles drop their target for and walk toward.
     */
    public static void mistClone(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicCloneCooldown", RelicConfig.MIST_CLONE_COOLDOWN_TICKS.get())) return;

        // The stamp is written before the level and spawn checks, so a failed spawn still uses the
        // cooldown.
        markUsedNow(player, stack, "ofRelicCloneCooldown");

        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        // create may return null, in which case nothing more happens.
        ArmorStand stand = EntityType.ARMOR_STAND.create(serverLevel);
        if (stand == null) return;

        stand.setPos(player.getX(), player.getY(), player.getZ());
        stand.setYRot(player.getYRot());
        // The stand floats where the player stood and cannot be damaged.
        stand.setNoGravity(true);
        stand.setShowArms(true);
        stand.setInvulnerable(true);
        serverLevel.addFreshEntity(stand);

        int duration = RelicConfig.MIST_CLONE_DURATION_TICKS.get();
        int radius = RelicConfig.MIST_CLONE_RADIUS.get();
        AABB box = player.getBoundingBox().inflate(radius);

        // Only Enemy mobs in range at the moment of casting are redirected toward the decoy; mobs
        // arriving later are not.
        for (Mob mob : serverLevel.getEntitiesOfClass(Mob.class, box, m -> m instanceof Enemy)) {
            mob.setTarget(null);
            mob.getNavigation().moveTo(stand.getX(), stand.getY(), stand.getZ(), 1.0D);
        }

        // The decoy is removed by mistCloneUpkeep once this time has passed.
        long expireAt = serverLevel.getGameTime() + duration;
        // Stores the expiry and the decoy's UUID so mistCloneUpkeep can find and discard it. A new
        // cast overwrites the previous pair.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putLong("ofRelicCloneExpireGameTime", expireAt);
            tag.putUUID("ofRelicCloneUuid", stand.getUUID());
        });
    }

    /**
     * Removes the decoy and its stored data once the expiry timestamp has passed.
     */
    public static void mistCloneUpkeep(LivingEntity entity, ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // With no expiry stored there is no decoy to track.
        if (!tag.contains("ofRelicCloneExpireGameTime")) return;

        long expireAt = tag.getLong("ofRelicCloneExpireGameTime");
        // Before the expiry time nothing happens.
        if (entity.level().getGameTime() < expireAt) return;

        if (entity.level() instanceof ServerLevel serverLevel && tag.hasUUID("ofRelicCloneUuid")) {
            // getEntity finds only entities loaded in this level.
            Entity clone = serverLevel.getEntity(tag.getUUID("ofRelicCloneUuid"));
            if (clone == null) {
                return; // decoy's chunk not loaded: removed once it loads again
            }
            clone.discard();
        }
        // Reached after a discard, or when there is no server level or no stored UUID; clearing
        // both keys stops further lookups.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, freshTag -> {
            freshTag.remove("ofRelicCloneExpireGameTime");
            freshTag.remove("ofRelicCloneUuid");
        });
    }

    /**
     * Ritual Skull: sacrifices one carried food item for healing, on a cooldown.
     */
    public static void foodSacrificeHeal(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicSacrificeCooldown", RelicConfig.FOOD_SACRIFICE_COOLDOWN_TICKS.get())) return;

        // The cooldown is checked first but stamped only after food is found, so an attempt
        // without food costs nothing.
        ItemStack foodStack = findFoodStack(player);
        if (foodStack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.ritual_skull.no_food"));
            return;
        }

        // Uses up one item from the found stack before healing.
        foodStack.shrink(1);
        markUsedNow(player, stack, "ofRelicSacrificeCooldown");
        player.heal(RelicConfig.FOOD_SACRIFICE_HEAL_AMOUNT.get().floatValue());
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.6F, 0.8F);
    }

    private static ItemStack findFoodStack(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack candidate = player.getInventory().getItem(i);
            // The first non-empty slot, in container order, whose stack has the FOOD component is
            // the one sacrificed.
            if (!candidate.isEmpty() && candidate.has(DataComponents.FOOD)) {
                return candidate;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Short-range blink forward, stopping before blocks, on a cooldown.
     */
    public static void shortTeleport(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicVoidTpCooldown", RelicConfig.SHORT_TELEPORT_COOLDOWN_TICKS.get())) return;

        double distance = RelicConfig.SHORT_TELEPORT_DISTANCE.get();
        Vec3 look = player.getLookAngle().normalize();
        // The ray starts at half eye height, not at the eyes.
        Vec3 from = player.position().add(0.0D, player.getEyeHeight() * 0.5D, 0.0D);
        // Traces against block collision shapes and ignores fluids. With no hit, the result
        // location is the ray's end, the full configured distance away.
        HitResult hit = player.level().clip(new ClipContext(from, from.add(look.scale(distance)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        Vec3 destination = hit.getLocation();
        if (hit.getType() == HitResult.Type.BLOCK) {
            // On a block hit, steps back 0.5 blocks along the look direction so the player is not
            // placed inside the block.
            destination = destination.subtract(look.scale(0.5D));
        }

        markUsedNow(player, stack, "ofRelicVoidTpCooldown");
        // Only X and Z move and the player keeps the current Y; looking up or down only shortens
        // the horizontal reach.
        player.teleportTo(destination.x, player.getY(), destination.z);
        player.level().playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.6F, 1.0F);
    }

    /**
     * Mirror of Kalandra: swaps positions with a previously marked entity (stored as a
     * target UUID in NBT), if it is still alive and loaded.
     */
    public static void positionSwap(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicKalandraCooldown", RelicConfig.POSITION_SWAP_COOLDOWN_TICKS.get())) return;

        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // With no stored target UUID the player is told there is no target and no cooldown is
        // used.
        if (!tag.hasUUID("ofRelicKalandraTarget")) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.mirror_of_kalandra.no_target"));
            return;
        }

        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        // Resolves only entities loaded in the player's current level, and a dead target is
        // refused.
        Entity target = serverLevel.getEntity(tag.getUUID("ofRelicKalandraTarget"));
        if (target == null || !target.isAlive()) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.mirror_of_kalandra.no_target"));
            return;
        }

        markUsedNow(player, stack, "ofRelicKalandraCooldown");
        // Both positions are captured before either teleport so the swap uses the original spots.
        Vec3 playerPos = player.position();
        Vec3 targetPos = target.position();
        player.teleportTo(targetPos.x, targetPos.y, targetPos.z);
        target.teleportTo(playerPos.x, playerPos.y, playerPos.z);
        serverLevel.sendParticles(ParticleTypes.PORTAL, playerPos.x, playerPos.y + 1.0D, playerPos.z, 20, 0.3D, 0.5D, 0.3D, 0.05D);
        serverLevel.sendParticles(ParticleTypes.PORTAL, targetPos.x, targetPos.y + 1.0D, targetPos.z, 20, 0.3D, 0.5D, 0.3D, 0.05D);
    }

    /**
     * Mystic Box: once a day (daily cooldown), rolls a random small reward into your inventory.
     */
    public static void dailySurprisePulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof ServerPlayer player)) return;
        // Checked every 100 ticks, then gated by the daily cooldown.
        if (entity.tickCount % 100 != 0) return;
        if (!isOffCooldown(entity, stack, "ofRelicSurpriseCooldown", RelicConfig.DAILY_COOLDOWN_TICKS.get())) return;

        markUsedNow(entity, stack, "ofRelicSurpriseCooldown");
        // Seven items picked with equal chance, one of each per surprise.
        Item[] pool = {Items.DIAMOND, Items.EMERALD, Items.GOLD_INGOT, Items.ENDER_PEARL,
                Items.EXPERIENCE_BOTTLE, Items.NAME_TAG, Items.SADDLE};
        Item picked = pool[entity.getRandom().nextInt(pool.length)];
        player.getInventory().placeItemBackInInventory(new ItemStack(picked));
        player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.mystic_box.surprise"));
    }

    /**
     * Hourglass: records the position every second in NBT; rewindActivate teleports back
     * to it, on the daily cooldown.
     */
    public static void rewindTrackPulse(LivingEntity entity, ItemStack stack) {
        if (entity.tickCount % 20 != 0) return;
        Vec3 pos = entity.position();
        // Overwritten every 20 ticks, so the saved point is at most about one second old when
        // rewind is used.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putDouble("ofRelicRewindX", pos.x);
            tag.putDouble("ofRelicRewindY", pos.y);
            tag.putDouble("ofRelicRewindZ", pos.z);
        });
    }

    public static void rewindActivate(ServerPlayer player, ItemStack stack) {
        if (!isOffCooldown(player, stack, "ofRelicRewindCooldown", RelicConfig.DAILY_COOLDOWN_TICKS.get())) return;

        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Without a saved point the player is told so and the cooldown is not used.
        if (!tag.contains("ofRelicRewindX")) {
            player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.hourglass.no_data"));
            return;
        }

        markUsedNow(player, stack, "ofRelicRewindCooldown");
        double x = tag.getDouble("ofRelicRewindX");
        double y = tag.getDouble("ofRelicRewindY");
        double z = tag.getDouble("ofRelicRewindZ");
        // Teleports within the player's current level; no dimension is stored for this point.
        player.teleportTo(x, y, z);
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8F, 1.2F);
    }

    /**
     * Key for the recall point's dimension, stored as a resource-location string.
     */
    private static final String RUNE_STONE_DIM_KEY = "ofRelicRecallDim";

    /**
     * Rune Stone: activation marks the current location (and dimension) as a recall point.
     * Recall happens automatically when health drops to 20% or below, on a cooldown.
     */
    public static void emergencyRecallMark(ServerPlayer player, ItemStack stack) {
        Vec3 pos = player.position();
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putDouble("ofRelicRecallX", pos.x);
            tag.putDouble("ofRelicRecallY", pos.y);
            tag.putDouble("ofRelicRecallZ", pos.z);
            // Saves the dimension id, such as minecraft:overworld, so the recall can cross
            // dimensions.
            tag.putString(RUNE_STONE_DIM_KEY, player.level().dimension().location().toString());
        });
        player.sendSystemMessage(Component.translatable("item.zennorio_fronteira.rune_stone.marked"));
    }

    public static void emergencyRecallPulse(LivingEntity entity, ItemStack stack) {
        if (!(entity instanceof ServerPlayer player)) return;
        // Recall is considered only at 20% of max health or less; with 20 max health, 4 or less.
        if (entity.getHealth() > entity.getMaxHealth() * 0.2F) return;

        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains("ofRelicRecallX")) return;
        // Both a stored mark and an expired cooldown are needed before anything is stamped.
        if (!isOffCooldown(entity, stack, "ofRelicRecallCooldown", RelicConfig.EMERGENCY_RECALL_COOLDOWN_TICKS.get())) return;

        markUsedNow(entity, stack, "ofRelicRecallCooldown");
        // Parses the stored dimension id. If the server has no level for it, getLevel returns null
        // and the recall uses the player's current level.
        ServerLevel recallLevel = player.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString(RUNE_STONE_DIM_KEY))));
        // Keeps the player's current facing while moving to the marked coordinates.
        player.teleportTo(recallLevel != null ? recallLevel : player.serverLevel(),
                tag.getDouble("ofRelicRecallX"), tag.getDouble("ofRelicRecallY"), tag.getDouble("ofRelicRecallZ"), player.getYRot(), player.getXRot());
        // A flat heal of 4 health after the recall.
        player.heal(4.0F);
    }

    // endregion
}
