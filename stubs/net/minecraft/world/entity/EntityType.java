// Stand-in for Minecraft's EntityType: how to make an entity of a kind, and its size.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6f, 1.95f);
    public static final EntityType<Blaze> BLAZE = new EntityType<>("blaze", Blaze::new, 0.6f, 1.8f);
    /**
     * One fixed size here; in Minecraft a magma cube's box scales with its size.
     */
    public static final EntityType<MagmaCube> MAGMA_CUBE = new EntityType<>("magma_cube", MagmaCube::new, 1.04f, 1.04f);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("lightning_bolt", LightningBolt::new, 0f, 0f);
    public static final EntityType<ThrownPotion> POTION = new EntityType<>("potion", ThrownPotion::new, 0.25f, 0.25f);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", ItemEntity::new, 0.25f, 0.25f);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6f, 1.8f);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final EntityDimensions dimensions;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.dimensions = new EntityDimensions(width, height);
    }

    public T create(Level level) { return factory == null ? null : factory.apply(this, level); }

    public EntityDimensions getDimensions() { return dimensions; }

    public String getId() { return id; }
}
