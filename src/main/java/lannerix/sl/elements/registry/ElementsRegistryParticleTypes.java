/*
 * Queues three particle types on a DeferredRegister for the particle type registry under the mod
 * id. ElementsRegistryParticles attaches their client-side providers separately.
 */
package lannerix.sl.elements.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.sl.elements.SLMElementsMod;

public class ElementsRegistryParticleTypes {

    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, SLMElementsMod.MODID);

    /**
     * SimpleParticleType(false) leaves overrideLimiter off, so these particles follow the client's
     * normal particle limits and distance cut-off. Each type carries no parameters beyond its id.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AERO_PARTICLE = REGISTRY.register("aero_particle", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> UMBRA_PARTICLE = REGISTRY.register("umbra_particle", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LUMEN_PARTICLE = REGISTRY.register("lumen_particle", () -> new SimpleParticleType(false));
}
