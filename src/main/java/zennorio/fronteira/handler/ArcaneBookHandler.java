/*
 * Runs on each server-side player tick and keeps Iron's Spells 'n Spellbooks bonuses in step with
 * the held item. Players of class GUERREIRO have the bonuses cleared every tick. Other players get
 * bonuses from the book that findActiveBook picks, or have them cleared when it finds none.
 * findActiveBook checks the hands enabled by two config flags, and isBook classifies a stack by
 * the kind in its weapon definition.
 */
package zennorio.fronteira.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import zennorio.fronteira.classsystem.ZennorioClass;
import zennorio.fronteira.classsystem.PlayerClassData;
import zennorio.fronteira.compat.IronsSpellbooksCompat;
import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.item.WeaponDefinition;
import zennorio.fronteira.item.WeaponKind;

/**
 * Aplica e remove os bonus de livro de Irons Spells 'n Spellbooks quando
 * o livro fica na mao do jogador. Apenas classes diferentes de GUERREIRO
 * recebem estes bonus.
 */
@EventBusSubscriber(modid = "zennorio_fronteira")
public final class ArcaneBookHandler {

    private ArcaneBookHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }

        PlayerClassData classData = PlayerClassData.readRoot(player);
        ZennorioClass cls = classData.getZennorioClass();

        // Clearing here on every tick also removes bonuses applied while the player had another
        // class.
        if (cls == ZennorioClass.GUERREIRO) {
            IronsSpellbooksCompat.clearSpellbookBonuses(player);
            return;
        }

        ItemStack heldBook = findActiveBook(player);
        if (heldBook.isEmpty()) {
            IronsSpellbooksCompat.clearSpellbookBonuses(player);
        } else {
            IronsSpellbooksCompat.applySpellbookBonuses(player, heldBook);
        }
    }

    /**
     * Main hand is checked before off hand, so when both hands hold books the main-hand book is
     * used. The empty stack returned when neither hand qualifies makes the caller clear the
     * bonuses.
     */
    private static ItemStack findActiveBook(Player player) {
        if (OFWeaponsConfig.APPLY_BOOK_BUFFS_MAINHAND.get()) {
            ItemStack main = player.getMainHandItem();
            if (isBook(main)) return main;
        }
        if (OFWeaponsConfig.APPLY_BOOK_BUFFS_OFFHAND.get()) {
            ItemStack off = player.getOffhandItem();
            if (isBook(off)) return off;
        }
        return ItemStack.EMPTY;
    }

    private static boolean isBook(ItemStack stack) {
        WeaponDefinition def = OFWeaponItems.definition(stack);
        // A stack with no weapon definition never counts as a book.
        return def != null && def.kind() == WeaponKind.BOOK;
    }
}
