// Stand-in for FML's ModConfig: a registered config (its type, spec and file name) and the config Type enum.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** One registered config: which side it belongs to, its spec and its file name under the config dir. */
public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
