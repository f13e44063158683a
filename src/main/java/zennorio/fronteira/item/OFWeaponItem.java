/*
 * A sword item built around a WeaponDefinition: the tier comes from the definition, and tooltips
 * add the passive and class lines. A main-hand use of a PACTO weapon spends health to set a
 * "DemonicPactArmed" flag in the stack's custom data. Every other use falls through to SwordItem.
 */
package zennorio.fronteira.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import zennorio.fronteira.config.OFWeaponsConfig;

public class OFWeaponItem extends SwordItem implements OFDefinedItem {
    private final WeaponDefinition definition;

    public OFWeaponItem(WeaponDefinition definition, Properties properties) {
        super(definition.tier(), properties);
        this.definition = definition;
    }

    @Override
    public WeaponDefinition definition() {
        return this.definition;
    }

    /**
     * Reads the config on each call, so the result can differ from the defaultDamage baked into
     * the attributes at registration.
     */
    public float configuredDamage() {
        return OFWeaponsConfig.damageFor(this.definition);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        // Pact weapons spend health to arm the next hit
        if (usedHand == InteractionHand.MAIN_HAND && this.definition.passive() == PassiveType.PACTO) {
            // Health is spent and the flag written only on the server; the client just reports the
            // result.
            if (!level.isClientSide) {
                float cost = OFWeaponsConfig.DEMONIC_COST_HP.get().floatValue();
                // Strictly greater: with a cost of 4.0 the player needs more than 4.0 health, and
                // at exactly 4.0 only the refusal message is sent and nothing is spent.
                if (player.getHealth() > cost) {
                    player.hurt(player.damageSources().magic(), cost);
                    // Using it again while already armed just writes true again; the cost is still
                    // paid.
                    CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("DemonicPactArmed", true));
                    player.sendSystemMessage(Component.literal("O pacto foi armado.").withStyle(ChatFormatting.DARK_RED));
                } else {
                    player.sendSystemMessage(Component.literal("Vida insuficiente para ativar o pacto.").withStyle(ChatFormatting.RED));
                }
            }
            // Success is returned even when the pact is refused, so a main-hand PACTO weapon never
            // reaches SwordItem.use.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return super.use(level, player, usedHand);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        OFItemTooltip.appendDefinition(tooltip, this.definition);
    }
}
