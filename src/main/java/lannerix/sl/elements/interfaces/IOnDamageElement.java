/*
 * Optional hooks around both stages of NeoForge's LivingDamageEvent, each with an empty default
 * body and a CompoundTag of data. Pre comes before the damage is applied, so its event can still
 * change the amount, and Post comes after.
 */
package lannerix.sl.elements.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnDamageElement {

    default void onElementalDamagePre(@NotNull LivingEntity entity, Level level, CompoundTag data, LivingDamageEvent.Pre precursorEvent) {
    }

    default void onElementalDamagePost(@NotNull LivingEntity entity, Level level, CompoundTag data, LivingDamageEvent.Post precursorEvent) {
    }
}
