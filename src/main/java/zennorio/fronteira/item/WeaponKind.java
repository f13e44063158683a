/*
 * Picks which item class and durability OFWeaponItems.createItem builds for a definition.
 */
package zennorio.fronteira.item;

public enum WeaponKind {
    MELEE,
    SHIELD,
    BOW,
    CROSSBOW,
    BOOK,
    GENERIC
}
