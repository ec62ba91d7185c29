// Stand-in for Minecraft's Entity: position, box, ticks, persistent data and the block at its feet; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private UUID uuid = UUID.randomUUID();
    private Component customName;
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    private int remainingFireTicks;
    private boolean removed;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public UUID getUUID() { return uuid; }

    public void setCustomName(Component name) { customName = name; }

    public Component getName() {
        return customName != null ? customName : Component.translatable("entity.minecraft." + type.getId());
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public RandomSource getRandom() { return random; }

    /**
     * Always standing; in Minecraft the pose changes with crouching, swimming, sleeping and more.
     */
    public Pose getPose() { return Pose.STANDING; }

    /**
     * Ignores the pose, unlike Minecraft.
     */
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public float getBbWidth() { return type.getDimensions().width(); }

    public float getBbHeight() { return type.getDimensions().height(); }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    /** A solid block right below the feet. */
    public boolean onGround() {
        // Derived from the block below whole-number feet; in Minecraft onGround is set by movement
        // collision.
        return y == Math.floor(y) && level.getBlockState(blockPosition().below()).getBlock().isSolid();
    }

    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }

    public boolean isInLava() { return level.getBlockState(blockPosition()).is(Blocks.LAVA); }

    public boolean isOnFire() { return remainingFireTicks > 0 || isInLava(); }

    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }

    public double distanceTo(Entity other) { return position().distanceTo(other.position()); }

    public DamageSources damageSources() { return level.damageSources(); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public ItemStack getWeaponItem() { return null; }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /** One game tick: the entity's own work, then EntityTickEvent.Post. */
    public void tick() {
        baseTick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
    }

    protected void baseTick() {
        tickCount++;
        // Burning only counts down here; Minecraft's entity also takes fire damage every second
        // while it burns.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (level.getBlockState(blockPosition()).is(Blocks.WATER)) remainingFireTicks = 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
