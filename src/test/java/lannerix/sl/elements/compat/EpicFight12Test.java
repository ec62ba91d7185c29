package lannerix.sl.elements.compat;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** With Epic Fight 20.12.0 loaded the compatibility run raises isEpicFight12; vanilla hits keep the ICD window. */
class EpicFight12Test {
    @Test
    void compatibilityRunAndVanillaHitsKeepTheIcdWindow() {
        ModLoader.Game game = TestHost.start("epicfight@20.12.0");
        assertTrue(SLMElementsMod.isEpicFight12);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        ElementAPI.applyElement(sword, ElementsType.IGNIS);
        game.player().setItemSlot(EquipmentSlot.MAINHAND, sword);
        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        TestHost.tick(game, 1);
        game.player().attack(zombie); // opens the window: Ignis for 120 ticks
        TestHost.tick(game, 5);
        game.player().attack(zombie); // 5 ticks later: counted, not applied (an innate skill hit would re-apply)
        assertEquals(115, zombie.getEffect(ElementsRegistryEffects.IGNIS).getDuration());
    }
}
