/*
 * Keeps a load counter for each entity, keyed by UUID. Each elemental reaction adds to it, each
 * call to decreaseCooldown takes one away, and the entity counts as blocked once the counter
 * reaches GLOBAL_THRESHOLD. A static table gives each reaction an intensity, found in the
 * ElementalReactions matrix by the first element and then the second. Callers add load with
 * addReaction, check it with isBlocked, drain it with decreaseCooldown and clear it with
 * resetCooldown. All state lives in static maps that every caller shares.
 */
package lannerix.sl.elements.combat.cooldowns;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalReactions;

public class ERGCS {
    /**
     * This map is public and mutable, so code outside this class can read or change counters
     * directly. An entry lowered to zero by decreaseCooldown stays in the map with value 0; only
     * resetCooldown removes it.
     */
    public static final Map<UUID, Integer> ERGCS_GLOBAL_COOLDOWNS = new HashMap<>();
    /**
     * Keys are the Reaction objects taken from the nested ElementalReactions.REACTIONS map, so a
     * lookup in addReaction only finds a weight when it is passed a key equal to one of those
     * objects.
     */
    private static final Map<ElementalReactions.Reaction, Integer> REACTION_INTENSITIES = new HashMap<>();
    /**
     * This is the blocking point for the summed load. For example, nine FROST-then-AQUA reactions
     * at 25 each give 225, which blocks, while eight give 200, which does not.
     */
    private static final int GLOBAL_THRESHOLD = 205;

    static {
        // The first element selects the inner map and the second selects the reaction. If the
        // matrix has no row for the first element, the chained get throws NullPointerException
        // while the class initialises.
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.FROST), 17);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.IGNIS), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.IGNIS), 8);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.VOLT), 8);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.AQUA), 10);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.IGNIS), 12);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.AQUA), 25);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.FROST), 25);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AQUA), 3);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.VOLT), 3);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.TERRA), 4);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.FROST), 6);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.TERRA), 4);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.IGNIS), 5);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.TERRA), 6);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.VOLT), 6);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.FROST), 10);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.VOLT), 10);
        // HashMap.put replaces the value of an existing key, so these two lines overwrite the 3
        // stored for the same VOLT/AQUA keys above. The table therefore holds 6 for both orders.
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AQUA), 6);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.VOLT), 6);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.IGNIS), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.AQUA), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.TERRA), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.FROST), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.VOLT), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.LUMEN), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.AERO), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AERO).get(ElementsType.UMBRA), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.IGNIS), 7);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.LUMEN), 7);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.AQUA), 11);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.LUMEN), 11);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.TERRA), 15);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.LUMEN), 15);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.FROST), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.LUMEN), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.VOLT), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.LUMEN), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.LUMEN).get(ElementsType.UMBRA), 16);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.LUMEN), 16);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.IGNIS).get(ElementsType.UMBRA), 11);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.IGNIS), 11);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.AQUA).get(ElementsType.UMBRA), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.AQUA), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.TERRA).get(ElementsType.UMBRA), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.TERRA), 9);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.FROST).get(ElementsType.UMBRA), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.FROST), 13);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.VOLT).get(ElementsType.UMBRA), 17);
        REACTION_INTENSITIES.put(ElementalReactions.REACTIONS.get(ElementsType.UMBRA).get(ElementsType.VOLT), 17);
    }

    /**
     * Returns true once the stored load is at or above 205. An entity with no entry reads as 0 and
     * is not blocked.
     */
    public static boolean isBlocked(UUID entityId) {
        return ERGCS_GLOBAL_COOLDOWNS.getOrDefault(entityId, 0) >= GLOBAL_THRESHOLD;
    }

    /**
     * A reaction missing from the table still adds 1, and nothing here caps the sum. For example,
     * from 0, an IGNIS-then-FROST reaction (17) followed by a VOLT-then-AQUA one (6) leaves 23.
     */
    public static void addReaction(UUID entityId, ElementalReactions.Reaction reaction) {
        ERGCS_GLOBAL_COOLDOWNS.put(entityId, ERGCS_GLOBAL_COOLDOWNS.getOrDefault(entityId, 0) + REACTION_INTENSITIES.getOrDefault(reaction, 1));
    }

    /**
     * Lowers the load by one per call, clamped at 0, and inserts an entry of 0 for an unknown
     * entity. From 225, it takes 21 calls to reach 204, the first value below the threshold.
     */
    public static void decreaseCooldown(UUID entityId) {
        ERGCS_GLOBAL_COOLDOWNS.put(entityId, Math.max(0, ERGCS_GLOBAL_COOLDOWNS.getOrDefault(entityId, 0) - 1));
    }

    /**
     * Drops the entry entirely, so later reads fall back to 0 through getOrDefault.
     */
    public static void resetCooldown(UUID entityId) {
        ERGCS_GLOBAL_COOLDOWNS.remove(entityId);
    }

    /**
     * Returns 0 both for entities never seen and for those that were reset.
     */
    public static int getCooldown(UUID entityId) {
        return ERGCS_GLOBAL_COOLDOWNS.getOrDefault(entityId, 0);
    }
}
