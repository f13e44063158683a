/*
 * Appends a definition's passive name and description, and its required class when the gear is
 * class-restricted, to an item tooltip. Items call it after the superclass has added its lines.
 */
package zennorio.fronteira.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public final class OFItemTooltip {
    private OFItemTooltip() {
    }

    public static void appendDefinition(List<Component> tooltip, WeaponDefinition definition) {
        // NONE skips both passive lines, so its empty description is never shown.
        if (definition.passive() != PassiveType.NONE) {
            tooltip.add(Component.literal("* " + definition.passive().displayName).withStyle(ChatFormatting.GOLD));
            tooltip.add(Component.literal(definition.passive().description).withStyle(ChatFormatting.GRAY));
        }
        if (definition.isClassRestrictedEquipment()) {
            // Only definitions that pass isClassRestrictedEquipment show a class line, so
            // tool-like melee weapons, shields and bows get none.
            tooltip.add(Component.literal("Classe: " + definition.requiredClass().displayName).withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
