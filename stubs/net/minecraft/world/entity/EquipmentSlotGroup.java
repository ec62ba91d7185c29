// Stand-in for Minecraft's EquipmentSlotGroup: the slots an item modifier is active in.
package net.minecraft.world.entity;

import java.util.Set;

public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), HAND(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND), CHEST(EquipmentSlot.CHEST);

    private final Set<EquipmentSlot> slots;

    EquipmentSlotGroup(EquipmentSlot... slots) { this.slots = Set.of(slots); }

    public boolean test(EquipmentSlot slot) { return slots.contains(slot); }
}
