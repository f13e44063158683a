package zennorio.fronteira.handler;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import zennorio.fronteira.classsystem.ClassRestrictions;
import zennorio.fronteira.classsystem.JobRestrictions;
import zennorio.fronteira.classsystem.PlayerClassData;

/**
 * Bloqueia o uso de itens proibidos pela classe ou subclasse do jogador.
 *
 * Cobertura:
 * - Ataque (clique esquerdo): AttackEntityEvent
 * - Uso continuado (escudo, arco, comida): LivingEntityUseItemEvent.Start +
 *   polling de isUsingItem()
 * - Clique direito em item: PlayerInteractEvent.RightClickItem
 * - Clique direito em bloco: PlayerInteractEvent.RightClickBlock
 * - Clique direito em entidade: PlayerInteractEvent.EntityInteract
 * - Clique direito em entidade especifica: PlayerInteractEvent.EntityInteractSpecific
 * - Troca de equipamento: LivingEquipmentChangeEvent
 *
 * Mensagem throttled em 1x por segundo para evitar spam do chat.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class ClassRestrictionHandler {

    /**
     * Utility holder for event listeners only; never instantiated.
     */
    private ClassRestrictionHandler() {}

    /**
     * Verifica se o item esta restrito para o jogador considerando classe base
     * E subclasse. Subclasse pode adicionar mais restricoes alem das da
     * classe base.
     */
    private static boolean isUseRestricted(ServerPlayer player, ItemStack stack) {
        // Either the base class or any subjob is enough to block the item; the data is read fresh
        // on each call.
        PlayerClassData data = PlayerClassData.readRoot(player);
        return ClassRestrictions.isRestricted(player, stack)
                || JobRestrictions.isUseRestrictedByAnySubJob(stack, data);
    }

    /**
     * Envia a mensagem de restricao ao jogador com throttle de 1 segundo.
     * Aceita o item que disparou a restricao para escolher a mensagem correta.
     */
    private static void sendRestrictionMessage(ServerPlayer player, ItemStack triggerItem) {
        // This throttle tick is shared with CraftRestrictionHandler.sendMessage, so a message from
        // either one silences both for the next 20 ticks.
        PlayerClassData data = PlayerClassData.readRoot(player);
        long now = player.level().getGameTime();
        long last = data.getLastRestrictionMessageTick();
        // 20 ticks is one second of game time. For example, if the last message was at tick 100, a
        // call at tick 115 sends nothing and a call at tick 120 sends again.
        if (now - last >= 20L) {
            // Mensagem corresponde a prioridade de restricao: se o item
            // dispara a restricao do subjob, mostra mensagem de job. Se so
            // dispara pela classe base, mostra mensagem da classe.
            if (triggerItem != null && !triggerItem.isEmpty()
                    && JobRestrictions.isUseRestrictedByAnySubJob(triggerItem, data)) {
                // A null or empty trigger, as in the one-argument overload, always falls through
                // to the base-class message.
                player.sendSystemMessage(
                        JobRestrictions.restrictionMessageForItem(triggerItem, data));
            } else {
                player.sendSystemMessage(ClassRestrictions.restrictionMessage(data));
            }
            // Only a message that was actually sent moves the throttle window.
            data.setLastRestrictionMessageTick(now);
            // Write the updated tick back to the player so the next call sees it.
            data.copyTo(player);
        }
    }

    private static void sendRestrictionMessage(ServerPlayer player) {
        sendRestrictionMessage(player, null);
    }

    /**
     * Polling de seguranca: se o jogador esta usando um item proibido (escudo,
     * arco, comida, etc.), para imediatamente. Cobre casos onde o evento de
     * inicio de uso nao impediu o uso.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs every tick for every player, so everything after this guard stays cheap while the
        // player is not using an item.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        if (player.isUsingItem()) {
            ItemStack using = player.getUseItem();
            if (isUseRestricted(player, using)) {
                // Stop before messaging so the item is released even if the message is throttled.
                player.stopUsingItem();
                sendRestrictionMessage(player, using);
            }
        }
    }

    /**
     * Cancela o dano de ataque com item proibido.
     */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only the main hand is checked, because that is the item that deals the attack.
        ItemStack mainHand = player.getMainHandItem();
        if (isUseRestricted(player, mainHand)) {
            // Cancelling the event drops the whole attack, damage included.
            event.setCanceled(true);
            sendRestrictionMessage(player, mainHand);
        }
    }

    /**
     * Barreira para uso continuado completo. Cancelar LivingEntityUseItemEvent.Start
     * impede o uso, mas o polling acima ja cobre o caso de quick-use.
     */
    @SubscribeEvent
    public static void onUseItem(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItem();
        if (isUseRestricted(player, stack)) {
            // Cancelling and also stopping the use covers a use that has already begun.
            event.setCanceled(true);
            player.stopUsingItem();
            sendRestrictionMessage(player, stack);
        }
    }

    /**
     * Bloqueia clique direito em qualquer item proibido.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (isUseRestricted(player, stack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            player.stopUsingItem();
            sendRestrictionMessage(player, stack);
        }
    }

    /**
     * Bloqueia clique direito em blocos com item proibido (ex: usar enxada
     * em bloco). Cobre tambem o caso em que o item eh um block item.
     * Permite uso de mesa de encantamento, bigorna etc.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        BlockPos pos = event.getPos();
        BlockState state =
                player.level().getBlockState(pos);
        // Blocos de encantamento/craft ficam liberados mesmo com item proibido na mao.
        if (isEnchantingOrCraftingBlock(state.getBlock())) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (isUseRestricted(player, stack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            player.stopUsingItem();
            sendRestrictionMessage(player, stack);
        }
    }

    private static boolean isEnchantingOrCraftingBlock(Block b) {
        return b == Blocks.ENCHANTING_TABLE
                || b == Blocks.ANVIL
                || b == Blocks.CHIPPED_ANVIL
                || b == Blocks.DAMAGED_ANVIL
                || b == Blocks.GRINDSTONE
                || b == Blocks.SMITHING_TABLE
                || b == Blocks.CRAFTING_TABLE
                || b == Blocks.LOOM
                || b == Blocks.CARTOGRAPHY_TABLE
                || b == Blocks.STONECUTTER;
    }

    /**
     * Bloqueia clique em entidade com item proibido. Cobre interact direto
     * e com hand specificity.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (isUseRestricted(player, stack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            player.stopUsingItem();
            sendRestrictionMessage(player, stack);
        }
    }

    /**
     * Same rule as onEntityInteract, for clicks that target a specific point on the entity.
     */
    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItemStack();
        if (isUseRestricted(player, stack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            player.stopUsingItem();
            sendRestrictionMessage(player, stack);
        }
    }

    /**
     * Monitora equipamento novo (comandos, troca de slot, etc.) e desequipa
     * automaticamente se for proibido. Verifica os slots do jogador (main hand,
     * off hand, head, chest, legs, feet, body).
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.level().isClientSide()) return;

        ItemStack newItem = event.getTo();
        // Unequipping, or moving to an empty slot, never needs checking.
        if (newItem.isEmpty()) return;

        EquipmentSlot slot = event.getSlot();
        // Apenas slots que importam uso/equipped
        if (!isPlayerControlledSlot(slot)) return;

        if (isUseRestricted(player, newItem)) {
            // Executa fora do processamento do evento para nao mexer no slot durante ele
            player.level().getServer().execute(() -> {
                ItemStack current = player.getItemBySlot(slot);
                if (!current.isEmpty() && isUseRestricted(player, current)) {
                    sendRestrictionMessage(player, current);
                    // Clear the slot before putting the item back so it is never in two places.
                    // `current` still refers to the removed stack.
                    player.setItemSlot(slot, ItemStack.EMPTY);
                    // O slot selecionado e a mao principal: guardar ali equiparia o item de novo
                    Inventory inv = player.getInventory();
                    // Lowest empty main-inventory index other than the selected one, or -1 when
                    // none exists.
                    int free = IntStream.range(0, inv.items.size())
                            .filter(i -> i != inv.selected && inv.getItem(i).isEmpty()).findFirst().orElse(-1);
                    // When getFreeSlot would choose the selected hotbar slot, the item goes
                    // explicitly into `free` instead. For example, with slot 0 selected and empty
                    // and slot 3 the next empty one, the item goes to slot 3. With no other empty
                    // slot, nothing is added.
                    boolean added = inv.getFreeSlot() != inv.selected ? inv.add(current) : free >= 0 && inv.add(free, current);
                    if (!added) {
                        // Items that could not be stored are dropped in the world so they are not
                        // lost.
                        player.drop(current, false);
                    }
                }
            });
        }
    }

    private static boolean isPlayerControlledSlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND, OFFHAND, HEAD, CHEST, LEGS, FEET, BODY -> true;
        };
    }
}
