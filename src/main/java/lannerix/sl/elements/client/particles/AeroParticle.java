package lannerix.sl.elements.client.particles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Client particle of the Aero element, a translucent gust. It takes one random sprite of its set,
 * keeps the velocity the server sent it with and fades out after {@link #LIFETIME} ticks, the
 * shortest life of the three element particles.
 */
public class AeroParticle extends TextureSheetParticle {

    /** Ticks an Aero particle lives. */
    public static final int LIFETIME = 24;

    protected AeroParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // No gravity and no drag, so it travels in a straight line at the speed it was sent.
        this.gravity = 0.0F;
        this.friction = 1.0F;
        this.lifetime = LIFETIME;
        this.pickSprite(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Registered with RegisterParticleProvidersEvent#registerSpriteSet; the sprite set comes from
     * assets/slm_elements/particles/aero_particle.json.
     */
    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return (type, level, x, y, z, xd, yd, zd) -> new AeroParticle(level, x, y, z, xd, yd, zd, sprites);
    }
}
