/*
 * Starts the mod through TestHost and checks, in one test, what the start leaves behind: the mod's
 * entries in the built-in registries, the damage types in the level's registries, the three config
 * files and the command tree. Counts are exact per namespace, so adding or removing an effect,
 * particle, component or damage type means changing the number here. The command check uses a
 * fresh dispatcher and the event bus, not the server's own dispatcher.
 */
package lannerix.sl.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

/** The mod starts through the loader with its registrations, configs and handlers. */
class BootTest {
    /**
     * Ids in the mod's own namespace.
     */
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath(SLMElementsMod.MODID, path); }

    @Test
    void bootRegistersEverythingTheModDeclares() throws Exception {
        ModLoader.Game game = TestHost.start();
        // start() is called with no extra mods, so the flag stays false.
        assertFalse(SLMElementsMod.isEpicFight12); // no Epic Fight loaded: its compatibility run is skipped

        // Frost is registered as an Element, not just a plain MobEffect.
        assertInstanceOf(Element.class, BuiltInRegistries.MOB_EFFECT.get(id("frost")));
        // The id "dusk" resolves to the holder kept in the OBSCURITY field; the id and the field
        // name differ.
        assertSame(BuiltInRegistries.MOB_EFFECT.get(id("dusk")), ElementsRegistryEffects.OBSCURITY.get());
        // Counts only keys in the "slm_elements" namespace: 37 effects, 3 particle types and 3
        // data components.
        assertEquals(37, BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(k -> k.getNamespace().equals("slm_elements")).count());
        assertEquals(3, BuiltInRegistries.PARTICLE_TYPE.keySet().stream().filter(k -> k.getNamespace().equals("slm_elements")).count());
        assertEquals(3, BuiltInRegistries.DATA_COMPONENT_TYPE.keySet().stream().filter(k -> k.getNamespace().equals("slm_elements")).count());
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("elemental_type")));

        // Damage types are read from the server level's registry access, not from
        // BuiltInRegistries.
        var damageTypes = game.server().overworld().registryAccess().<DamageType>registryOrThrow(Registries.DAMAGE_TYPE);
        assertEquals(18, damageTypes.keySet().stream().filter(k -> k.getNamespace().equals("slm_elements")).count());
        // The shared ELEMENTS key maps to the msgId "elements_damage".
        assertEquals("elements_damage", damageTypes.getHolderOrThrow(ElementsRegistryDamages.ELEMENTS).value().msgId());
        // damage types are data (data/slm_elements/damage_type), not RegisterEvent entries
        assertEquals(new DamageType("volt_damage_tick", 0.8f), damageTypes.getHolderOrThrow(ElementsRegistryDamages.VOLT_TICK).value());

        // The file name is the assertion message, so a failure names the missing config.
        for (String file : List.of("SLM_Elements.toml", "SLM_Elements-Particles.toml", "SLM_Elements-Client.toml"))
            assertTrue(Files.exists(TestHost.configDir().resolve("slm_elements").resolve(file)), file);

        // a posted RegisterCommandsEvent reaches ElementsCommands, which builds its tree in the dispatcher
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting the event to an empty dispatcher fills it.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // Suggesting "add-e" at the end of the literal path proves the full tree "sl module
        // elements" exists and that add-element is its only child matching that prefix.
        assertEquals(List.of("add-element"), dispatcher.getCompletionSuggestions("sl module elements add-e", game.player().createCommandSourceStack()));
    }
}
