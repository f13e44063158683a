/*
 * Each client tick, drains every queued press of the relic activation key and sends one empty
 * activation packet to the server per press, so presses made within one tick are not lost.
 */
package zennorio.fronteira.relics.client;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import zennorio.fronteira.relics.network.RelicActivatePayload;

/** Observes the keybind each client tick and notifies the server. */
public final class ClientRelicKeyHandler {

    private ClientRelicKeyHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (RelicKeybinds.ACTIVATE_RELICS.consumeClick()) {
            PacketDistributor.sendToServer(new RelicActivatePayload());
        }
    }
}
