// Stand-in for the SL Library's TextParticleMathHandler: picks where a floating text appears around an entity.
package lannerix.sl.library.client.particle.math;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class TextParticleMathHandler {
    private TextParticleMathHandler() {}

    public enum PosGeneratorType {
        /** A point on the edge of a vertical cylinder around the entity, facing the attacker when known. */
        ADVANCED_CYLINDRICAL_EDGE
    }

    /**
     * What posGenerator works from: the entity, its attacker (may be null), the cylinder radius in blocks, the
     * height as a fraction of the entity's height (0.8 = four fifths up), and the sideways spread in blocks.
     */
    public record TextParticleMathPacket(LivingEntity entity, LivingEntity attacker, double radius, double vertical, double horizontal) {}

    /**
     * ADVANCED_CYLINDRICAL_EDGE: height {@code y + bbHeight * vertical}; horizontally the point lies {@code radius}
     * from the entity's axis, in the direction of the attacker when one is known (else at a random angle), then
     * moved sideways along the edge by a random arc of up to {@code ±horizontal} blocks, so it stays on the edge.
     */
    public static Vec3 posGenerator(PosGeneratorType type, TextParticleMathPacket packet) {
        LivingEntity entity = packet.entity();
        RandomSource random = entity.getRandom();
        double y = entity.getY() + entity.getBbHeight() * packet.vertical();
        return switch (type) {
            case ADVANCED_CYLINDRICAL_EDGE -> {
                double angle = random.nextDouble() * 2 * Math.PI;
                LivingEntity attacker = packet.attacker();
                if (attacker != null) {
                    double dx = attacker.getX() - entity.getX();
                    double dz = attacker.getZ() - entity.getZ();
                    if (dx * dx + dz * dz > 1.0E-8) angle = Math.atan2(dz, dx);
                }
                double radius = Math.max(packet.radius(), 1.0E-3);
                double sideways = (random.nextDouble() * 2 - 1) * packet.horizontal();
                angle += sideways / radius;
                yield new Vec3(entity.getX() + Math.cos(angle) * radius, y, entity.getZ() + Math.sin(angle) * radius);
            }
        };
    }
}
