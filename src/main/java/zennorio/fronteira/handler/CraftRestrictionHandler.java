package zennorio.fronteira.handler;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import zennorio.fronteira.classsystem.JobRestrictions;
import zennorio.fronteira.classsystem.PlayerClassData;

/**
 * Bloqueia crafts e interacoes com blocos restritos pelas subclasses
 * Ferreiro e Cozinheiro.
 *
 * Itens craftados que estao restritos sao removidos do inventario logo
 * apos o craft, e o clique direito em blocos restritos eh cancelado.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class CraftRestrictionHandler {

    /**
     * Utility holder for event listeners only; never instantiated.
     */
    private CraftRestrictionHandler() {}

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        ItemStack crafted = event.getCrafting();
        if (crafted.isEmpty()) return;

        // Ferreiro is checked first, so a result restricted for both jobs is reverted only once,
        // with the ferreiro message.
        PlayerClassData data = PlayerClassData.readRoot(player);

        // Restricao de craft do ferreiro
        if (JobRestrictions.isCraftRestricted(crafted, data)) {
            revertCraft(player, crafted, "ferreiro");
        }
        // Restricao de craft do cozinheiro
        else if (JobRestrictions.isCraftRestrictedByCozinheiro(crafted, data)) {
            revertCraft(player, crafted, "cozinheiro");
        }
    }

    /**
     * Bloqueia clique direito em blocos de craft proibidos por job,
     * checando primeiro as restricoes do Ferreiro e depois as do Cozinheiro.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The block check runs before and apart from ClassRestrictionHandler's crafting-table
        // whitelist.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState state = player.level().getBlockState(event.getPos());
        PlayerClassData data = PlayerClassData.readRoot(player);

        // Checa restricoes de bloco para ferreiro
        if (JobRestrictions.isBlockInteractionRestricted(state.getBlock(), data)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            sendMessage(player, "ferreiro");
            // Return early so one click sends only one message.
            return;
        }
        // Checa restricoes de bloco para cozinheiro
        if (JobRestrictions.isCozinheiroBlockInteractionRestricted(state.getBlock(), data)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            sendMessage(player, "cozinheiro");
        }
    }

    private static void revertCraft(ServerPlayer player, ItemStack crafted, String jobType) {
        // Copy the item and count now, because the crafted stack may be moved or merged before the
        // deferred task runs.
        ItemStack template = crafted.copy();
        int amount = crafted.getCount();
        // Deferred so the removal happens after the craft finishes, once the result is on the
        // cursor or in the inventory.
        player.level().getServer().execute(() -> {
            removeMatchingItems(player, template, amount);
            // Re-broadcast do menu para o cliente sincronizar o estado
            if (player.containerMenu != null) {
                // Without this resend, the client can keep showing the removed items.
                player.containerMenu.broadcastFullState();
            }
            sendMessage(player, jobType);
        });
    }

    /**
     * Removes up to `amount` items that match the template's item and components, taking from the
     * cursor first and then from the inventory slots. For example, with amount 4, a cursor of 3
     * and a slot of 1, both end up empty. If fewer matching items exist, the rest is simply not
     * removed.
     */
    private static void removeMatchingItems(ServerPlayer player, ItemStack template, int amount) {
        int remaining = amount;
        Inventory inv = player.getInventory();

        // Com clique normal o item criado fica no cursor: tira dele primeiro
        ItemStack carried = player.containerMenu.getCarried();
        if (ItemStack.isSameItemSameComponents(carried, template)) {
            int take = Math.min(remaining, carried.getCount());
            carried.shrink(take);
            remaining -= take;
        }

        // Percorre todos os slots do inventario
        for (int i = 0; i < inv.getContainerSize() && remaining > 0; i++) {
            ItemStack slot = inv.getItem(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, template)) {
                int take = Math.min(remaining, slot.getCount());
                slot.shrink(take);
                remaining -= take;
            }
        }
        inv.setChanged();
    }

    private static void sendMessage(ServerPlayer player, String jobType) {
        PlayerClassData data = PlayerClassData.readRoot(player);
        long now = player.level().getGameTime();
        if (now - data.getLastRestrictionMessageTick() >= 20L) {
            MutableComponent msg;
            switch (jobType) {
                case "ferreiro" -> msg = JobRestrictions.restrictionMessageFerreiro();
                case "cozinheiro" -> msg = JobRestrictions.restrictionMessageCozinheiro();
                // An unknown job type falls back to the ferreiro message.
                default -> msg = JobRestrictions.restrictionMessageFerreiro();
            }
            player.sendSystemMessage(msg);
            data.setLastRestrictionMessageTick(now);
            data.copyTo(player);
        }
    }
}
