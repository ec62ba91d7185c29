package lannerix.sl.elements.api;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** InternalCooldownDealerAPI turns element application through ICD off and on for an attacker. */
class InternalCooldownDealerAPITest {
    /**
     * Persistent-data key the disable call sets on the attacker.
     */
    private static final String FLAG = "elements.icd_keys.no_use_icd";

    @Test
    void disabledAttackerStillChangesDamageButAppliesNoElement() {
        ModLoader.Game game = TestHost.start();
        ServerPlayer dev = game.player();
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        ElementAPI.applyElement(sword, ElementsType.IGNIS);
        dev.setItemSlot(EquipmentSlot.MAINHAND, sword);
        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        // The zombie gets one game tick in the level before any check or attack.
        TestHost.tick(game, 1);
        assertTrue(InternalCooldownDealerAPI.isEnabled(dev) && !InternalCooldownDealerAPI.isDisabled(dev));

        InternalCooldownDealerAPI.disable(dev);
        assertTrue(InternalCooldownDealerAPI.isDisabled(dev) && !InternalCooldownDealerAPI.isEnabled(dev));
        // Disabling is kept as a boolean in the player's persistent data.
        assertTrue(dev.getPersistentData().getBoolean(FLAG));
        dev.attack(zombie);
        // iron sword 1 + 5 = 6, less armor 2; Ignis at armor 2: lerp(2/20, 1.25, 1.0) = 1.225
        assertEquals(20 - TestHost.afterArmor(6, 2) * 1.225f, zombie.getHealth(), 1e-4);
        assertFalse(zombie.hasEffect(ElementsRegistryEffects.IGNIS));

        InternalCooldownDealerAPI.enable(dev);
        assertTrue(InternalCooldownDealerAPI.isEnabled(dev) && !InternalCooldownDealerAPI.isDisabled(dev));
        // Enabling removes the key rather than writing false.
        assertFalse(dev.getPersistentData().contains(FLAG));
        dev.attack(zombie);
        // The same sword now puts Ignis on the zombie.
        assertTrue(zombie.hasEffect(ElementsRegistryEffects.IGNIS));
    }
}
