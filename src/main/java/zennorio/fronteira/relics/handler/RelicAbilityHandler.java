/*
 * On the server, turns one client activation packet into ability triggers for every equipped relic
 * whose special is in a fixed list. The packet handler defers to the main server thread and
 * resolves the sender as a server player. It then walks the list in order, asks the combat handler
 * for every equipped stack carrying that special, and dispatches each stack through a switch to
 * its effect method.
 */
package zennorio.fronteira.relics.handler;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import zennorio.fronteira.relics.item.RelicSpecial;
import zennorio.fronteira.relics.network.RelicActivatePayload;

/** Fires all equipped active-ability relics on the server. */
public final class RelicAbilityHandler {

    /**
     * Array order is firing order: with a wish-burst relic and a rewind relic both equipped, wish
     * burst fires first whatever their slots. A new active special needs an entry here and a case
     * in triggerAbility, or the key does nothing for it.
     */
    private static final RelicSpecial[] ACTIVATABLE_SPECIALS = {
            RelicSpecial.WISH_BURST,
            RelicSpecial.STANCE_SWITCH,
            RelicSpecial.BLESS_ALLY,
            RelicSpecial.CARD_DRAW,
            RelicSpecial.XP_ABSORB_RELEASE,
            RelicSpecial.CALMING_SONG,
            RelicSpecial.RALLY_HORN,
            RelicSpecial.FORECAST,
            RelicSpecial.MIST_CLONE,
            RelicSpecial.FOOD_SACRIFICE_HEAL,
            RelicSpecial.SHORT_TELEPORT,
            RelicSpecial.REWIND,
            RelicSpecial.POSITION_SWAP,
    };

    private RelicAbilityHandler() {
    }

    /** Called server-side when {@link RelicActivatePayload} arrives from a client. */
    public static void handleActivate(RelicActivatePayload payload, IPayloadContext context) {
        // The work is queued rather than run inline, so the player and world are touched on the
        // server's main thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            // Any sender that is not a server player is ignored without effect.
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            activateAll(serverPlayer);
        });
    }

    private static void activateAll(ServerPlayer player) {
        for (RelicSpecial special : ACTIVATABLE_SPECIALS) {
            List<ItemStack> stacks = RelicCombatHandler.findAllRelicsWithSpecial(player, special);
            // Each matching stack triggers separately, so two equipped copies of the same relic
            // fire twice on one key press.
            for (ItemStack stack : stacks) {
                triggerAbility(special, player, stack);
            }
        }
    }

    private static void triggerAbility(RelicSpecial special, ServerPlayer player, ItemStack stack) {
        switch (special) {
            case WISH_BURST        -> RelicSpecialEffects.wishBurst(player, stack);
            case STANCE_SWITCH     -> RelicSpecialEffects.stanceSwitch(player, stack);
            case BLESS_ALLY        -> RelicSpecialEffects.blessAlly(player, stack);
            case CARD_DRAW         -> RelicSpecialEffects.cardDraw(player, stack);
            case XP_ABSORB_RELEASE -> RelicSpecialEffects.xpAbsorbRelease(player, stack);
            case CALMING_SONG      -> RelicSpecialEffects.calmingSong(player, stack);
            case RALLY_HORN        -> RelicSpecialEffects.rallyHorn(player, stack);
            case FORECAST          -> RelicSpecialEffects.forecast(player, stack);
            case MIST_CLONE        -> RelicSpecialEffects.mistClone(player, stack);
            case FOOD_SACRIFICE_HEAL -> RelicSpecialEffects.foodSacrificeHeal(player, stack);
            case SHORT_TELEPORT    -> RelicSpecialEffects.shortTeleport(player, stack);
            case REWIND            -> RelicSpecialEffects.rewindActivate(player, stack);
            case POSITION_SWAP     -> RelicSpecialEffects.positionSwap(player, stack);
            default -> { /* shouldn't happen; only the listed specials are passed in */ }
        }
    }
}
