// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType INSTANT_EFFECT = simple("instant_effect");
    public static final SimpleParticleType ASH = simple("ash");
    public static final SimpleParticleType FALLING_WATER = simple("falling_water");
    public static final SimpleParticleType SCULK_SOUL = simple("sculk_soul");
    public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false));

    private ParticleTypes() {}

    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType(false)); }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }
}
