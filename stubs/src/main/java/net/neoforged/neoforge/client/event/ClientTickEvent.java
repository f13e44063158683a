// Stand-in for NeoForge 21.1's ClientTickEvent; Post is posted by MinecraftServer.tickServer() on a client dist.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
    }
}
