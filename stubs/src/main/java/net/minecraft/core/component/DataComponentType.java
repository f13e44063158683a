// Stand-in for Minecraft 1.21.1's DataComponentType: a typed key for an ItemStack's components.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String id;

    public DataComponentType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
