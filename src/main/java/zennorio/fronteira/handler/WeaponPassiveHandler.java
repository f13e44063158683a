/*
 * Applies weapon passives through four NeoForge events. The attribute event replaces the main-hand
 * attack damage and speed of melee weapons with configured values. Each server tick records when
 * the player last moved horizontally into PlayerClassData and turns held-weapon attribute
 * modifiers on or off. The damage event runs the main-hand weapon's passive, which can change
 * damage, add effects or heal; IAIJUTSU reads the move tick that the tick handler stored. The
 * death event restores hunger. Some passives keep per-stack state in the item's custom data
 * component.
 */
package zennorio.fronteira.handler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import zennorio.fronteira.classsystem.PlayerClassData;
import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.item.OFBowItem;
import zennorio.fronteira.item.OFCrossbowItem;
import zennorio.fronteira.item.OFWeaponItem;
import zennorio.fronteira.item.PassiveType;
import zennorio.fronteira.item.WeaponDefinition;
import zennorio.fronteira.item.WeaponKind;

/**
 * Applies weapon passives: melee attribute modifiers, held-weapon modifiers, on-hit effects and on-kill effects.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class WeaponPassiveHandler {
    /**
     * Fixed ids let each tick update the same transient modifier instead of stacking new ones, and
     * let removal find it when the passive stops applying.
     */
    private static final ResourceLocation MOONLIGHT_SPEED_ID = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "moonlight_speed");
    private static final ResourceLocation GRAND_CLAYMORE_ARMOR_ID = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "grand_claymore_armor");
    private static final ResourceLocation HALBERD_RANGE_ID = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "halberd_range");
    private static final ResourceLocation BROADSWORD_KB_ID = ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "broadsword_knockback_resist");

    private WeaponPassiveHandler() {
    }

    @SubscribeEvent
    public static void onAttributes(ItemAttributeModifierEvent event) {
        // Items without a definition and non-melee kinds keep their default modifiers.
        WeaponDefinition definition = OFWeaponItems.definition(event.getItemStack());
        if (definition == null || definition.kind() != WeaponKind.MELEE) {
            return;
        }
        Item item = event.getItemStack().getItem();
        // Pattern switch reads the damage from the item instance, falling back to a config lookup
        // by definition for any other item class.
        float configuredDamage = switch (item) {
            case OFWeaponItem weapon -> weapon.configuredDamage();
            case OFBowItem bow -> bow.configuredDamage();
            case OFCrossbowItem crossbow -> crossbow.configuredDamage();
            default -> OFWeaponsConfig.damageFor(definition);
        };
        // Reusing the vanilla base damage id replaces the item's default modifier instead of
        // adding a second one. Example: tier bonus 3 plus configured 4 adds 7 to the player's base
        // 1, for 8 damage.
        event.replaceModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                Item.BASE_ATTACK_DAMAGE_ID,
                definition.tier().getAttackDamageBonus() + configuredDamage,
                AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        // Attack speed is added to the player's base of 4.0, so a definition value of -2.4 gives
        // 1.6 attacks per second.
        event.replaceModifier(Attributes.ATTACK_SPEED, new AttributeModifier(
                Item.BASE_ATTACK_SPEED_ID,
                definition.attackSpeed(),
                AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Attributes and class data are only changed on the server side.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            Vec3 velocity = player.getDeltaMovement();
            PlayerClassData data = PlayerClassData.readRoot(serverPlayer);
            boolean moved = false;
            // Only horizontal motion counts, so jumping or falling in place does not reset the
            // stand-still timer used by IAIJUTSU.
            if (Math.abs(velocity.x) > 0.01 || Math.abs(velocity.z) > 0.01) {
                data.setLastMoveTick(player.level().getGameTime());
                moved = true;
            }
            // Read once from the main hand; NONE switches every held modifier below off.
            PassiveType heldPassive = getHeldPassive(player);

            // Each modifier is reapplied or removed every tick, so switching weapons or daybreak
            // clears it within one tick. Moonlight adds 20% of the total attack speed.
            applyHeldModifier(player, Attributes.ATTACK_SPEED, MOONLIGHT_SPEED_ID, 0.20D,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, heldPassive == PassiveType.LUZ_LUNAR && player.level().isNight());
            applyHeldModifier(player, Attributes.ARMOR, GRAND_CLAYMORE_ARMOR_ID, 2.0D,
                    AttributeModifier.Operation.ADD_VALUE, heldPassive == PassiveType.GUARDA_REAL);
            applyHeldModifier(player, Attributes.ENTITY_INTERACTION_RANGE, HALBERD_RANGE_ID, 1.0D,
                    AttributeModifier.Operation.ADD_VALUE, heldPassive == PassiveType.ALCANCE);
            applyHeldModifier(player, Attributes.KNOCKBACK_RESISTANCE, BROADSWORD_KB_ID, 0.5D,
                    AttributeModifier.Operation.ADD_VALUE, heldPassive == PassiveType.SOLIDEZ);
            // Class data is written back only on ticks with movement, since lastMoveTick is the
            // only value changed here.
            if (moved) {
                data.copyTo(serverPlayer);
            }
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent.Pre event) {
        // The attacker is the source entity, but the passive always comes from whatever is in the
        // main hand when damage lands.
        Entity source = event.getSource().getEntity();
        if (!(source instanceof Player player)) {
            return;
        }

        if (!(player.getMainHandItem().getItem() instanceof OFWeaponItem weaponItem)) {
            return;
        }
        LivingEntity target = event.getEntity();
        WeaponDefinition definition = weaponItem.definition();
        ItemStack weaponStack = player.getMainHandItem();

        // This is the Pre damage event, so setNewDamage changes the amount before it is applied.
        switch (definition.passive()) {
            case IMPETO -> handleImpeto(weaponStack, target);
            case FRENESI -> {
                // Lifesteal only triggers at or below 12 health, six hearts.
                if (OFWeaponsConfig.ENABLE_PASSIVE_BERSERKER_LIFESTEAL.get() && player.getHealth() <= 12.0F) {
                    player.heal(OFWeaponsConfig.BERSERKER_LIFESTEAL_HP.get().floatValue());
                }
            }
            // 60 ticks is three seconds of Wither I.
            case SANGRAMENTO -> target.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0));
            case ROMPER -> {
                if (player.getRandom().nextFloat() < 0.20F) {
                    // 20% chance of a bonus equal to a quarter of the target's armor, capped at 6:
                    // armor 20 gives +5, armor 30 gives 7.5 capped to 6.
                    event.setNewDamage(event.getNewDamage() + Math.min(target.getArmorValue() * 0.25F, 6.0F));
                }
            }
            case SEDE_DE_SANGUE -> player.heal(OFWeaponsConfig.CRIMSON_CLEAVER_LIFESTEAL.get().floatValue());
            case CONCUSSAO -> {
                if (player.getRandom().nextFloat() < 0.25F) {
                    target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 60, 0));
                }
            }
            case CALAMIDADE -> {
                if (OFWeaponsConfig.ENABLE_PASSIVE_CALAMITY_AOE.get()) {
                    // Each nearby entity takes half of the current damage, e.g. 5 when this hit
                    // deals 10.
                    splashAreaDamage(player, target, event.getNewDamage() * 0.50F,
                            OFWeaponsConfig.CALAMITY_AOE_RADIUS.get().floatValue());
                }
            }
            case ESCAMAS_DO_DRAGAO -> target.igniteForSeconds(5.0F);
            case SACRIFICIO -> {
                float cost = OFWeaponsConfig.SACRIFICIAL_COST_HP.get().floatValue();
                // Health must be strictly above the cost, so with cost 4 at 4 health neither the
                // cost nor the bonus applies.
                if (player.getHealth() > cost) {
                    player.hurt(player.damageSources().magic(), cost);
                    event.setNewDamage(event.getNewDamage() + OFWeaponsConfig.SACRIFICIAL_BONUS_DAMAGE.get().floatValue());
                }
            }
            case OLHO_ARCANO -> target.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100, 0));
            case CORTE_ELFICO -> {
                if (isBehind(player, target)) {
                    // Backstab multiplies the current damage, so 8 becomes 12.
                    event.setNewDamage(event.getNewDamage() * 1.50F);
                }
            }
            case CREPUSCULO -> target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));
            case IAIJUTSU -> {
                if (OFWeaponsConfig.ENABLE_PASSIVE_KATANA_IAIJUTSU.get() && player instanceof ServerPlayer serverPlayer) {
                    long lastMove = PlayerClassData.readRoot(serverPlayer).getLastMoveTick();
                    // Bonus only after standing still for at least 40 ticks
                    if (player.level().getGameTime() - lastMove >= 40L) {
                        // Example: last move at tick 1000 allows the bonus from tick 1040 on, two
                        // seconds of standing still.
                        event.setNewDamage(event.getNewDamage() + OFWeaponsConfig.KATANA_IAIJUTSU_BONUS.get().floatValue());
                        player.sendSystemMessage(Component.literal("Iaijutsu!").withStyle(ChatFormatting.GOLD));
                    }
                }
            }
            case CEIFAR -> {
                if (player.getRandom().nextFloat() < 0.15F) {
                    target.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 0));
                }
            }
            case VITALIDADE -> {
                if (target.hasEffect(MobEffects.POISON)) {
                    player.heal(0.5F);
                }
            }
            case PACTO -> {
                // The armed flag is cleared on use, so the bonus applies to one hit per arming.
                if (consumeBoolean(weaponStack, "DemonicPactArmed")) {
                    event.setNewDamage(event.getNewDamage() + OFWeaponsConfig.DEMONIC_BONUS_DAMAGE.get().floatValue());
                }
            }
            // Amplifier 2 is Slowness III, for 1.5 seconds.
            case PERMAFROST -> target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 2));
            case BANE_DO_LOBISOMEM -> {
                // Bonus applies to targets tagged as undead or as illagers.
                if (target.getType().is(EntityTypeTags.UNDEAD) || target.getType().is(EntityTypeTags.ILLAGER)) {
                    event.setNewDamage(event.getNewDamage() + OFWeaponsConfig.LYCANBANE_BONUS.get().floatValue());
                }
            }
            case APICE -> {
                if (OFWeaponsConfig.ENABLE_PASSIVE_ZENITH_LIGHTNING.get()
                        && player.getRandom().nextDouble() < OFWeaponsConfig.ZENITH_LIGHTNING_CHANCE.get()) {
                    strikeLightning(player, target);
                }
            }
            default -> {
            }
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        Entity source = event.getSource().getEntity();
        if (!(source instanceof Player player)) {
            return;
        }
        if (!(player.getMainHandItem().getItem() instanceof OFWeaponItem weaponItem)) {
            return;
        }
        // eat(2, …) restores 2 food points, one hunger icon, on each kill.
        if (weaponItem.definition().passive() == PassiveType.DRENAGEM_DE_ALMA
                && OFWeaponsConfig.ENABLE_PASSIVE_SOUL_EDGE_HUNGER.get()) {
            player.getFoodData().eat(2, 0.25F);
        }
    }

    /**
     * Looks up the stack definition, so any item with one counts, not only OFWeaponItem.
     */
    private static PassiveType getHeldPassive(Player player) {
        WeaponDefinition definition = OFWeaponItems.definition(player.getMainHandItem());
        return definition == null ? PassiveType.NONE : definition.passive();
    }

    /**
     * Transient modifiers are not saved with the player; the tick handler restores them. A missing
     * attribute instance is skipped.
     */
    private static void applyHeldModifier(Player player, Holder<Attribute> attribute, ResourceLocation id,
                                          double amount, AttributeModifier.Operation operation, boolean active) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        if (active) {
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        } else {
            instance.removeModifier(id);
        }
    }

    /**
     * The counter lives on the weapon stack, not the target: hits 1 and 2 are stored, the third
     * applies Slowness II for two seconds and resets to 0, even if each hit struck a different
     * target.
     */
    private static void handleImpeto(ItemStack weaponStack, LivingEntity target) {
        int hits = getInt(weaponStack, "ImpetoHits") + 1;
        if (hits >= 3) {
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 1));
            hits = 0;
        }
        setInt(weaponStack, "ImpetoHits", hits);
    }

    /**
     * inflate grows the box by radius on every side, giving a cube rather than a sphere. Magic
     * damage has no attacking entity, so these hits return early in onDamage and cannot chain
     * further splashes.
     */
    private static void splashAreaDamage(Player player, LivingEntity primaryTarget, float damage, float radius) {
        Level level = player.level();
        AABB box = primaryTarget.getBoundingBox().inflate(radius);
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class, box,
                entity -> entity != player && entity != primaryTarget && entity.isAlive());
        for (LivingEntity nearbyTarget : nearby) {
            nearbyTarget.hurt(nearbyTarget.damageSources().magic(), damage);
        }
    }

    // The attacker counts as behind when it lies roughly opposite to where the target is looking
    private static boolean isBehind(Player attacker, LivingEntity target) {
        // Example: an attacker straight behind gives a dot of -1 and counts; one at the side gives
        // 0 and does not. The threshold accepts about 117 degrees or more from the look direction.
        Vec3 look = target.getViewVector(1.0F).normalize();
        Vec3 directionToAttacker = attacker.position().subtract(target.position()).normalize();
        return look.dot(directionToAttacker) < -0.45D;
    }

    private static void strikeLightning(Player player, LivingEntity target) {
        // create can return null, in which case neither the bolt nor its damage happens.
        LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(player.level());
        if (lightning == null) {
            return;
        }
        lightning.moveTo(target.getX(), target.getY(), target.getZ());
        // A visual-only bolt deals no damage and starts no fire; the fixed 4 damage below is
        // applied separately.
        lightning.setVisualOnly(true);
        if (player instanceof ServerPlayer serverPlayer) {
            lightning.setCause(serverPlayer);
        }
        player.level().addFreshEntity(lightning);
        // Magic damage has no attacking entity, so it does not trigger this handler's passives
        // again.
        target.hurt(target.damageSources().magic(), 4.0F);
    }

    private static int getInt(ItemStack stack, String key) {
        // Missing data or key reads as 0, so the first hit starts counting from zero.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(key);
    }

    private static void setInt(ItemStack stack, String key, int value) {
        // Creates the custom data component when the stack has none.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(key, value));
    }

    private static boolean consumeBoolean(ItemStack stack, String key) {
        // A missing key reads as false, leaving the stack untouched.
        boolean current = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(key);
        if (current) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.remove(key));
            return true;
        }
        return false;
    }
}
