package zennorio.fronteira.handler;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import zennorio.fronteira.classsystem.PlayerClassData;
import zennorio.fronteira.classsystem.ZennorioSubJob;

/**
 * Aplica effects passivos baseados na subclasse do jogador.
 *
 * IMPORTANTE: Os effects usam AttributeModifier com ID proprio por subjob.
 * Quando o jogador troca de profissao, o modifier anterior eh removido e
 * o novo eh aplicado (verificado a cada 40 ticks e no login).
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class PassiveEffectsHandler {

    /**
     * Every ID must be unique within its attribute. Luck alone carries four of them, and sync
     * finds each modifier by ID. Renaming an ID leaves the old permanent modifier on players who
     * already have it.
     */
    private static final ResourceLocation MINEIRO_LUCK_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "mineiro_luck");
    private static final ResourceLocation MINEIRO_KB_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "mineiro_knockback");

    // Explorador: +1.0 Luck fixo + 0.03 velocidade
    private static final ResourceLocation EXPL_LUCK_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "explorador_luck");
    private static final ResourceLocation EXPL_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "explorador_speed");

    // Cozinheiro: +4 HP + 0.01 velocidade
    private static final ResourceLocation COZ_HEALTH_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "cozinheiro_health");
    private static final ResourceLocation COZ_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "cozinheiro_speed");

    // Pescador: +1.5 Luck fixo + -0.01 velocidade
    private static final ResourceLocation PESC_LUCK_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "pescador_luck");
    private static final ResourceLocation PESC_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "pescador_speed");

    // Mago Ocultista: +2 Luck + 2 HP (1 coracao)
    private static final ResourceLocation OCULT_LUCK_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "mago_ocultista_luck");
    private static final ResourceLocation OCULT_HEALTH_ID =
            ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", "mago_ocultista_health");

    /**
     * Utility holder for event listeners only; never instantiated.
     */
    private PassiveEffectsHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (serverPlayer.level().isClientSide()) return;
        long tick = serverPlayer.level().getGameTime();
        // Game time is shared by the whole world, so every player syncs on the same tick. A subjob
        // change can take up to 39 ticks to apply.
        if (tick % 40 != 0) return; // Check every 2 seconds

        syncAll(serverPlayer);
    }

    /**
     * Ao logar, aplica effects imediatamente, sem esperar a verificacao
     * periodica do tick.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Applies the effects at once, without waiting for the next multiple of 40.
            syncAll(serverPlayer);
        }
    }

    /**
     * Sincroniza TODOS os effects passivos baseado na subclasse.
     * Chamado no tick e no login.
     */
    private static void syncAll(ServerPlayer player) {
        PlayerClassData data = PlayerClassData.readRoot(player);
        ZennorioSubJob job = data.getSubJob();

        // At most one of these flags is true. Every modifier for the other subjobs is removed on
        // each pass.
        boolean isMineiro = job == ZennorioSubJob.MINEIRO;
        boolean isExplorador = job == ZennorioSubJob.EXPLORADOR;
        boolean isCozinheiro = job == ZennorioSubJob.COZINHEIRO;
        boolean isPescador = job == ZennorioSubJob.PESCADOR;
        boolean isOcultista = job == ZennorioSubJob.MAGO_OCULTISTA;

        // MINEIRO: +0.5 Luck + -0.5 Knockback
        sync(player, Attributes.LUCK, MINEIRO_LUCK_ID, 0.5, isMineiro);
        sync(player, Attributes.ATTACK_KNOCKBACK, MINEIRO_KB_ID, -0.5, isMineiro);

        // EXPLORADOR: +1.0 Luck + 0.03 velocidade
        sync(player, Attributes.LUCK, EXPL_LUCK_ID, 1.0, isExplorador);
        // ADD_VALUE adds to the base value. With the player's base movement speed of 0.1, this
        // gives 0.13.
        sync(player, Attributes.MOVEMENT_SPEED, EXPL_SPEED_ID, 0.03, isExplorador);

        // COZINHEIRO: +4 HP + 0.01 velocidade
        sync(player, Attributes.MAX_HEALTH, COZ_HEALTH_ID, 4.0, isCozinheiro);
        sync(player, Attributes.MOVEMENT_SPEED, COZ_SPEED_ID, 0.01, isCozinheiro);

        // PESCADOR: +1.5 Luck + -0.01 velocidade
        sync(player, Attributes.LUCK, PESC_LUCK_ID, 1.5, isPescador);
        sync(player, Attributes.MOVEMENT_SPEED, PESC_SPEED_ID, -0.01, isPescador);

        // MAGO OCULTISTA: +2 Luck + 2 HP (1 coracao)
        sync(player, Attributes.LUCK, OCULT_LUCK_ID, 2.0, isOcultista);
        sync(player, Attributes.MAX_HEALTH, OCULT_HEALTH_ID, 2.0, isOcultista);
    }

    /**
     * Sincroniza um attribute modifier especifico.
     * Adiciona o modifier se shouldHave for true e nao existe.
     * Remove se shouldHave for false e existe.
     */
    private static void sync(ServerPlayer player, Holder<Attribute> attr,
                             ResourceLocation modifierId, double value, boolean shouldHave) {
        AttributeInstance inst = player.getAttribute(attr);
        if (inst == null) return;

        // Only presence is checked. Changing a value above does not update players who already
        // have that modifier.
        boolean has = inst.getModifier(modifierId) != null;

        if (shouldHave && !has) {
            // Permanent modifiers are saved with the player, so removal relies on this same ID on
            // a later sync.
            inst.addPermanentModifier(new AttributeModifier(modifierId, value, AttributeModifier.Operation.ADD_VALUE));
        } else if (!shouldHave && has) {
            inst.removeModifier(modifierId);
        }
    }
}
