// Stand-in for Minecraft 1.21.1's ChatFormatting: the colours and styles this mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, DARK_AQUA, DARK_PURPLE, DARK_GRAY, GOLD, GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, BOLD, ITALIC
}
