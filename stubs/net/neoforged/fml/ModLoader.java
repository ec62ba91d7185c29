// Stand-in for FML's mod loading, once per game: the mod bus, the container, construction, registries, configs, setup, client events; then the server side.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.biome.Biomes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static RegistryAccess registryAccess;

    private ModLoader() {}

    /**
     * Loads the mod as FML does. {@code otherMods} are further loaded mods as "id@version". Only once per game:
     * the mod's registries are static.
     */
    public static synchronized ModContainer load(Class<?> modClass, Path configDir, Dist dist, List<String> otherMods) {
        if (registryAccess != null) throw new IllegalStateException("The mods are already loaded");
        FMLEnvironment.dist = dist;
        Bootstrap.bootStrap();
        for (String other : otherMods) {
            String[] idAndVersion = other.split("@", 2);
            // Other mods get a null event bus, and version "0" when there is no @ part; they are
            // only listed in ModList and never constructed, unlike real FML, which loads each mod
            // from its own files.
            ModList.get().add(new ModContainer(idAndVersion[0], idAndVersion.length > 1 ? idAndVersion[1] : "0", null));
        }

        Config modsToml = readModsToml(modClass);
        // Only the first [[mods]] entry of the TOML is used.
        Config modInfo = modsToml.<List<Config>>get("mods").get(0);
        String modId = modInfo.get("modId");
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null || !mod.value().equals(modId))
            throw new IllegalStateException(modClass + " is not the @Mod class of " + modId);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modInfo.get("version"), modBus);
        ModList.get().add(container);
        try {
            // Only a public constructor taking (IEventBus, ModContainer) in that order is looked
            // up, while NeoForge also accepts other parameter sets, such as one with Dist or none
            // at all.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance of " + modId, e);
        }

        Registry<DamageType> damageTypes = DamageTypes.bootstrap();
        // RegisterEvent is posted for these three registries only, whereas NeoForge posts one for
        // every registry.
        for (Registry<?> registry : List.of(BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.PARTICLE_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE))
            modBus.post(new RegisterEvent(registry));
        // damage types are a datapack registry: no RegisterEvent, the mod's entries come from its data files
        loadDamageTypes(modClass, modId, damageTypes);
        registryAccess = new RegistryAccess().add(damageTypes).add(Biomes.bootstrap());

        // Every registered config, SERVER ones included, is read here at load time, while NeoForge
        // reads SERVER configs when a server starts.
        container.loadConfigs(configDir);

        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);

        if (dist.isClient()) {
            Language.load(modId);
            Minecraft client = Minecraft.start(new ClientLevel(registryAccess, Biomes.PLAINS));
            modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
        }
        return container;
    }

    /** The server side: a new server with one plains level and an operator at 0 64 0; commands are registered. */
    public static Game startServer(String playerName, Consumer<Component> output) {
        if (registryAccess == null) throw new IllegalStateException("Load the mods first");
        MinecraftServer server = new MinecraftServer(registryAccess, Biomes.PLAINS, output);
        ServerPlayer player = new ServerPlayer(server.overworld(), playerName, 2);
        player.setPos(0, 64, 0);
        server.overworld().addFreshEntity(player);
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.setLocalPlayer(player);
        return new Game(server, player, client);
    }

    /** Registers each data/<mod id>/damage_type/<name>.json as <mod id>:<name>, from its message_id and exhaustion. */
    private static void loadDamageTypes(Class<?> modClass, String modId, Registry<DamageType> registry) {
        URL folder = modClass.getClassLoader().getResource("data/" + modId + "/damage_type");
        if (folder == null) return;
        try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                String name = file.getFileName().toString().replace(".json", "");
                // Only message_id and exhaustion are read here; the scaling, effects and
                // death_message_type fields of a damage type file are ignored.
                registry.register(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath(modId, name)),
                        new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to load the damage types of " + modId, e);
        }
    }

    private static Config readModsToml(Class<?> modClass) {
        try (InputStream in = modClass.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml");
            return new TomlParser().parse(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A running game: the server, the local player and (on the client) the client. */
    public record Game(MinecraftServer server, ServerPlayer player, Minecraft client) {
        /** One game tick on the server, then on the client. */
        public void tick() {
            server.overworld().tick();
            if (client != null) client.tick();
        }
    }
}
