// Stand-in for Minecraft's ThrownPotion: a thrown potion item that breaks where it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends Projectile {
    private ItemStack item = ItemStack.EMPTY;

    public ThrownPotion(EntityType<ThrownPotion> type, Level level) { super(type, level); }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item; }

    @Override
    protected void onHit(HitResult result) { discard(); }
}
