// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: the stack on the cursor; no client to sync, so
// broadcasting does nothing.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public void broadcastFullState() {
    }
}
