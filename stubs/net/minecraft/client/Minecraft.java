// Stand-in for Minecraft's Minecraft (the client): one client level and its particle engine.
package net.minecraft.client;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static Minecraft instance;

    public final ClientLevel level;
    public final ParticleEngine particleEngine;
    private final Random random = new Random();
    private UUID localPlayer;
    private Consumer<FloatingText> textListener = text -> System.out.println(text);

    private Minecraft(ClientLevel level) {
        this.level = level;
        this.particleEngine = new ParticleEngine(level);
    }

    /** The running client, or null before {@link #start}. */
    public static Minecraft getInstance() { return instance; }

    /** Starts a (new) client on the given level; it becomes the instance. */
    public static Minecraft start(ClientLevel level) {
        instance = new Minecraft(level);
        return instance;
    }

    /** The player this client plays as (what the server sends to that player reaches this client). */
    public void setLocalPlayer(Player player) { this.localPlayer = player == null ? null : player.getUUID(); }

    /** Whether the player is the one this client plays as. */
    public boolean isLocalPlayer(Player player) { return player != null && localPlayer != null && localPlayer.equals(player.getUUID()); }

    /**
     * What the client does with a server's particle packet. Count 0: one particle at the point with
     * velocity (dx, dy, dz) * speed. Otherwise count particles, each spread from the point by a
     * gaussian times (dx, dy, dz), with a gaussian times speed as velocity on each axis.
     */
    public void handleParticles(ParticleOptions options, double x, double y, double z,
                                double dx, double dy, double dz, double speed, int count) {
        if (count == 0) {
            particleEngine.createParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
            return;
        }
        for (int i = 0; i < count; i++) {
            double px = x + random.nextGaussian() * dx;
            double py = y + random.nextGaussian() * dy;
            double pz = z + random.nextGaussian() * dz;
            double xd = random.nextGaussian() * speed;
            double yd = random.nextGaussian() * speed;
            double zd = random.nextGaussian() * speed;
            particleEngine.createParticle(options, px, py, pz, xd, yd, zd);
        }
    }

    /** Where floating texts go once drawn: printed, unless the host listens itself. */
    public void setTextListener(Consumer<FloatingText> listener) { this.textListener = listener; }

    /** Draws a floating text in the world (here: hands it to the text listener). */
    public void showText(Component text, int color, Vec3 pos, int lifeTime, float scale) {
        textListener.accept(new FloatingText(text.getString(), color, pos, lifeTime, scale));
    }

    /** A floating text as the client draws it. */
    public record FloatingText(String text, int color, Vec3 pos, int lifeTime, float scale) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "[floating text] %s {#%06X} at %.2f %.2f %.2f, %d ticks, scale %.2f",
                    text, color & 0xFFFFFF, pos.x(), pos.y(), pos.z(), lifeTime, scale);
        }
    }

    /** One client tick. */
    public void tick() { particleEngine.tick(); }
}
