/*
 * An immutable description of one weapon. The factory methods fill fixed defaults for each kind,
 * with the config key defaulting to id + "_damage". Two predicates classify tool-like melee
 * weapons and class-restricted gear. OFWeaponItems reads kind, tier, damage, attack speed, rarity
 * and fireResistant to build items. OFItemTooltip reads passive and requiredClass.
 */
package zennorio.fronteira.item;

import java.util.List;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

import zennorio.fronteira.classsystem.ZennorioClass;

public record WeaponDefinition(
        String id,
        String displayName,
        ZennorioClass requiredClass,
        String configSection,
        String configKey,
        double defaultDamage,
        double attackSpeed,
        Tier tier,
        WeaponKind kind,
        PassiveType passive,
        boolean addToSwordTag,
        boolean addToMeleeTag,
        Rarity rarity,
        boolean fireResistant
) {
    /**
     * Keywords are matched against whole underscore-separated tokens of the id, not substrings:
     * "stone_greatpick" matches, but "spadework_blade" does not, because its token is "spadework".
     */
    private static final List<String> TOOL_KEYWORDS = List.of(
            "pickaxe", "greatpick", "pick", "shovel", "greatshovel", "spade", "hoe"
    );

    public static WeaponDefinition melee(
            String id,
            String displayName,
            ZennorioClass cls,
            String section,
            Tier tier,
            PassiveType passive,
            Rarity rarity
    ) {
        // The short melee form fixes damage at 6.0 and the speed modifier at -2.4, tags the weapon
        // as both sword and melee, and leaves it not fire resistant.
        return new WeaponDefinition(id, displayName, cls, section, id + "_damage", 6.0, -2.4, tier, WeaponKind.MELEE, passive, true, true, rarity, false);
    }

    public static WeaponDefinition shield(String id, String displayName) {
        // The short shield form has no class, COMMON rarity and zero damage; its IRON tier only
        // fills the record, since createItem gives shields a fixed durability.
        return new WeaponDefinition(id, displayName, ZennorioClass.NONE, "shields", id + "_damage", 0.0, 0.0, Tiers.IRON, WeaponKind.SHIELD, PassiveType.NONE, false, false, Rarity.COMMON, false);
    }

    public static WeaponDefinition crossbow(String id, String displayName, ZennorioClass cls, String section, Rarity rarity) {
        // The short crossbow form fixes damage at 6.0 and uses the DIAMOND tier with no passive.
        return new WeaponDefinition(id, displayName, cls, section, id + "_damage", 6.0, -2.4, Tiers.DIAMOND, WeaponKind.CROSSBOW, PassiveType.NONE, false, false, rarity, false);
    }

    public static WeaponDefinition book(String id, String displayName) {
        // The short book form always requires ARCANO and is EPIC, whereas the long form takes the
        // class and rarity as arguments.
        return new WeaponDefinition(id, displayName, ZennorioClass.ARCANO, "arcane_books", id + "_damage", 0.0, 0.0, Tiers.DIAMOND, WeaponKind.BOOK, PassiveType.NONE, false, false, Rarity.EPIC, false);
    }

    public static WeaponDefinition generic(String id, String displayName, ZennorioClass cls, String section, Rarity rarity) {
        // The short generic form uses the IRON tier, while the long generic form uses DIAMOND.
        return new WeaponDefinition(id, displayName, cls, section, id + "_damage", 6.0, -2.4, Tiers.IRON, WeaponKind.GENERIC, PassiveType.NONE, false, false, rarity, false);
    }

    /**
     * This is the only factory that takes attackSpeed and both tag flags as arguments; every other
     * factory fixes them.
     */
    public static WeaponDefinition melee(
            String id,
            String displayName,
            ZennorioClass requiredClass,
            String configSection,
            String configKey,
            double defaultDamage,
            double attackSpeed,
            Tier tier,
            PassiveType passive,
            boolean addToSwordTag,
            boolean addToMeleeTag,
            Rarity rarity,
            boolean fireResistant
    ) {
        return new WeaponDefinition(id, displayName, requiredClass, configSection, configKey, defaultDamage, attackSpeed, tier, WeaponKind.MELEE, passive, addToSwordTag, addToMeleeTag, rarity, fireResistant);
    }

    public static WeaponDefinition shield(String id, String displayName, ZennorioClass requiredClass, Rarity rarity) {
        return new WeaponDefinition(id, displayName, requiredClass, "shields", id + "_damage", 0.0, 0.0, Tiers.IRON, WeaponKind.SHIELD, PassiveType.NONE, false, false, rarity, false);
    }

    public static WeaponDefinition bow(String id, String displayName, ZennorioClass requiredClass, String configSection, String configKey, double defaultDamage, PassiveType passive, Rarity rarity, boolean fireResistant) {
        // Bows, crossbows and generic items from the long factories share a -2.4 speed, the
        // DIAMOND tier and no tags, and differ only in kind.
        return new WeaponDefinition(id, displayName, requiredClass, configSection, configKey, defaultDamage, -2.4, Tiers.DIAMOND, WeaponKind.BOW, passive, false, false, rarity, fireResistant);
    }

    public static WeaponDefinition crossbow(String id, String displayName, ZennorioClass requiredClass, String configSection, String configKey, double defaultDamage, PassiveType passive, Rarity rarity, boolean fireResistant) {
        return new WeaponDefinition(id, displayName, requiredClass, configSection, configKey, defaultDamage, -2.4, Tiers.DIAMOND, WeaponKind.CROSSBOW, passive, false, false, rarity, fireResistant);
    }

    public static WeaponDefinition generic(String id, String displayName, ZennorioClass requiredClass, String configSection, String configKey, double defaultDamage, PassiveType passive, Rarity rarity, boolean fireResistant) {
        return new WeaponDefinition(id, displayName, requiredClass, configSection, configKey, defaultDamage, -2.4, Tiers.DIAMOND, WeaponKind.GENERIC, passive, false, false, rarity, fireResistant);
    }

    public static WeaponDefinition book(String id, String displayName, ZennorioClass requiredClass, Rarity rarity, boolean fireResistant) {
        return new WeaponDefinition(id, displayName, requiredClass, "arcane_books", id + "_damage", 0.0, 0.0, Tiers.DIAMOND, WeaponKind.BOOK, PassiveType.NONE, false, false, rarity, fireResistant);
    }

    /**
     * True only for MELEE definitions whose id contains a tool keyword as a token; every other
     * kind returns false.
     */
    public boolean isToolLike() {
        if (this.kind != WeaponKind.MELEE) {
            return false;
        }
        // For example, "iron_pickaxe" splits into ["iron", "pickaxe"], and "pickaxe" is in the
        // list, so the result is true.
        return List.of(this.id.split("_")).stream().anyMatch(TOOL_KEYWORDS::contains);
    }

    public boolean isClassRestrictedEquipment() {
        // A null class, or one whose isChosen() is false, never restricts equipment.
        if (this.requiredClass == null || !this.requiredClass.isChosen()) {
            return false;
        }
        // && binds tighter than ||, so this reads as BOOK, or MELEE that is not a tool: with a
        // chosen class "iron_pickaxe" gives false, a book gives true, and shields, bows, crossbows
        // and generic items give false.
        return this.kind == WeaponKind.BOOK || this.kind == WeaponKind.MELEE && !this.isToolLike();
    }
}
