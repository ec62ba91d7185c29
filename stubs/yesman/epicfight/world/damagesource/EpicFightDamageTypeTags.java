// Stand-in for Epic Fight's EpicFightDamageTypeTags: damage type tags the mod checks.
package yesman.epicfight.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class EpicFightDamageTypeTags {
    public static final TagKey<DamageType> WEAPON_INNATE =
            TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("epicfight", "weapon_innate"));

    private EpicFightDamageTypeTags() {}
}
