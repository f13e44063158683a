// Stand-in for Curios 9's SlotContext: which slot of which wearer a curio is in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/**
 * Curios's own record also holds cosmetic and visible flags.
 */
public record SlotContext(String identifier, LivingEntity entity, int index) {
}
