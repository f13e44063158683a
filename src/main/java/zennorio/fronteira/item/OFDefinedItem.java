/*
 * Lets an item expose the WeaponDefinition it was built from.
 */
package zennorio.fronteira.item;

public interface OFDefinedItem {
    WeaponDefinition definition();
}
