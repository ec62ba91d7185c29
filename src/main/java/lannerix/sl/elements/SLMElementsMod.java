/*
 * Sets up the mod when NeoForge constructs it. The constructor gives deferred registries and setup
 * listeners to the mod event bus, subscribes the combat, tracker, command and effect handler
 * classes to the game event bus, and registers two common config files. Client-only parts are
 * added only when the logical client side is valid, so a dedicated server never loads them: a
 * particle registry class, the tooltip handler and a client config. A public static flag records
 * whether a matching Epic Fight version is present, and other code reads it.
 */
package lannerix.sl.elements;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

import lannerix.sl.elements.client.config.ElementsConfigClient;
import lannerix.sl.elements.client.events.ElementalAttributesTooltip;
import lannerix.sl.elements.combat.handlers.ElementalDamageHandler;
import lannerix.sl.elements.commands.ElementsCommands;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.events.ElementalApplyHandler;
import lannerix.sl.elements.events.ElementalKnockbackHandler;
import lannerix.sl.elements.events.ElementsEffectsEvents;
import lannerix.sl.elements.events.ElementsOverrideHandler;
import lannerix.sl.elements.events.trackers.AquaPotionTrackerEvent;
import lannerix.sl.elements.events.trackers.AquaTrackerEvent;
import lannerix.sl.elements.events.trackers.FrostTrackerEvent;
import lannerix.sl.elements.events.trackers.IgnisTrackerEvent;
import lannerix.sl.elements.events.trackers.TerraTrackerEvent;
import lannerix.sl.elements.events.trackers.VoltLightningTrackerEvent;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.elements.registry.ElementsRegistryParticleTypes;
import lannerix.sl.elements.registry.ElementsRegistryParticles;
import lannerix.sl.library.SLLCore;
import lannerix.sl.library.annotations.CompatibilityRun;
import lannerix.sl.library.execution.policy.LogicalPolicy;

@Mod(SLMElementsMod.MODID)
public class SLMElementsMod {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "slm_elements";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Config paths are relative to the game's config folder, and the shared slm_elements/ prefix
     * keeps all three files in one subfolder.
     */
    private static final String ElementsConfigFile = "slm_elements/SLM_Elements.toml";
    private static final String ElementsParticleConfigFile = "slm_elements/SLM_Elements-Particles.toml";
    private static final String ElementsClientConfigFile = "slm_elements/SLM_Elements-Client.toml";

    /**
     * Starts false, and only EpicFight() below sets it to true; because it is public and static,
     * other classes read it directly.
     */
    public static boolean isEpicFight12 = false;

    public SLMElementsMod(
            IEventBus modEventBus,
            ModContainer container
    ) {
        // Passes this instance and a display name to the shared library's SLLCore before any
        // registration happens.
        SLLCore.CapabilityRun(this, "LZM: Elements");


        // Deferred registries must be attached to the mod bus during construction so that their
        // entries are created in the registration phase.
        ElementsRegistryEffects.REGISTRY.register(modEventBus);
        ElementsRegistryParticleTypes.REGISTRY.register(modEventBus);

        // These method references listen on the mod bus, not the game bus, and each one's
        // parameter type fixes which event it handles.
        modEventBus.addListener(ElementsRegistryDamages::registerDamageTypes);
        modEventBus.addListener(ElementsRegistryDataComponents::register);

        modEventBus.addListener(ElementsOverrideHandler::addElementList);

        // Registering a Class on the game bus subscribes its static event methods.
        NeoForge.EVENT_BUS.register(ElementsCommands.class);
        NeoForge.EVENT_BUS.register(ElementalDamageHandler.class);
        NeoForge.EVENT_BUS.register(ElementalKnockbackHandler.class);
        NeoForge.EVENT_BUS.register(ElementalApplyHandler.class);
        NeoForge.EVENT_BUS.register(FrostTrackerEvent.class);
        NeoForge.EVENT_BUS.register(VoltLightningTrackerEvent.class);
        NeoForge.EVENT_BUS.register(TerraTrackerEvent.class);
        NeoForge.EVENT_BUS.register(AquaPotionTrackerEvent.class);
        NeoForge.EVENT_BUS.register(AquaTrackerEvent.class);
        NeoForge.EVENT_BUS.register(IgnisTrackerEvent.class);
        NeoForge.EVENT_BUS.register(ElementsOverrideHandler.class);

        NeoForge.EVENT_BUS.register(ElementsEffectsEvents.class);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        container.registerConfig(ModConfig.Type.COMMON, ElementsConfig.ELEMENTS_CONFIG, ElementsConfigFile);
        container.registerConfig(ModConfig.Type.COMMON, ElementsParticleConfig.ELEMENTS_PARTICLE_CONFIG, ElementsParticleConfigFile);
        // The client-only classes load only when this check passes on the logical client.
        if(LogicalPolicy.LOGICAL_CLIENT.isValidSide()) {
            SLMElementsModClient(container, modEventBus);
        }
    }

    /**
     * The constructor calls this only on the logical client; registering a class on the mod bus
     * subscribes its static mod-bus methods, while the tooltip handler goes on the game bus.
     */
    public void SLMElementsModClient(
            ModContainer container,
            IEventBus modEventBus
    ) {
        modEventBus.register(ElementsRegistryParticles.class);

        NeoForge.EVENT_BUS.register(ElementalAttributesTooltip.class);

        // The CLIENT config type is loaded only on the client, so a server never reads this file.
        container.registerConfig(ModConfig.Type.CLIENT, ElementsConfigClient.ELEMENTS_CONFIG, ElementsClientConfigFile);
    }

    /**
     * The annotation names the epicfight mod id and a version range, and running this method turns
     * the flag on.
     */
    @CompatibilityRun(modid = "epicfight", version = ">=20.12.0")
    private void EpicFight() {
        isEpicFight12 = true;
    }
}
