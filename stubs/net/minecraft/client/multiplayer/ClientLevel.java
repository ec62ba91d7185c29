// Stand-in for Minecraft's ClientLevel: the client's copy of the world, where client particles live.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, ResourceKey<Biome> biome) {
        super(true, registryAccess, biome);
    }
}
