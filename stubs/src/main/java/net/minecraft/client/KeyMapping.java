// Stand-in for Minecraft 1.21.1's KeyMapping: counts presses the host made (press(), or click(key) for
// registered mappings bound to that key) and hands them out through consumeClick().
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    public static final Map<String, KeyMapping> REGISTERED = new LinkedHashMap<>();
    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED.values()) {
            if (mapping.key == key) mapping.press();
        }
    }

    public void press() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }
}
