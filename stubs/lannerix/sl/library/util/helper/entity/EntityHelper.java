// Stand-in for the SL Library's EntityHelper: rain check and running an action on the living entities around one.
package lannerix.sl.library.util.helper.entity;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class EntityHelper {
    private EntityHelper() {}

    public enum TargetMethod {
        /** Players and mobs. */
        BOTH,
        /** Every living entity. */
        ALL
    }

    /** Rain falls at the entity's feet or at the top of its box. */
    public static boolean isInRain(Entity entity) {
        Level level = entity.level();
        BlockPos feet = entity.blockPosition();
        return level.isRainingAt(feet)
                || level.isRainingAt(BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY(), entity.getZ()));
    }

    /**
     * Runs {@code action} on each living, alive entity whose box meets the entity's bounding box inflated by
     * (horizontal, vertical, horizontal) and that the method selects; {@code except} (may be null) is left out.
     * The entity itself is in the box, so it is included unless it is {@code except}.
     */
    public static void executeFunctionOnEntitiesAABB(LivingEntity entity, Level level, float horizontal, float vertical,
                                                     TargetMethod method, LivingEntity except, Consumer<LivingEntity> action) {
        AABB box = entity.getBoundingBox().inflate(horizontal, vertical, horizontal);
        Predicate<Entity> selected = e -> e instanceof LivingEntity living && living.isAlive()
                && (method == TargetMethod.ALL || e instanceof Player || e instanceof Mob);
        List<Entity> found = level.getEntities(except, box, selected);
        for (Entity e : found) {
            LivingEntity living = (LivingEntity) e;
            if (living.isAlive()) action.accept(living);
        }
    }
}
