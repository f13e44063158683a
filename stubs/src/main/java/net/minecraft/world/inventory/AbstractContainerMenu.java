// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: no client to sync, so broadcasting does nothing.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastFullState() {
    }
}
