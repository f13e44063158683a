package zennorio.fronteira.relics.item;

import java.util.List;

/**
 * Immutable relic metadata. Definitions live in
 * {@link zennorio.fronteira.relics.init.RelicDefinitions} and are materialised via
 * {@link zennorio.fronteira.relics.init.RelicItems}.
 *
 * <p>Translation keys are derived from {@link #id()}:
 * <ul>
 *     <li>{@link #translationKey()} — {@code item.zennorio_fronteira.<id>}</li>
 *     <li>{@link #loreTranslationKey()} — {@code …<id>.lore}</li>
 *     <li>{@link #specialTranslationKey()} — {@code …<id>.special}</li>
 * </ul>
 */
public record RelicDefinition(
        String id,
        String displayName,
        RelicRarity rarity,
        RelicCategory category,
        RelicSlot slot,
        RelicSpecial special,
        String lore,
        List<RelicBuff> buffs
) {

    public static RelicDefinition of(String id, String displayName, RelicRarity rarity, RelicCategory category, RelicSlot slot, RelicSpecial special, String lore, List<RelicBuff> buffs) {
        return new RelicDefinition(id, displayName, rarity, category, slot, special, lore, buffs);
    }

    /** Item translation key. */
    public String translationKey() {
        return "item.zennorio_fronteira." + id;
    }

    /** Texture path of the relic: {@code item/relics/<id>}. */
    public String textureId() {
        return "item/relics/" + id;
    }

    /** Translation key for the flavor-text quote. */
    public String loreTranslationKey() {
        return translationKey() + ".lore";
    }

    /** Translation key for the special-ability line. */
    public String specialTranslationKey() {
        return translationKey() + ".special";
    }
}
