/*
 * A crossbow item bound to one WeaponDefinition: it returns that definition through OFDefinedItem,
 * asks OFWeaponsConfig for the damage that matches it, and extends the crossbow's hover text with
 * the definition's tooltip lines.
 */
package zennorio.fronteira.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import zennorio.fronteira.config.OFWeaponsConfig;

public class OFCrossbowItem extends CrossbowItem implements OFDefinedItem {
    private final WeaponDefinition definition;

    public OFCrossbowItem(WeaponDefinition definition, Properties properties) {
        super(properties);
        this.definition = definition;
    }

    @Override
    public WeaponDefinition definition() {
        return this.definition;
    }

    /**
     * Not cached: every call asks OFWeaponsConfig again for this definition's damage.
     */
    public float configuredDamage() {
        return OFWeaponsConfig.damageFor(this.definition);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The crossbow's own lines go in first, so the lines OFItemTooltip adds come after them.
        super.appendHoverText(stack, context, tooltip, flag);
        OFItemTooltip.appendDefinition(tooltip, this.definition);
    }
}
