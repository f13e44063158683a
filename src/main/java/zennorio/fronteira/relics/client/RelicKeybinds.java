/*
 * Declares the relic activation key mapping under its own controls category, bound to R by
 * default, and registers it when handed the client's key-mapping registration event.
 */
package zennorio.fronteira.relics.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/** Keybinding for relic activation. Default key: R. */
public final class RelicKeybinds {

    public static final String CATEGORY = "key.categories.zennorio_fronteira.relics";

    public static final KeyMapping ACTIVATE_RELICS = new KeyMapping(
            "key.zennorio_fronteira.activate_relics",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY);

    private RelicKeybinds() {
    }

    /**
     * Registering here puts the mapping in the controls screen, where players can rebind it, and
     * lets the tick handler read its presses.
     */
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        event.register(ACTIVATE_RELICS);
    }
}
