/*
 * Defines the client-side config spec, which holds three tooltip toggles under one section, and a
 * static getter for each toggle. The tooltip handler calls these getters while it builds a
 * tooltip, so a changed value applies to the next tooltip shown.
 */
package lannerix.sl.elements.client.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ElementsConfigClient {
    public static final ModConfigSpec ELEMENTS_CONFIG;

    public static final ModConfigSpec.BooleanValue ALLOW_ATTRIBUTES;
    public static final ModConfigSpec.BooleanValue ALLOW_PHYSICAL_ATTRIBUTES;
    public static final ModConfigSpec.BooleanValue ALLOW_PHYSICAL_IMPACT_ATTRIBUTES;
    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Every key defined before pop() lands inside this section.
        builder.push("SLM: Elements (Element Module -/- Client)");

        // Defaults to true, while both physical toggles default to false, so physical lines stay
        // hidden until enabled.
        ALLOW_ATTRIBUTES = builder.comment("Allows rendering of the elemental damage type or physical damage type on the item's tooltip").define("allowAttributes", true);
        ALLOW_PHYSICAL_ATTRIBUTES = builder.comment("renders physical damage type on the item's tooltip").define("allowPhysicalAttributes", false);
        ALLOW_PHYSICAL_IMPACT_ATTRIBUTES = builder.comment("renders physical impact damage type on the item's tooltip").define("allowPhysicalImpactAttributes", false);

        builder.pop();

        ELEMENTS_CONFIG = builder.build();
    }

    public static boolean isAllowAttributes() {
        return ALLOW_ATTRIBUTES.get();
    }

    public static boolean isAllowPhysicalAttribute() {
        return ALLOW_PHYSICAL_ATTRIBUTES.get();
    }

    public static boolean isAllowPhysicalImpactAttribute() {
        return ALLOW_PHYSICAL_IMPACT_ATTRIBUTES.get();
    }
}
