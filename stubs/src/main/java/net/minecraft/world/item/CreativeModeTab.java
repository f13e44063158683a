// Stand-in for Minecraft 1.21.1's CreativeModeTab: title and item list generator (icon and ordering only draw the screen).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        title = b.title;
        generator = b.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    // Runs the tab's generator: the stacks it shows, in order.
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // This runs the generator on every call with permissions fixed at true, while the game
        // builds the list once through buildContents.
        generator.accept(new ItemDisplayParameters(true), item -> items.add(item.getDefaultInstance()));
        return items;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void accept(Item item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.empty();
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            return this;
        }

        /**
         * The icon supplier is ignored here, unlike the game, which keeps it for the tab's icon;
         * withTabsBefore likewise drops its keys.
         */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
