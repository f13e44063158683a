// Stand-in for Minecraft 1.21.1's PathNavigation: no path finding runs.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public boolean moveTo(double x, double y, double z, double speed) {
        return true;
    }
}
