// Stand-in for Minecraft 1.21.1's Biome: only its base temperature.
package net.minecraft.world.level.biome;

public record Biome(float baseTemperature) {
    public float getBaseTemperature() {
        return baseTemperature;
    }
}
