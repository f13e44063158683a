// Stand-in for Minecraft 1.21.1's PathNavigation: keeps the destination asked for; no path finding runs.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;

    public boolean moveTo(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    public Vec3 getDestination() {
        return destination;
    }
}
