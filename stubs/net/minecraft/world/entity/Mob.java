// Stand-in for Minecraft's Mob: a living entity that holds items in its hands (no AI here).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private ItemStack mainHand = ItemStack.EMPTY;

    protected Mob(EntityType<? extends Mob> type, Level level, double maxHealth, double armor) {
        super(type, level, maxHealth, armor);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? mainHand : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) mainHand = stack;
        else super.setItemSlot(slot, stack);
    }
}
