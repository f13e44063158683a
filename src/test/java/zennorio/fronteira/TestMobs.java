package zennorio.fronteira;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/** Mobs the tests spawn, registered under their vanilla ids as the game registers them. */
public final class TestMobs {
    /**
     * An Enemy mob registered both as the zombie and as the pillager, so checks by type id see the
     * vanilla names.
     */
    public static class Zombie extends Mob implements Enemy {
        public Zombie(EntityType<? extends Zombie> type, Level level) {
            super(type, level);
        }
    }

    /**
     * These static fields register all four types the first time TestMobs is used.
     */
    public static final EntityType<Zombie> ZOMBIE = EntityType.register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Zombie> PILLAGER = EntityType.register("pillager", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Animal> COW = EntityType.register("cow", Animal::new, 0.9F, 1.4F);
    public static final EntityType<Mob> VILLAGER = EntityType.register("villager", Mob::new, 0.6F, 1.95F);

    private TestMobs() {
    }

    /** Spawns a mob of the type at the position, as a spawn egg would. */
    public static <T extends Mob> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
        T mob = type.create(level);
        // The position is set before the mob is added, so it joins the level where it stands.
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }
}
