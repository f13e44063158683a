// Stand-in for Minecraft 1.21.1's DamageSources: makes the damage sources this mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * A new source per call; the game's magic, fall and generic each reuse one instance.
     */
    public DamageSource magic() {
        return new DamageSource(DamageTypes.MAGIC, null, null);
    }

    public DamageSource thorns(Entity entity) {
        return new DamageSource(DamageTypes.THORNS, entity, entity);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob);
    }

    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL, null, null);
    }

    public DamageSource generic() {
        return new DamageSource(DamageTypes.GENERIC, null, null);
    }
}
