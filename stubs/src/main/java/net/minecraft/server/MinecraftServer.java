// Stand-in for Minecraft 1.21.1's MinecraftServer: the overworld and the nether, the player list, the commands, tasks
// queued for the next tick, and the tick that moves it all.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private static MinecraftServer current;

    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>(); // saved persistent data of players who left

    public MinecraftServer() {
        this(0L);
    }

    public MinecraftServer(long seed) {
        Items.AIR.getClass(); // the vanilla items and blocks register themselves on first use
        this.overworld = new ServerLevel(this, Level.OVERWORLD, seed);
        this.nether = new ServerLevel(this, Level.NETHER, seed);
        current = this;
    }

    public static MinecraftServer current() {
        return current;
    }

    /** Server start: the commands are registered through RegisterCommandsEvent. */
    public MinecraftServer start() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        return this;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The level of the dimension, or null when there is none. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        // Only the overworld and the nether exist here, while the game also has the end.
        return dimension.equals(Level.OVERWORLD) ? overworld : dimension.equals(Level.NETHER) ? nether : null;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** A player joins with an op level: added to the overworld and the list, then PlayerLoggedInEvent. */
    public ServerPlayer joinPlayer(String name, int opLevel) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name), opLevel);
        CompoundTag saved = playerData.remove(id);
        if (saved != null) player.getPersistentData().merge(saved); // a returning player's saved data is loaded first
        overworld.addFreshEntity(player);
        playerList.getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A player leaves: out of the list and the level; its persistent data is saved for its next join. */
    public void leavePlayer(ServerPlayer player) {
        playerData.put(player.getUUID(), player.getPersistentData().copy());
        playerList.getPlayers().remove(player);
        player.discard();
    }

    public void execute(Runnable task) {
        // A task is always queued for the next tick here, while Minecraft runs it at once when
        // called on the server thread.
        tasks.add(task);
    }

    /** One game tick: the queued tasks, the levels and their entities, then the client tick in single-player. */
    public void tickServer() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        overworld.tick();
        nether.tick();
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }
}
