// Stand-in for Minecraft 1.21.1's SoundSource: only the categories this mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
