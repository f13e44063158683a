/*
 * A plain Item bound to one WeaponDefinition that overrides only the hover text: it returns the
 * definition through OFDefinedItem and passes it to OFItemTooltip after the base tooltip lines.
 */
package zennorio.fronteira.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class OFGenericWeaponItem extends Item implements OFDefinedItem {
    private final WeaponDefinition definition;

    public OFGenericWeaponItem(WeaponDefinition definition, Properties properties) {
        super(properties);
        this.definition = definition;
    }

    @Override
    public WeaponDefinition definition() {
        return this.definition;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Calling the base first keeps its lines ahead of the definition's.
        super.appendHoverText(stack, context, tooltip, flag);
        OFItemTooltip.appendDefinition(tooltip, this.definition);
    }
}
