// Stand-in for Minecraft 1.21.1's ServerPlayer: a player on the stand-in server, with an op level,
// the messages it received, and the right-click actions of the game's ServerPlayerGameMode.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends Player {
    /** Where the host shows each message a player receives (the start prints it); may be null. */
    public static BiConsumer<ServerPlayer, Component> MESSAGE_SINK;

    public final List<Component> messages = new ArrayList<>();
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Moves the player to a position in the given level, out of the one it was in. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        if (newLevel != level()) {
            level().removeEntity(this);
            newLevel.addFreshEntity(this);
        }
        teleportTo(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        if (MESSAGE_SINK != null) MESSAGE_SINK.accept(this, message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    // ----- the game's right clicks and block breaking (ServerPlayerGameMode) -----

    /** Right-click with the item in the hand: RightClickItem, then Item.use unless cancelled. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level(), this, hand);
        setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** Right-click on a block: RightClickBlock; when not cancelled the block is used (opened). */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
        // When not cancelled this always gives SUCCESS, while the game runs the block's and the
        // item's use and returns their result.
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.SUCCESS;
    }

    /** Right-click on an entity: EntityInteractSpecific, then EntityInteract. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteractSpecific specific = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target));
        if (specific.isCanceled()) return specific.getCancellationResult();
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        // Neither the entity's own interaction nor the held item's use runs here, so an
        // uncancelled click gives PASS.
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** Breaks a block: BlockEvent.BreakEvent, then the block becomes air unless cancelled. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, state, this)).isCanceled()) return false;
        // There are no drops and no game-mode or tool checks here, unlike in the game.
        level().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        return true;
    }
}
