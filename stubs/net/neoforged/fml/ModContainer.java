// Stand-in for FML's ModContainer: one loaded mod (id, version, event bus) and the config files it registers.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final String version;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, String version, IEventBus eventBus) {
        this.modId = modId;
        this.version = version;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }

    public String getVersion() { return version; }

    /** A CLIENT config is only kept on the physical client. The file is a path under the config folder. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        if (type == ModConfig.Type.CLIENT && !FMLEnvironment.dist.isClient()) return;
        configs.add(new ModConfig(type, spec, fileName));
    }

    /** Writes missing files with their defaults and reads each registered config. */
    public void loadConfigs(Path configDir) {
        configs.forEach(config -> config.spec().load(configDir.resolve(config.fileName())));
    }
}
