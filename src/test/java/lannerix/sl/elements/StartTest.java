/*
 * Plays one vanilla hit, then an element hit, on a zombie at 2 64 0. It counts the Ignis effect
 * down tick by tick until it ends. Worked numbers: afterArmor(6, 2) = 6 × (1 − max(0.4, min(20,
 * −1)) / 25) = 5.904, so the zombie drops to 14.096.
 */
package lannerix.sl.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** The start: the loader gives a level where Dev's attacks land and effects count down as the game ticks. */
class StartTest {
    @Test
    void attackLowersHealthAndTicksCountAnEffectDown() {
        ModLoader.Game game = TestHost.start();
        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        game.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));

        game.player().attack(zombie);
        assertEquals(20 - TestHost.afterArmor(6, 2), zombie.getHealth(), 1e-4); // 1 base + 5 from the iron sword

        // Result 1 means the command marked the held sword with Ignis.
        assertEquals(1, game.server().getCommands().performPrefixedCommand(game.player().createCommandSourceStack(),
                "/sl module elements add-element hand ignis"));
        game.player().attack(zombie);
        assertEquals(120, zombie.getEffect(ElementsRegistryEffects.IGNIS).getDuration());
        // After 119 of the 120 ticks, one remains; the next tick removes the effect.
        TestHost.tick(game, 119);
        assertEquals(1, zombie.getEffect(ElementsRegistryEffects.IGNIS).getDuration());
        TestHost.tick(game, 1);
        assertFalse(zombie.hasEffect(ElementsRegistryEffects.IGNIS));
    }
}
