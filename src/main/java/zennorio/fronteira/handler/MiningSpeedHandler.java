package zennorio.fronteira.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import zennorio.fronteira.classsystem.PlayerClassData;
import zennorio.fronteira.classsystem.ZennorioSubJob;
import zennorio.fronteira.config.OFWeaponsConfig;

/**
 * Aplica bonus de velocidade de mineracao a tudo (todos os blocos)
 * para o subjob Mineiro.
 *
 * Usa PlayerEvent.BreakSpeed, que recebe a velocidade de quebra
 * calculada, independente da ferramenta usada.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class MiningSpeedHandler {

    /**
     * Utility holder for event listeners only; never instantiated.
     */
    private MiningSpeedHandler() {}

    /**
     * Mineiro: multiplica a velocidade de quebra por (1 + bonus configurado).
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        // Only server-side player instances get the bonus.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        PlayerClassData data = PlayerClassData.readRoot(serverPlayer);
        if (data.getSubJob() != ZennorioSubJob.MINEIRO) {
            return;
        }

        // The bonus is a fraction. For example, 0.25 turns a break speed of 4.0 into 5.0, and 0
        // leaves it unchanged.
        float bonus = OFWeaponsConfig.MINEIRO_MINING_SPEED_BONUS.get().floatValue();
        float current = event.getNewSpeed();
        // The multiplier applies to the speed as it stands when this listener runs, so other
        // listeners may change it before or after.
        event.setNewSpeed(current * (1.0f + bonus));
    }
}
