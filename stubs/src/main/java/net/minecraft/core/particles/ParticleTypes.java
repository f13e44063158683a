// Stand-in for Minecraft 1.21.1's ParticleTypes: only the particles this mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions ANGRY_VILLAGER = new ParticleOptions("angry_villager");
    public static final ParticleOptions END_ROD = new ParticleOptions("end_rod");
    public static final ParticleOptions EXPLOSION = new ParticleOptions("explosion");
    public static final ParticleOptions FLAME = new ParticleOptions("flame");
    public static final ParticleOptions GLOW = new ParticleOptions("glow");
    public static final ParticleOptions PORTAL = new ParticleOptions("portal");
    public static final ParticleOptions SOUL = new ParticleOptions("soul");
    public static final ParticleOptions SOUL_FIRE_FLAME = new ParticleOptions("soul_fire_flame");

    private ParticleTypes() {
    }
}
