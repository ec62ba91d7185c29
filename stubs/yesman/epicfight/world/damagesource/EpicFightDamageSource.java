// Stand-in for Epic Fight's EpicFightDamageSource: a damage source that carries the damage type tags it was made with (type only).
package yesman.epicfight.world.damagesource;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public EpicFightDamageSource(Holder<DamageType> type, TagKey<DamageType>... tags) {
        super(type);
        this.tags = Set.copyOf(List.of(tags));
    }

    /** Whether the source was made with that tag. */
    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }
}
