/*
 * On the client's RegisterParticleProvidersEvent, binds each of the three particle types to a
 * provider factory that receives the sprite set loaded for that type's id.
 */
package lannerix.sl.elements.registry;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import lannerix.sl.elements.client.particles.AeroParticle;
import lannerix.sl.elements.client.particles.LumenParticle;
import lannerix.sl.elements.client.particles.UmbraParticle;

public class ElementsRegistryParticles {

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // get() needs the particle type to be registered already, which holds because this event
        // fires after the registries are filled.
        event.registerSpriteSet(ElementsRegistryParticleTypes.AERO_PARTICLE.get(), AeroParticle::provider);
        event.registerSpriteSet(ElementsRegistryParticleTypes.UMBRA_PARTICLE.get(), UmbraParticle::provider);
        event.registerSpriteSet(ElementsRegistryParticleTypes.LUMEN_PARTICLE.get(), LumenParticle::provider);
    }
}
