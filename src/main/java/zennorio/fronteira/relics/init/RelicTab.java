/*
 * Registers one creative tab for the relics, placed after the combat tab. It lists every item from
 * the relic item list in that list's order and uses the list's first item as its icon.
 */
package zennorio.fronteira.relics.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Aba criativa com todas as relíquias.
 */
public final class RelicTab {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "zennorio_fronteira");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RELICS_TAB =
            TABS.register("relics", () -> CreativeModeTab.builder()
                    .title(Component.literal("Relíquias Vastaluz"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> RelicItems.orderedItems().getFirst().get().getDefaultInstance())
                    .displayItems((parameters, output) -> RelicItems.orderedItems().forEach(item -> output.accept(item.get())))
                    .build());

    private RelicTab() {
    }
}
