// Stand-in for Minecraft 1.21.1's Potions: only the potions this mod uses.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    /**
     * A direct holder, not a registry reference as in Minecraft.
     */
    public static final Holder<Potion> WATER = Holder.direct(new Potion("water"));

    private Potions() {
    }
}
