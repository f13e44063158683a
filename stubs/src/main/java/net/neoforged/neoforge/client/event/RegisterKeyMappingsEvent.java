// Stand-in for NeoForge 21.1's RegisterKeyMappingsEvent, posted on the mod bus by the loader.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        KeyMapping.REGISTERED.put(mapping.getName(), mapping);
    }
}
