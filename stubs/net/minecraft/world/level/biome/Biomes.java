// Stand-in for Minecraft's Biomes: keys of the vanilla biomes the trackers and the console name.
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    private static final Map<ResourceKey<Biome>, Biome> VANILLA = new LinkedHashMap<>();
    public static final ResourceKey<Biome> PLAINS = key("plains", true);
    public static final ResourceKey<Biome> DESERT = key("desert", false);
    public static final ResourceKey<Biome> BADLANDS = key("badlands", false);
    public static final ResourceKey<Biome> ERODED_BADLANDS = key("eroded_badlands", false);
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains", true);
    public static final ResourceKey<Biome> SNOWY_SLOPES = key("snowy_slopes", true);
    public static final ResourceKey<Biome> ICE_SPIKES = key("ice_spikes", true);

    private Biomes() {}

    private static ResourceKey<Biome> key(String name, boolean precipitation) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
        VANILLA.put(key, new Biome(precipitation));
        return key;
    }

    /** The biome registry a server starts with. */
    public static Registry<Biome> bootstrap() {
        // Holds only the biomes keyed above, each with just a precipitation flag, unlike the
        // game's registry of full vanilla biomes.
        Registry<Biome> registry = new Registry<>(Registries.BIOME);
        VANILLA.forEach(registry::register);
        return registry;
    }
}
