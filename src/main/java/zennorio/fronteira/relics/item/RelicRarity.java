package zennorio.fronteira.relics.item;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Rarity;

/**
 * Relic rarity, with its label, vanilla item rarity and banner color.
 *
 * <p>Banner colors ({@link #bannerColor()}):</p>
 * <ul>
 *     <li>{@link #COMUM} = white</li>
 *     <li>{@link #INCOMUM} = yellow</li>
 *     <li>{@link #RARO} = aqua</li>
 *     <li>{@link #EPICO} = light purple</li>
 *     <li>{@link #MITICO} = gold</li>
 * </ul>
 *
 * <p>{@link #vanilla()} is the rarity given to the item itself.</p>
 */
public enum RelicRarity {

    COMUM("Comum", Rarity.COMMON, ChatFormatting.WHITE),
    INCOMUM("Incomum", Rarity.UNCOMMON, ChatFormatting.YELLOW),
    RARO("Raro", Rarity.RARE, ChatFormatting.AQUA),
    EPICO("Épico", Rarity.EPIC, ChatFormatting.LIGHT_PURPLE),
    MITICO("Mítico", Rarity.EPIC, ChatFormatting.GOLD);

    private final String label;
    private final Rarity vanilla;
    private final ChatFormatting bannerColor;

    RelicRarity(String label, Rarity vanilla, ChatFormatting bannerColor) {
        this.label = label;
        this.vanilla = vanilla;
        this.bannerColor = bannerColor;
    }

    public String label() {
        return label;
    }

    public Rarity vanilla() {
        return vanilla;
    }

    public ChatFormatting bannerColor() {
        return bannerColor;
    }
}
