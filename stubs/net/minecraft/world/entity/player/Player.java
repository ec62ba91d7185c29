// Stand-in for Minecraft's Player: inventory, experience, food exhaustion, melee attack and the player tick events.
package net.minecraft.world.entity.player;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public int experienceLevel;
    public int totalExperience;
    private float exhaustion;

    protected Player(Level level) { super(EntityType.PLAYER, level, 20, 0); }

    public Inventory getInventory() { return inventory; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    /**
     * Always false here; in the game each player subclass answers from its game mode.
     */
    public boolean isSpectator() { return false; }

    /** Points, then whole levels, each level costing 10 points here; a negative amount takes points back. */
    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
        experienceLevel = totalExperience / 10;
    }

    /**
     * No invulnerability or client-side check, both of which make the game's version add nothing.
     */
    public void causeFoodExhaustion(float amount) { exhaustion = Math.min(40, exhaustion + amount); }

    public float getExhaustion() { return exhaustion; }

    /** Hits the target with the attack damage attribute plus the main hand's modifiers. */
    public void attack(LivingEntity target) {
        // Adds held item modifier amounts whatever their operation, with no cooldown, critical
        // hit, sweep or knockback, unlike the game.
        double damage = getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemAttributeModifiers modifiers = getMainHandItem().get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers != null)
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers())
                if (entry.slot().test(EquipmentSlot.MAINHAND) && entry.attribute() == Attributes.ATTACK_DAMAGE) damage += entry.modifier().amount();
        target.hurt(damageSources().playerAttack(this), (float) damage);
    }

    /** Drops the stack as an item entity at the feet. */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(EntityType.ITEM, level());
        item.setItem(stack.copy());
        item.setPos(getX(), getY(), getZ());
        level().addFreshEntity(item);
        stack.setCount(0);
        return item;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
