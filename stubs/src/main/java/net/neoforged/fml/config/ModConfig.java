// Stand-in for FML's ModConfig: a config a mod registered, kept in config/<fileName>.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName, String modId) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
