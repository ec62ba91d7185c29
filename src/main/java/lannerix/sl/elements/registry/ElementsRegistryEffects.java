/*
 * Declares the mod's mob effects through one DeferredRegister bound to the mob effect registry
 * under the mod id. Each field registers a constructor reference under a path and keeps the holder
 * it returns. The constructor runs only when the registry is filled, and from then on the holder
 * resolves to that instance. The classes come from the bases, instanted, ontime, states and
 * propagators packages, plus ReactionsShield.
 */
package lannerix.sl.elements.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.reactions.ReactionsShield;
import lannerix.sl.elements.combat.reactions.bases.Aero;
import lannerix.sl.elements.combat.reactions.bases.Aqua;
import lannerix.sl.elements.combat.reactions.bases.Frost;
import lannerix.sl.elements.combat.reactions.bases.Ignis;
import lannerix.sl.elements.combat.reactions.bases.Lumen;
import lannerix.sl.elements.combat.reactions.bases.Terra;
import lannerix.sl.elements.combat.reactions.bases.Umbra;
import lannerix.sl.elements.combat.reactions.bases.Volt;
import lannerix.sl.elements.combat.reactions.instanted.Flare;
import lannerix.sl.elements.combat.reactions.instanted.Frozen;
import lannerix.sl.elements.combat.reactions.instanted.Melted;
import lannerix.sl.elements.combat.reactions.instanted.Overload;
import lannerix.sl.elements.combat.reactions.instanted.Purify;
import lannerix.sl.elements.combat.reactions.instanted.Vaporized;
import lannerix.sl.elements.combat.reactions.ontime.Burning;
import lannerix.sl.elements.combat.reactions.ontime.Cold;
import lannerix.sl.elements.combat.reactions.ontime.Corruption;
import lannerix.sl.elements.combat.reactions.ontime.Decay;
import lannerix.sl.elements.combat.reactions.ontime.Electrocharged;
import lannerix.sl.elements.combat.reactions.propagators.Blizzard;
import lannerix.sl.elements.combat.reactions.propagators.Dusk;
import lannerix.sl.elements.combat.reactions.propagators.Duststorm;
import lannerix.sl.elements.combat.reactions.propagators.Eclipse;
import lannerix.sl.elements.combat.reactions.propagators.Firestorm;
import lannerix.sl.elements.combat.reactions.propagators.Resplendence;
import lannerix.sl.elements.combat.reactions.propagators.Stormcall;
import lannerix.sl.elements.combat.reactions.propagators.Whirlpool;
import lannerix.sl.elements.combat.reactions.states.Conductor;
import lannerix.sl.elements.combat.reactions.states.Crystallize;
import lannerix.sl.elements.combat.reactions.states.Drowning;
import lannerix.sl.elements.combat.reactions.states.Hyperconductor;
import lannerix.sl.elements.combat.reactions.states.Lumishock;
import lannerix.sl.elements.combat.reactions.states.Rooted;
import lannerix.sl.elements.combat.reactions.states.Shadowfrost;
import lannerix.sl.elements.combat.reactions.states.Shrivelled;
import lannerix.sl.elements.combat.reactions.states.Superconductor;

/**
 * Read a holder only after registration: calling get() earlier fails because the holder is not yet
 * bound.
 */
public class ElementsRegistryEffects {

    /**
     * Entries are only queued here and reach the game registry once REGISTRY.register(bus) has
     * attached it to the mod event bus. Declaring a second entry with a path already in use throws
     * at once.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, SLMElementsMod.MODID);

    /**
     * Base element effects, registered under each element's lower-case name; the same eight names
     * appear in ElementsRegistryDamages as damage type keys with a _damage suffix.
     */
    public static final DeferredHolder<MobEffect, MobEffect> FROST = REGISTRY.register("frost", Frost::new);

    public static final DeferredHolder<MobEffect, MobEffect> VOLT = REGISTRY.register("volt", Volt::new);

    public static final DeferredHolder<MobEffect, MobEffect> TERRA = REGISTRY.register("terra", Terra::new);

    public static final DeferredHolder<MobEffect, MobEffect> AQUA = REGISTRY.register("aqua", Aqua::new);

    public static final DeferredHolder<MobEffect, MobEffect> IGNIS = REGISTRY.register("ignis", Ignis::new);

    public static final DeferredHolder<MobEffect, MobEffect> AERO = REGISTRY.register("aero", Aero::new);

    public static final DeferredHolder<MobEffect, MobEffect> LUMEN = REGISTRY.register("lumen", Lumen::new);

    public static final DeferredHolder<MobEffect, MobEffect> UMBRA = REGISTRY.register("umbra", Umbra::new);

