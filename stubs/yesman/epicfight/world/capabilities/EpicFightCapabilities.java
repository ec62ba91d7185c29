// Stand-in for Epic Fight's EpicFightCapabilities: entity patch lookup; Epic Fight never runs here, so no patch is ever attached and it always gives null.
package yesman.epicfight.world.capabilities;

import net.minecraft.world.entity.Entity;

public final class EpicFightCapabilities {
    private EpicFightCapabilities() {}

    /** The entity's patch of that type; always null in this host, where no patch is ever attached. */
    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        return null;
    }
}
