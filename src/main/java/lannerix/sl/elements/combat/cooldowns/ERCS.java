/*
 * Keeps per-entity cooldowns for elemental reactions as absolute wall-clock expiry times in
 * milliseconds. A static table gives each reaction its cooldown length, using the Reaction objects
 * that ElementalReactions.REACTIONS holds for ordered element pairs; reactions not in the table
 * get 100 ms. canReact only reads the stored expiry, while applyCooldown prunes expired entries
 * for every entity and then records a new expiry. Both maps are plain HashMaps with no locking, so
 * calls need to stay on one thread.
 */
package lannerix.sl.elements.combat.cooldowns;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalReactions;
import lannerix.sl.elements.config.ElementsConfig;

/**
 * <blockquote><pre>
 *     this class applies ELEMENT REACTION COOLDOWN SYSTEM to the game.
 * </pre></blockquote><p>
 */
public class ERCS {

    /**
     * Maps an entity UUID to a map of reaction to the System.currentTimeMillis() value at which
     * that cooldown ends. Expired entries linger until the next applyCooldown call, for any
     * entity, prunes them.
     */
    private static final Map<UUID, Map<ElementalReactions.Reaction, Long>> ERCS_COOLDOWNS = new HashMap<>();
    /**
     * Maps a reaction to its cooldown length in ms. Each lookup in the static block needs
     * REACTIONS to hold an inner map for the first element, or class initialization fails with a
     * NullPointerException. A pair missing from an inner map puts a null key instead.
     */
    private static final Map<ElementalReactions.Reaction, Integer> REACTION_COOLDOWNS_MAP = new HashMap<>();

    static {
        // IGNIS

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.FROST), 925);
        // Direction matters here. The pair looked up as Ignis then Frost waits 925 ms, but Frost
        // then Ignis waits 850 ms, and each is a separate key.
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.IGNIS), 850);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.IGNIS), 420);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.VOLT), 420);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.AQUA), 580);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.IGNIS), 605);

        // AQUA

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.AQUA), 1200);
        // Frost with Aqua is the longest entry in the table, at 1200 ms each way.
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.FROST), 1200);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AQUA), 300);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.VOLT), 300);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.TERRA), 315);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.FROST), 380);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.TERRA), 315);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.IGNIS), 335);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.TERRA), 335);

        // VOLT

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.VOLT), 335);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.FROST), 530);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.VOLT), 530);

        // These two puts repeat the Volt and Aqua pairs set to 300 ms earlier. A later put
        // replaces the value, so both directions end at 335 ms.
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AQUA), 335);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.VOLT), 335);


        // Every pair with Aero from here down is 450 ms in both directions.
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.IGNIS), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.AQUA), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.TERRA), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.FROST), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.VOLT), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.LUMEN), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.AERO), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.UMBRA), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.IGNIS), 400);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.LUMEN), 400);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.AQUA), 500);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.LUMEN), 500);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.TERRA), 600);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.LUMEN), 600);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.FROST), 550);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.LUMEN), 550);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.VOLT), 550);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.LUMEN), 550);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.UMBRA), 650);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.LUMEN), 650);


        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.UMBRA), 500);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.IGNIS), 500);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.UMBRA), 550);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.AQUA), 550);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.UMBRA), 450);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.TERRA), 450);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.UMBRA), 550);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.FROST), 550);

        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.UMBRA), 670);
        REACTION_COOLDOWNS_MAP.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.VOLT), 670);
    }

    /**
     * Returns true when no expiry is stored or when the stored one is at or before now. For
     * example, a 420 ms cooldown applied at time 1000 stores 1420, so the call returns false at
     * 1419 and true at 1420. An unknown entity gets a throwaway empty map and is never added to
     * the table here.
     */
    public static boolean canReact(UUID entityId, ElementalReactions.Reaction reaction) {
        Map<ElementalReactions.Reaction, Long> entityCooldowns = ERCS_COOLDOWNS.getOrDefault(entityId, new HashMap<>());
        long currentTime = System.currentTimeMillis();
        return !entityCooldowns.containsKey(reaction) || entityCooldowns.get(reaction) <= currentTime;
    }

    /**
     * Replaces any previous expiry for this entity and reaction. Re-applying therefore restarts
     * the full cooldown from now instead of adding to it. Expired entries, which canReact reads
     * as none, are dropped here, and so is an entity left with none.
     */
    public static void applyCooldown(UUID entityId, ElementalReactions.Reaction reaction) {
        // Reactions absent from the table, including those whose key was never put, get 100 ms.
        int cooldown = REACTION_COOLDOWNS_MAP.getOrDefault(reaction, 100);
        long now = System.currentTimeMillis();
        // Stores an absolute time, which canReact compares against: for example, now 5000 plus 335
        // gives 5335.
        long expireTime = now + cooldown;
        // Pruning runs before the new put and uses the same now, so the entry written below is
        // never removed by it. The sweep visits every tracked entity on each call.
        ERCS_COOLDOWNS.values().removeIf(cooldowns -> {
            cooldowns.values().removeIf(expiry -> expiry <= now);
            return cooldowns.isEmpty();
        });
        ERCS_COOLDOWNS.computeIfAbsent(entityId, k -> new HashMap<>()).put(reaction, expireTime);

        // Logged only when ElementsConfig.isDepurateERCS() is true. The message reports the
        // cooldown length, not the absolute expiry.
        if (ElementsConfig.isDepurateERCS())
            SLMElementsMod.LOGGER.info("[ERCS] Cooldown applied: {} | Expires in {} ms", reaction.effectHolder(), cooldown);
    }

}
