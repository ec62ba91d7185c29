// Stand-in for Minecraft's ServerLevel: the server's level, which ticks its entities and sends particles to the players' clients.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess, ResourceKey<Biome> biome) {
        super(false, registryAccess, biome);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /** One game tick: the time, then every entity present at its start. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities))
            if (!entity.isRemoved()) entity.tick();
    }

    /** Sends the particles to each player within 32 blocks; the local player's client makes them. Returns how many players got them. */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (Player player : players()) {
            if (player.position().distanceTo(new Vec3(x, y, z)) > 32) continue;
            sent++;
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.isLocalPlayer(player)) client.handleParticles(options, x, y, z, dx, dy, dz, speed, count);
        }
        return sent;
    }
}
