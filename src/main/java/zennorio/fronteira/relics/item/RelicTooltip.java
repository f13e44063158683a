/*
 * Appends a relic's tooltip lines to a caller-supplied list in a fixed order: a bold rarity banner
 * in the rarity's colour, an italic category-and-slot line in the category's colour, a blank
 * spacer, then grey italic translated lore.
 */
package zennorio.fronteira.relics.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Tooltip das relíquias: banner de raridade com cor, categoria, lore e passiva especial.
 */
public final class RelicTooltip {

    private RelicTooltip() {}

    public static void append(List<Component> tooltip, RelicDefinition definition) {
        tooltip.add(Component.literal("✦ Relíquia " + definition.rarity().label() + " ✦")
                .withStyle(definition.rarity().bannerColor(), ChatFormatting.BOLD));
        tooltip.add(Component.literal(definition.category().label() + " • Slot: " + definition.slot().label())
                .withStyle(definition.category().color(), ChatFormatting.ITALIC));
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable(definition.loreTranslationKey())
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        // Relics whose special is NONE get no trailing spacer or passive line, so their tooltip
        // ends at the lore.
        if (definition.special() != RelicSpecial.NONE) {
            tooltip.add(Component.empty());
            tooltip.add(Component.translatable(definition.specialTranslationKey()).withStyle(ChatFormatting.DARK_AQUA));
        }
    }
}
