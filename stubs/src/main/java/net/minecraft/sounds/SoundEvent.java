// Stand-in for Minecraft 1.21.1's SoundEvent: a sound is a call that does nothing.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
