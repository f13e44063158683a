// Stand-in for Minecraft 1.21.1's particle types: a particle is a call that does nothing.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
