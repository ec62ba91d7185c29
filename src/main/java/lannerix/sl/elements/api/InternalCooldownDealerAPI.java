package lannerix.sl.elements.api;

import net.minecraft.world.entity.LivingEntity;

import lannerix.sl.elements.combat.cooldowns.ICD;

/**
 * Thin wrapper over ICD.Protocol. Each call forwards the entity unchanged. isEnabled and
 * isDisabled query separate protocol entries.
 */
public final class InternalCooldownDealerAPI {
    private InternalCooldownDealerAPI() {}

    /** Forzar activación del ICD. */
    public static void enable(LivingEntity entity) {
        ICD.Protocol.START.execute(entity);
    }

    /** Forzar desactivación del ICD. */
    public static void disable(LivingEntity entity) {
        ICD.Protocol.STOP.execute(entity);
    }

    /** Consultar si el ICD está activo. */
    public static boolean isEnabled(LivingEntity entity) {
        return ICD.Protocol.IS_ENABLE.get(entity);
    }

    /** Consultar si el ICD está inactivo. */
    public static boolean isDisabled(LivingEntity entity) {
        return ICD.Protocol.IS_DISABLE.get(entity);
    }
}
