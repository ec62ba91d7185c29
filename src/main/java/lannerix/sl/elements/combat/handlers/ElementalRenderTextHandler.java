/*
 * Spawns a floating text particle beside a damaged entity for every player tracking it. The
 * attacker that ICD recorded for the entity is looked up as a player in the level. That attacker
 * and the configured radius, vertical and horizontal offsets feed a cylindrical-edge position
 * generator. The configuration also supplies the particle's lifetime and base scale.
 */
package lannerix.sl.elements.combat.handlers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.library.client.particle.math.TextParticleMathHandler;
import lannerix.sl.library.network.particle.STCTextParticlePacket;

public class ElementalRenderTextHandler {
    public static final int DEFAULT_COLOR = 0xFFFFFF;

    public static void renderText(@NotNull LivingEntity entity, @NotNull Level level, Component translated, int colorKey) {
        // Obtener los datos elementales almacenados para esta entidad
        final ElementalDamageDealerHandler.ElementalResult ICDKey = ICD.getStoredElementalData(entity);
        // Null when ICD holds no data for the entity, or when the stored UUID matches no player in
        // this level, since the lookup searches players only; in those cases the position
        // generator receives a null attacker.
        final LivingEntity attacker = ICDKey == null ? null : ElementalDamageDealerHandler.ElementalResult.getPlayerByUUID(level, ICDKey.attacker());

        // Calcular posición usando configuración cilíndrica
        double radiusKey = ElementsParticleConfig.getRadiusKey();
        double verticalKey = ElementsParticleConfig.getVerticalKey();
        double horizontalKey = ElementsParticleConfig.getHorizontalKey();

        final Vec3 pos = TextParticleMathHandler.posGenerator(TextParticleMathHandler.PosGeneratorType.ADVANCED_CYLINDRICAL_EDGE, new TextParticleMathHandler.TextParticleMathPacket(entity, attacker, radiusKey, verticalKey, horizontalKey));

        // The packet's scale is scaleKey plus a random fraction of it, so a scaleKey of 0.5 gives
        // sizes from 0.5 up to just under 1.0.
        float scaleKey = ElementsParticleConfig.getScaleKey();
        int lifeTimeKey = ElementsParticleConfig.getLifeTimeKey();

        // Enviar partícula a clientes usando configuración
        PacketDistributor.sendToPlayersTrackingEntity(
                entity,
                new STCTextParticlePacket(pos.x(), pos.y(), pos.z(), translated, colorKey, lifeTimeKey, scaleKey + level.random.nextFloat() * scaleKey));
    }
}
