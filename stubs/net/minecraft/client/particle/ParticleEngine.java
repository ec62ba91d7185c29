// Stand-in for Minecraft's ParticleEngine: keeps particle providers with their sprite sets and the live client particles.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final ClientLevel level;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<Particle, ResourceLocation> typeOf = new HashMap<>();

    public ParticleEngine(ClientLevel level) { this.level = level; }

    /** Makes the provider of a sprite-based particle type from the type's sprite set. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /**
     * Loads the type's sprite set from assets/<ns>/particles/<path>.json (every listed texture must
     * exist as assets/<ns>/textures/particle/<path>.png) and keeps the provider made from it.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalStateException("Particle type is not registered: " + type);
        // Sprites are read and checked here, when register is called, and a missing definition or
        // texture throws at once; Minecraft instead gives the provider an empty sprite set that it
        // fills later, on resource reload.
        SpriteSet sprites = loadSpriteSet(id);
        ParticleProvider<T> provider = registration.create(sprites);
        if (provider == null) throw new IllegalStateException("No particle provider made for " + id);
        providers.put(type, provider);
    }

    /**
     * Makes a particle through the provider registered for the options' type and keeps it alive.
     * A type without a provider (or a provider that makes nothing) gives null.
     */
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle == null) return null;
        // The particle is live at once; Minecraft queues new particles and moves them into the
        // live set only on its next tick.
        particles.add(particle);
        typeOf.put(particle, BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()));
        return particle;
    }

    /** Ticks every live particle once and drops the dead ones. */
    public void tick() {
        // There is no cap on live particles here, unlike Minecraft, which keeps at most 16384 per
        // render type and drops the oldest.
        for (Particle particle : List.copyOf(particles)) {
            if (particle.isAlive()) particle.tick();
            if (!particle.isAlive()) {
                particles.remove(particle);
                typeOf.remove(particle);
            }
        }
    }

    /** The live particles, oldest first. */
    public List<Particle> getParticles() { return Collections.unmodifiableList(particles); }

    /** Live particles counted per particle type id. */
    public Map<ResourceLocation, Integer> countAlive() {
        Map<ResourceLocation, Integer> counts = new TreeMap<>();
        for (Particle particle : particles)
            if (particle.isAlive()) counts.merge(typeOf.get(particle), 1, Integer::sum);
        return counts;
    }

    private static SpriteSet loadSpriteSet(ResourceLocation id) {
        String definition = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        URL url = resource(definition);
        if (url == null) throw new IllegalStateException("Missing particle definition " + definition + " for " + id);
        JsonObject json;
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read particle definition " + definition, e);
        }
        if (!json.has("textures") || !json.get("textures").isJsonArray())
            throw new IllegalStateException("Particle definition " + definition + " has no \"textures\" list");
        JsonArray textures = json.getAsJsonArray("textures");
        if (textures.isEmpty()) throw new IllegalStateException("Particle definition " + definition + " lists no textures");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement texture : textures) {
            ResourceLocation name = ResourceLocation.parse(texture.getAsString());
            String file = "assets/" + name.getNamespace() + "/textures/particle/" + name.getPath() + ".png";
            URL png = resource(file);
            if (png == null) throw new IllegalStateException("Missing texture " + file + " for particle " + id);
            try (InputStream in = png.openStream()) {
                if (ImageIO.read(in) == null) throw new IllegalStateException("Not an image: " + file);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read texture " + file, e);
            }
            sprites.add(new TextureAtlasSprite(name));
        }
        return new LoadedSpriteSet(List.copyOf(sprites));
    }

    private static URL resource(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        return url != null ? url : ParticleEngine.class.getClassLoader().getResource(path);
    }

    private record LoadedSpriteSet(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
    }
}
