// Stand-in for NeoForge 21.1's IPayloadContext: the sending player and work to run on the server.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
