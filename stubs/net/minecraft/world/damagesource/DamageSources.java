// Stand-in for Minecraft's DamageSources: ready-made sources over a level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final RegistryAccess registries;

    public DamageSources(RegistryAccess registries) { this.registries = registries; }

    public DamageSource source(ResourceKey<DamageType> key, LivingEntity entity) {
        return new DamageSource(registries.<DamageType>registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), entity);
    }

    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }

    /**
     * Builds a new source on each call, where Minecraft's DamageSources keeps a ready one.
     */
    public DamageSource generic() { return source(DamageTypes.GENERIC, null); }

    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT, null); }
}