    /**
     * Effects from the instanted package; FLARE and PURIFY further down come from the same
     * package.
     */
    public static final DeferredHolder<MobEffect, MobEffect> MELTED = REGISTRY.register("melted", Melted::new);
    public static final DeferredHolder<MobEffect, MobEffect> OVERLOAD = REGISTRY.register("overload", Overload::new);

    public static final DeferredHolder<MobEffect, MobEffect> VAPORIZED = REGISTRY.register("vaporized", Vaporized::new);

    public static final DeferredHolder<MobEffect, MobEffect> FROZEN = REGISTRY.register("frozen", Frozen::new);

    /**
     * ELECTROCHARGED, COLD and BURNING come from the ontime package, as do DECAY and CORRUPTION
     * below.
     */
    public static final DeferredHolder<MobEffect, MobEffect> ELECTROCHARGED = REGISTRY.register("electrocharged", Electrocharged::new);

    public static final DeferredHolder<MobEffect, MobEffect> COLD = REGISTRY.register("cold", Cold::new);

    public static final DeferredHolder<MobEffect, MobEffect> BURNING = REGISTRY.register("burning", Burning::new);

    /**
     * From the states package: CONDUCTOR, SUPERCONDUCTOR and ROOTED here, and CRYSTALLIZE,
     * HYPERCONDUCTOR, LUMISHOCK, SHRIVELLED, DROWNING and SHADOWFROST later on.
     */
    public static final DeferredHolder<MobEffect, MobEffect> CONDUCTOR = REGISTRY.register("conductor", Conductor::new);

    public static final DeferredHolder<MobEffect, MobEffect> SUPERCONDUCTOR = REGISTRY.register("superconductor", Superconductor::new);

    public static final DeferredHolder<MobEffect, MobEffect> ROOTED = REGISTRY.register("rooted", Rooted::new);

    /**
     * The only effect whose class sits directly in the reactions package rather than in a
     * subpackage.
     */
    public static final DeferredHolder<MobEffect, MobEffect> REACTIONS_SHIELD = REGISTRY.register("reactions_shield", ReactionsShield::new);


    /**
     * From the propagators package, from here through OBSCURITY, plus ECLIPSE further down.
     */
    public static final DeferredHolder<MobEffect, MobEffect> FIRESTORM = REGISTRY.register("firestorm", Firestorm::new);

    public static final DeferredHolder<MobEffect, MobEffect> WHIRLPOOL = REGISTRY.register("whirlpool", Whirlpool::new);

    public static final DeferredHolder<MobEffect, MobEffect> DUSTSTORM = REGISTRY.register("duststorm", Duststorm::new);

    public static final DeferredHolder<MobEffect, MobEffect> BLIZZARD = REGISTRY.register("blizzard", Blizzard::new);

    public static final DeferredHolder<MobEffect, MobEffect> STORMCALL = REGISTRY.register("stormcall", Stormcall::new);

    public static final DeferredHolder<MobEffect, MobEffect> RESPLENDENCE = REGISTRY.register("resplendence", Resplendence::new);

    /**
     * The field name differs from the registry path: code refers to OBSCURITY, while id lookups
     * use the path dusk, whose effect is built from Dusk.
     */
    public static final DeferredHolder<MobEffect, MobEffect> OBSCURITY = REGISTRY.register("dusk", Dusk::new);


    /**
     * Declaration order only sets the order in which entries are queued; each effect is identified
     * by its path, not its position.
     */
    public static final DeferredHolder<MobEffect, MobEffect> FLARE = REGISTRY.register("flare", Flare::new);

    public static final DeferredHolder<MobEffect, MobEffect> PURIFY = REGISTRY.register("purify", Purify::new);

    public static final DeferredHolder<MobEffect, MobEffect> CRYSTALLIZE = REGISTRY.register("crystallize", Crystallize::new);

    public static final DeferredHolder<MobEffect, MobEffect> HYPERCONDUCTOR = REGISTRY.register("hyperconductor", Hyperconductor::new);

    public static final DeferredHolder<MobEffect, MobEffect> LUMISHOCK = REGISTRY.register("lumishock", Lumishock::new);

    public static final DeferredHolder<MobEffect, MobEffect> ECLIPSE = REGISTRY.register("eclipse", Eclipse::new);

    public static final DeferredHolder<MobEffect, MobEffect> SHRIVELLED = REGISTRY.register("shrivelled", Shrivelled::new);

    public static final DeferredHolder<MobEffect, MobEffect> DROWNING = REGISTRY.register("drowning", Drowning::new);

    public static final DeferredHolder<MobEffect, MobEffect> DECAY = REGISTRY.register("decay", Decay::new);

    public static final DeferredHolder<MobEffect, MobEffect> SHADOWFROST = REGISTRY.register("shadowfrost", Shadowfrost::new);

    public static final DeferredHolder<MobEffect, MobEffect> CORRUPTION = REGISTRY.register("corruption", Corruption::new);

}
