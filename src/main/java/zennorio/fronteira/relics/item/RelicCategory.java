/*
 * Enumerates the relic categories, each pairing a fixed display label with the chat color used to
 * tint it; both values are set at construction and only read through the two accessors.
 */
package zennorio.fronteira.relics.item;

import net.minecraft.ChatFormatting;

/**
 * Category of a relic, with its display label and color.
 */
public enum RelicCategory {

    MELEE("Combate Corpo a Corpo", ChatFormatting.RED),
    ARCANO("Arcano (Iron's Spells)", ChatFormatting.LIGHT_PURPLE),
    DEFESA("Defesa", ChatFormatting.BLUE),
    FORTUNA("Fortuna", ChatFormatting.GREEN),
    HIBRIDA("Híbrida", ChatFormatting.AQUA);

    private final String label;
    private final ChatFormatting color;

    RelicCategory(String label, ChatFormatting color) {
        this.label = label;
        this.color = color;
    }

    public String label() {
        return label;
    }

    public ChatFormatting color() {
        return color;
    }
}
