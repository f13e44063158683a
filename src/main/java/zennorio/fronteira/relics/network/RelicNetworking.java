/*
 * Registers the relic activation payload for client-to-server play, so received packets decode
 * through its codec and reach RelicAbilityHandler.handleActivate.
 */
package zennorio.fronteira.relics.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import zennorio.fronteira.relics.handler.RelicAbilityHandler;

public final class RelicNetworking {

    private RelicNetworking() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same version string for this channel to be
        // negotiated.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                RelicActivatePayload.TYPE,
                RelicActivatePayload.STREAM_CODEC,
                RelicAbilityHandler::handleActivate);
    }
}
