// Stand-in for Minecraft 1.21.1's FoodProperties (the FOOD item component): only the members this mod calls.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
