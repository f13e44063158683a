/*
 * Curios accessory item backing every relic, driven by the definition it is built with. While the
 * relic is equipped, Curios asks it for attribute modifiers built from the definition's buffs and
 * calls its tick hook, which dispatches the definition's special to a periodic effect. A
 * right-click path handles the one special with a use action. All three paths first read the
 * relics-enabled config flag, so turning it off removes buffs, stops tick effects and turns
 * right-click into a pass. Key-triggered actives are fired by the ability handler, not here.
 */
package zennorio.fronteira.relics.item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import zennorio.fronteira.relics.config.RelicConfig;
import zennorio.fronteira.relics.handler.RelicSpecialEffects;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Base item for the relics.
 *
 * <p>A relic is a <b>Curios</b> accessory. While equipped it contributes passive
 * attribute buffs and applies its special effect, gated by
 * {@link RelicConfig#ENABLE_RELICS} and scaled by {@link RelicConfig#GLOBAL_BUFF_MULTIPLIER}.</p>
 */
public class RelicItem extends Item implements ICurioItem {

    /**
     * Definition supplied at construction; buffs, special and tooltip lines all come from it, so
     * one item class serves every relic.
     */
    private final RelicDefinition definition;

    public RelicItem(RelicDefinition definition, Item.Properties properties) {
        super(properties);
        this.definition = definition;
    }

    public RelicDefinition definition() {
        return definition;
    }

    /**
     * Appends the relic's tooltip lines built by {@link RelicTooltip}.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Vanilla tooltip lines come first, and the relic's own lines are appended after them.
        super.appendHoverText(stack, context, tooltip, flag);
        RelicTooltip.append(tooltip, definition);
    }

    /**
     * Hook do Curios: injeta os bônus de atributo quando a relíquia está
     * equipada em um slot. Respeita {@link RelicConfig#ENABLE_RELICS} (toggle
     * total no servidor) e escala todo o valor por
     * {@link RelicConfig#GLOBAL_BUFF_MULTIPLIER}.
     */
    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id, ItemStack stack) {
        // A fresh map is built on each call; returning it empty is how a disabled config strips
        // every buff.
        Multimap<Holder<Attribute>, AttributeModifier> map = LinkedHashMultimap.create();
        if (!RelicConfig.ENABLE_RELICS.get()) return map;

        // Every buff amount is scaled by the same factor: a buff of 2.0 with a multiplier of 1.5
        // becomes a modifier of 3.0, whatever its operation.
        double multiplier = RelicConfig.GLOBAL_BUFF_MULTIPLIER.get();
        for (RelicBuff buff : this.definition.buffs()) {
            Holder<Attribute> attribute = buff.target().resolve();
            // Atributo do Iron's Spells quando a mod sumiu da pasta de mods:
            // pular o bônus em vez de derrubar o servidor.
            if (attribute == null) continue;
            map.put(
                    attribute,
                    new AttributeModifier(id, buff.amount() * multiplier, buff.operation())
            );
        }
        return map;
    }

    /**
     * Hook do Curios: aplica o efeito da relíquia quando ela está
     * equipada em um slot, a cada tick. Em
     * relíquias com {@link RelicSpecial#NONE} não faz nada.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Both conditions are checked every tick, so flipping the config flag takes effect on the
        // next tick without re-equipping.
        if (!RelicConfig.ENABLE_RELICS.get() || this.definition.special() == RelicSpecial.NONE) return;
        LivingEntity entity = slotContext.entity();
        // A slot context without a wearer skips the tick.
        if (entity == null) return;

        applyTickEffect(this.definition.special(), entity, stack);
    }

    /** Dispatcher do efeito periódico da relíquia equipada. */
    private static void applyTickEffect(RelicSpecial special, LivingEntity entity, ItemStack stack) {
        // Effects that take the stack receive the equipped copy, so two relics with the same
        // special each run against their own stack.
        switch (special) {
            case REGEN_PULSE -> RelicSpecialEffects.regenPulse(entity);
            case HASTE_PULSE -> RelicSpecialEffects.hastePulse(entity);
            case FIRE_RESIST_PULSE -> RelicSpecialEffects.fireResistPulse(entity);
            case NIGHT_VISION_PULSE -> RelicSpecialEffects.nightVisionPulse(entity);
            case SLOW_FALLING_PULSE -> RelicSpecialEffects.slowFallingPulse(entity);
            case AQUA_GRACE -> RelicSpecialEffects.aquaGracePulse(entity);
            case SWIM_GRACE -> RelicSpecialEffects.swimGracePulse(entity);
            // Both hunger specials share one pulse, so they behave the same while worn.
            case SLOW_HUNGER, SLOW_HUNGER_RESTORE -> RelicSpecialEffects.slowHungerPulse(entity);
            case INTIMIDATE -> RelicSpecialEffects.intimidatePulse(entity);
            case SNEAK_UNSEEN -> RelicSpecialEffects.sneakUnseenPulse(entity);
            case DARK_GLOW_REPEL -> RelicSpecialEffects.darkGlowRepelPulse(entity);
            case ORE_SCAN -> RelicSpecialEffects.oreScanPulse(entity, stack);
            case JINGLE_SCARE -> RelicSpecialEffects.jingleScarePulse(entity);
            case BIOME_ELEMENT_RESIST -> RelicSpecialEffects.biomeElementResistPulse(entity);
            case LOOT_COMPASS -> RelicSpecialEffects.lootCompassPulse(entity);
            case NIGHT_EMBER_LIGHT -> RelicSpecialEffects.nightEmberLightPulse(entity);
            case XP_BOOST -> RelicSpecialEffects.xpBoostPulse(entity, stack);
            case GOLD_HATCH -> RelicSpecialEffects.goldHatchPulse(entity, stack);
            case TRADE_DISCOUNT -> RelicSpecialEffects.tradeDiscountPulse(entity, stack);
            case VILLAGER_CHARM -> RelicSpecialEffects.villagerCharmPulse(entity, stack);
            case POTION_SAVE -> RelicSpecialEffects.potionSavePulse(entity, stack);
            case POTION_DURATION_BOOST -> RelicSpecialEffects.potionDurationBoostPulse(entity);
            case OUT_OF_COMBAT_REGEN -> RelicSpecialEffects.outOfCombatRegenPulse(entity, stack);
            case CALM_REGEN_BOOST -> RelicSpecialEffects.calmRegenBoostPulse(entity, stack);
            case XP_SCALING_POWER -> RelicSpecialEffects.xpScalingPowerPulse(entity);
            case GRASS_WALK_HEAL -> RelicSpecialEffects.grassWalkHealPulse(entity);
            case UNDEAD_SENSE -> RelicSpecialEffects.undeadSensePulse(entity);
            case CANDLE_LIGHT_REPEL -> RelicSpecialEffects.candleLightRepelPulse(entity);
            case SPIRIT_SIGHT -> RelicSpecialEffects.spiritSightPulse(entity);
            case BACKSTAB_WARNING -> RelicSpecialEffects.backstabWarningPulse(entity);
            case DURABILITY_SAVE -> RelicSpecialEffects.durabilitySavePulse(entity);
            case POISON_IMMUNITY -> RelicSpecialEffects.poisonImmunityPulse(entity);
            case LOOT_MAGNET -> RelicSpecialEffects.lootMagnetPulse(entity);
            case LAVA_TOUCH_IMMUNITY -> RelicSpecialEffects.lavaTouchImmunityPulse(entity);
            case FIRST_CAST_FREE -> RelicSpecialEffects.firstCastFreeUpkeep(entity, stack);
            case EMERGENCY_HEAL -> RelicSpecialEffects.emergencyHealPulse(entity, stack);
            case POST_HIT_CLEANSE -> RelicSpecialEffects.postHitCleanseUpkeep(entity, stack);
            case LOW_HEALTH_FLAME_BURST -> RelicSpecialEffects.lowHealthFlameBurstPulse(entity, stack);
            // Death rose runs its pulse and then its upkeep in the same tick, in that order.
            case DEATH_ROSE_HEALZONE -> {
                RelicSpecialEffects.deathRoseHealzonePulse(entity, stack);
                RelicSpecialEffects.deathRoseHealzoneUpkeep(entity, stack);
            }
            case GLIDE_JUMP -> RelicSpecialEffects.glideJumpPulse(entity, stack);
            case VOID_SAVE_PLATFORM -> RelicSpecialEffects.voidSavePlatformPulse(entity, stack);
            case SPLASH_RELIEF -> RelicSpecialEffects.splashReliefPulse(entity, stack);
            case UNDERWATER_ANCHOR -> RelicSpecialEffects.underwaterAnchorPulse(entity);
            // XP absorb, mist clone and rewind also appear in the key-activated list; here they
            // get only their tick-side method, and the key press reaches them through the ability
            // handler.
            case XP_ABSORB_RELEASE -> RelicSpecialEffects.xpAbsorbPulse(entity, stack);
            case MIST_CLONE -> RelicSpecialEffects.mistCloneUpkeep(entity, stack);
            case REWIND -> RelicSpecialEffects.rewindTrackPulse(entity, stack);
            case DAILY_SURPRISE -> RelicSpecialEffects.dailySurprisePulse(entity, stack);
            // Emergency recall ticks here and is also the only special handled by the right-click
            // use below.
            case EMERGENCY_RECALL -> RelicSpecialEffects.emergencyRecallPulse(entity, stack);

            // Any special not listed, including key-only actives such as wish burst, does nothing
            // per tick.
            default -> { /* especiais sem efeito periódico */ }
        }
    }

    /**
     * Uso com clique direito: apenas a relíquia de
     * {@link RelicSpecial#EMERGENCY_RECALL} responde, marcando o ponto de
     * retorno no servidor.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client and non-server players always get a pass, so the recall mark is only ever set
        // on the server and the client does not predict the use.
        if (!RelicConfig.ENABLE_RELICS.get() || level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.pass(stack);
        }

        if (this.definition.special() == RelicSpecial.EMERGENCY_RECALL) {
            RelicSpecialEffects.emergencyRecallMark(serverPlayer, stack);
            // Here isClientSide is always false, so sidedSuccess yields a consume result.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        // Every other relic passes, leaving right-click to the game's usual handling.
        return InteractionResultHolder.pass(stack);
    }

}
