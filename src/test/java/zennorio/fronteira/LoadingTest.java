/*
 * Checks what a boot leaves behind. One test checks the registered items, both creative tabs in
 * order, the relic key mapping, the relic payload and the two generated config files. The other
 * test edits both config files on disk and boots again to show that the new values are read.
 */
package zennorio.fronteira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennorio.fronteira.config.OFWeaponsConfig;
import zennorio.fronteira.init.OFWeaponDefinitions;
import zennorio.fronteira.init.OFWeaponItems;
import zennorio.fronteira.relics.config.RelicConfig;
import zennorio.fronteira.relics.init.RelicItems;
import zennorio.fronteira.relics.network.RelicActivatePayload;

/** Jobs 1 and 2: booting registers everything and writes the configs; a changed config is read on the next boot. */
class LoadingTest {
    @TempDir
    Path gameDir;

    @Test
    void bootRegistersWeaponsRelicsTabsKeyAndPayloadAndWritesConfigs() {
        ModLoader.boot(gameDir, Dist.CLIENT);

        // 341 is the 241 weapons plus the 100 relics. Any other item registered in the namespace
        // would change this count.
        long ours = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("zennorio_fronteira")).count();
        assertEquals(341, ours);
        assertEquals(241, OFWeaponItems.orderedItems().size());
        assertEquals(100, RelicItems.orderedItems().size());
        assertTabLists("main", OFWeaponItems.orderedItems());
        assertTabLists("relics", RelicItems.orderedItems());
        assertTrue(KeyMapping.REGISTERED.containsKey("key.zennorio_fronteira.activate_relics"));
        assertTrue(PacketDistributor.TO_SERVER.containsKey(RelicActivatePayload.TYPE));
        assertTrue(Files.isRegularFile(gameDir.resolve("config/zennorio_fronteira-common.toml")));
        assertTrue(Files.isRegularFile(gameDir.resolve("config/zennorio_fronteira-relics.toml")));
    }

    /**
     * Checks that the tab shows exactly the listed items, with the same count and in the same
     * order, one position at a time.
     */
    private static void assertTabLists(String name, List<DeferredItem<net.minecraft.world.item.Item>> items) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("zennorio_fronteira", name));
        List<ItemStack> shown = tab.getDisplayItems();
        assertEquals(items.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(items.get(i).get(), shown.get(i).getItem());
        }
    }

    @Test
    void changedConfigValuesTakeEffectOnTheNextBoot() throws Exception {
        ModLoader.boot(gameDir, Dist.CLIENT);
        Path common = gameDir.resolve("config/zennorio_fronteira-common.toml");
        Path relics = gameDir.resolve("config/zennorio_fronteira-relics.toml");
        // Edits use exact default text, so they only have an effect if the first boot wrote these
        // default values.
        Files.writeString(common, Files.readString(common)
                .replace("berserkers_greataxe_damage = 8.0", "berserkers_greataxe_damage = 20.5")
                .replace("enable_passive_zenith_lightning = true", "enable_passive_zenith_lightning = false"));
        Files.writeString(relics, Files.readString(relics)
                .replace("enable_relics = true", "enable_relics = false")
                .replace("global_buff_multiplier = 1.0", "global_buff_multiplier = 2.5")
                .replace("rally_horn_radius = 12", "rally_horn_radius = 0"));

        // A second boot in the same directory reads the edited files instead of writing the
        // defaults again.
        ModLoader.boot(gameDir, Dist.CLIENT);

        // The first definition is the one behind the berserkers_greataxe_damage key, so its damage
        // comes back as the edited 20.5.
        assertEquals(20.5F, OFWeaponsConfig.damageFor(OFWeaponDefinitions.all().getFirst()));
        assertFalse(OFWeaponsConfig.ENABLE_PASSIVE_ZENITH_LIGHTNING.get());
        assertFalse(RelicConfig.ENABLE_RELICS.get());
        assertEquals(2.5, RelicConfig.GLOBAL_BUFF_MULTIPLIER.get());
        // A radius of 0 is outside the allowed range, so the value read is the closest bound, 1.
        assertEquals(1, RelicConfig.RALLY_HORN_RADIUS.get(), "out of range: the nearest bound");
    }
}
