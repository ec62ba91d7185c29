package lannerix.sl.elements.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.sl.elements.combat.handlers.ElementalDamageDealerHandler.ElementalResult;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** The rules ICD rests on: its 50-tick window and hit count, and the dealer data of both hands. */
class ICDTest {
    @Test
    void theWindowLastsFiftyTicksFromItsOpeningHitAndANewWindowCountsAfresh() {
        ModLoader.Game game = TestHost.start();
        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        StringBuilder applied = new StringBuilder();
        for (int wait : new int[] {1, 49, 0, 1, 1, 0, 0}) {
            TestHost.tick(game, wait);
            ICD.applyElementalEffect(game.player(), zombie, ElementsRegistryEffects.AQUA);
            applied.append(zombie.removeEffect(ElementsRegistryEffects.AQUA) ? 'x' : '-');
        }
        // opens at tick 1; hits 2 and 3 at tick 50; tick 51 opens a new window, so its 4th hit is the one at tick 52
        assertEquals("x--x--x", applied.toString());
    }

    /** A weapon whose attack damage modifier counts in the given hands. */
    private static ItemStack weapon(double damage, EquipmentSlotGroup hands, ElementsType element) {
        ItemStack stack = new ItemStack(Items.STICK);
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(ResourceLocation.fromNamespaceAndPath("test", "damage"), damage, AttributeModifier.Operation.ADD_VALUE), hands))));
        if (element != null) ElementAPI.applyElement(stack, element);
        return stack;
    }

    private static ElementalResult hands(ServerPlayer dev, ItemStack main, ItemStack off) {
        dev.setItemSlot(EquipmentSlot.MAINHAND, main);
        dev.setItemSlot(EquipmentSlot.OFFHAND, off);
        return ElementalDamageDealerHandler.getElementalDamage(dev);
    }

    @Test
    void dealerDataFromBothHands() {
        ServerPlayer dev = TestHost.start().player();
        ItemStack offhandWeapon = weapon(4, EquipmentSlotGroup.HAND, ElementsType.FROST); // 1 + 4
        ItemStack ignisSword = Items.IRON_SWORD.getDefaultInstance();
        ElementAPI.applyElement(ignisSword, ElementsType.IGNIS);
        // dual wield: 65 % of each hand, 0.65 * 6 + 0.65 * 5
        assertEquals(new ElementalResult("Ignis", "Frost", 0.65f * 6 + 0.65f * 5, true, dev.getUUID()), hands(dev, ignisSword, offhandWeapon));
        // a stick has no attack damage modifiers: only the offhand is valid
        ElementalResult offhandOnly = hands(dev, new ItemStack(Items.STICK), offhandWeapon);
        assertEquals(5f, offhandOnly.damageValue());
        assertEquals("Invalid", offhandOnly.elementMainHand());
        // Physical reads as no element, while its damage counts; an empty hand is not valid
        assertEquals(new ElementalResult("Invalid", "Invalid", 4f, true, dev.getUUID()),
                hands(dev, weapon(3, EquipmentSlotGroup.MAINHAND, ElementsType.PHYSICAL), ItemStack.EMPTY));
        // 1 + 1 = 2 is not above 2: no valid hand gives a flat 1
        assertEquals(new ElementalResult("Volt", "Invalid", 1f, false, dev.getUUID()),
                hands(dev, weapon(1, EquipmentSlotGroup.HAND, ElementsType.VOLT), ItemStack.EMPTY));
    }
}
