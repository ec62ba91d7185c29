// Stand-in for Minecraft's MinecraftServer: the registries, the one level, its players, the commands and the server's output.
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    /**
     * Only one level; Minecraft's server holds one level per dimension.
     */
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final Consumer<Component> output;

    /** Builds the level and lets mods register their commands. */
    public MinecraftServer(RegistryAccess registryAccess, ResourceKey<Biome> biome, Consumer<Component> output) {
        this.registryAccess = registryAccess;
        this.output = output;
        this.overworld = new ServerLevel(this, registryAccess, biome);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    /**
     * Searches only the overworld's players, since this server has no other level.
     */
    public ServerPlayer getPlayerByName(String name) {
        return overworld.players().stream().filter(p -> p instanceof ServerPlayer && p.getName().getString().equals(name))
                .map(p -> (ServerPlayer) p).findFirst().orElse(null);
    }

    public void sendSystemMessage(Component message) { output.accept(message); }
}
