/*
 * Builds the NeoForge config spec for the elements module when the class loads. It has a system
 * section with two gameplay toggles and a debugging section with four debug toggles, all
 * defaulting to false. The static getters read each value at call time, so code that uses them
 * sees the current config rather than a cached copy.
 */
package lannerix.sl.elements.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ElementsConfig {

    /**
     * The finished spec, assigned in the static block only after both sections have been defined
     * and closed.
     */
    public static final ModConfigSpec ELEMENTS_CONFIG;

    public static final ModConfigSpec.BooleanValue ALLOW_REACTIONS;
    public static final ModConfigSpec.BooleanValue ALLOW_ELEMENTS_IN_ENVIRONMENT;

    public static final ModConfigSpec.BooleanValue DEPURATE_REACTIONS;
    public static final ModConfigSpec.BooleanValue DEPURATE_ICD;
    public static final ModConfigSpec.BooleanValue DEPURATE_ERCS;
    public static final ModConfigSpec.BooleanValue DEPURATE_DAMAGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push opens a named section in the config file. Each push is paired with a pop so the
        // next section becomes a sibling rather than a nested child.
        builder.push("SLM: Elements (Element Module -/- System)");

        ALLOW_REACTIONS = builder
                .comment("Disables reactions; that is, elements can no longer interact with other elements")
                .define("allowReactions",false);

        ALLOW_ELEMENTS_IN_ENVIRONMENT = builder
                .comment("Prevents the environment from adding elements to living entities")
                .define("allowElementsInEnvironment",false);

        builder.pop();
        builder.push("SLM: Elements (Element Module -/- Debugging)");

        DEPURATE_REACTIONS = builder
                .comment("Allows debugging of data supplied by the elementary reaction matrix")
                .define("depurateReactions",false);

        DEPURATE_ICD = builder
                .comment("Allows debugging of data supplied by ICD (Internal Cooldown Dealer) System, allows obtaining the weapon element, the causing entity and the target and transferring data to the target entity")
                .define("depurateICD",false);

        DEPURATE_ERCS = builder
                .comment("Allows debugging of data supplied by ERCS (Elemental Reactions Cooldown System), provides the re-addition time for each elementary reaction, both for forward and reverse")
                .define("depurateERCS",false);
        // Stored under the key depurateDamage but read through isDepurateEDS.
        DEPURATE_DAMAGE = builder
                .comment("Allows debugging of data supplied by EDS (Elemental Damage System), shows how the characteristics apply to damage caused by the player or as a result of the player")
                .define("depurateDamage",false);

        builder.pop();
        // build must come last, because values defined after it would not be part of the spec.
        ELEMENTS_CONFIG = builder.build();
    }

    /**
     * Each getter calls get() on every invocation, so a changed value is seen on the next call.
     */
    public static boolean isAllowReactions() { return ALLOW_REACTIONS.get(); }
    public static boolean isAllowElementsInEnvironment() { return ALLOW_ELEMENTS_IN_ENVIRONMENT.get(); }

    public static boolean isDepurateReactions() { return DEPURATE_REACTIONS.get(); }
    public static boolean isDepurateICD() { return DEPURATE_ICD.get(); }
    public static boolean isDepurateERCS() { return DEPURATE_ERCS.get(); }
    public static boolean isDepurateEDS() { return  DEPURATE_DAMAGE.get(); }
}
