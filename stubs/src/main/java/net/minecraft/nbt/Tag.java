// Stand-in for Minecraft 1.21.1's nbt Tag: a value that can be put in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
