// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: only the type the mod's codec names (no bytes are sent).
package net.minecraft.network;

public class FriendlyByteBuf {
}
