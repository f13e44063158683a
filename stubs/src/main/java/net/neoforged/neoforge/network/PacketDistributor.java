// Stand-in for NeoForge 21.1's PacketDistributor: sendToServer hands the payload, through its codec, to the
// handler registered with playToServer, as sent by the local player (first player online).
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * sendToServer runs the handler at once, on the calling thread, with the first online player as
 * sender, and enqueueWork runs its task straight away. NeoForge instead sends the packet over the
 * connection to the server.
 */
public final class PacketDistributor {
    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, IPayloadContext>> TO_SERVER = new HashMap<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        BiConsumer<CustomPacketPayload, IPayloadContext> handler = TO_SERVER.get(payload.type());
        if (handler == null) throw new IllegalStateException("No server handler for payload " + payload.type().id());
        List<ServerPlayer> players = MinecraftServer.current().getPlayerList().getPlayers();
        if (players.isEmpty()) throw new IllegalStateException("No local player to send " + payload.type().id());
        ServerPlayer sender = players.getFirst();
        handler.accept(payload, new IPayloadContext() {
            public Player player() {
                return sender;
            }

            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
    }
}
