/*
 * Registers one creative tab in the "zennorio_fronteira" namespace, placed after the vanilla
 * combat tab, whose icon and contents both come from OFWeaponItems.orderedItems(). The tab
 * therefore lists every registered weapon in registration order. TABS has to be registered on the
 * mod event bus before MAIN_TAB can resolve.
 */
package zennorio.fronteira.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class OFItemTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "zennorio_fronteira");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.zennorio_fronteira"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> OFWeaponItems.orderedItems().getFirst().get().getDefaultInstance())
            .displayItems((parameters, output) -> OFWeaponItems.orderedItems().forEach(item -> output.accept(item.get())))
            .build());

    private OFItemTabs() {
    }
}
