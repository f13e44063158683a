/*
 * Mod entry point. The constructor attaches the weapon and relic item and creative-tab registers
 * to the mod event bus, and adds mod-bus listeners for relic key bindings and network setup. It
 * hooks the relic key tick handler onto the game event bus only on the client, and registers two
 * COMMON configs under separate TOML file names.
 */
package zennorio.fronteira;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFItemTabs;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.relics.client.ClientRelicKeyHandler;
import zennorio.fronteira.relics.client.RelicKeybinds;
import zennorio.fronteira.relics.config.RelicConfig;
import zennorio.fronteira.relics.init.RelicItems;
import zennorio.fronteira.relics.init.RelicTab;
import zennorio.fronteira.relics.network.RelicNetworking;

import org.slf4j.Logger;

@Mod(ZennorioFronteiraWeaponsMod.MODID)
public class ZennorioFronteiraWeaponsMod {
    /**
     * Also serves as the namespace for the item tags built in JobRestrictions, e.g.
     * zennorio_fronteira:ferreiro_only_craft.
     */
    public static final String MODID = "zennorio_fronteira";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ZennorioFronteiraWeaponsMod(IEventBus modEventBus, ModContainer modContainer) {
        // Weapons
        OFWeaponItems.ITEMS.register(modEventBus);
        OFItemTabs.TABS.register(modEventBus);
        // Relics (separate ITEMS register)
        RelicItems.ITEMS.register(modEventBus);
        RelicTab.TABS.register(modEventBus);
        // Relic client setup
        modEventBus.addListener(RelicKeybinds::registerBindings);
        modEventBus.addListener(RelicNetworking::register);
        // The tick listener is added only when running on the client distribution, so a dedicated
        // server never registers the key handler.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(ClientRelicKeyHandler::onClientTick);
        }
        // Configs
        modContainer.registerConfig(ModConfig.Type.COMMON, OFWeaponsConfig.SPEC, "zennorio_fronteira-common.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, RelicConfig.SPEC, "zennorio_fronteira-relics.toml");
    }
}
