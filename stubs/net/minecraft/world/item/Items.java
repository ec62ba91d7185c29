// Stand-in for Minecraft's Items: the vanilla items the mod and the console use; swords carry their attack damage.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class Items {
    public static final Item AIR = register("air", new Item(64, stack -> {}));
    public static final Item STICK = register("stick", new Item(64, stack -> {}));
    public static final Item WOODEN_SWORD = register("wooden_sword", sword(3));
    public static final Item IRON_SWORD = register("iron_sword", sword(5));
    public static final Item DIAMOND_SWORD = register("diamond_sword", sword(6));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(stack -> stack.set(DataComponents.ATTRIBUTE_MODIFIERS,
            new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ARMOR,
                    new AttributeModifier(ResourceLocation.withDefaultNamespace("armor.chestplate"), 6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.CHEST))))));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(1, stack -> {}));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(1, stack -> {}));

    private Items() {}

    /** A sword's main-hand attack damage modifier, on top of the 1 a bare hand deals. */
    private static Item sword(double damage) {
        // Only the attack damage modifier is set; vanilla swords also carry an attack speed
        // modifier of -2.4, so attack speed stays at its default in this stub.
        return new Item(1, stack -> stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), damage, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)))));
    }

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
