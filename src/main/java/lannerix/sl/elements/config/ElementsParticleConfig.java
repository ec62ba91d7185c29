/*
 * Defines a NeoForge configuration spec for the text particles shown for elements and their
 * reactions. It holds five general numeric settings (lifetime, scale, radius, vertical,
 * horizontal) and integer colors for each element and reaction. A static initializer builds every
 * entry into one ModConfigSpec, grouping them into sections with push and pop, and stores each
 * returned value handle in a static final field. Static getters unwrap those handles, so callers
 * read plain numbers without touching ModConfigSpec types. The spec is exposed as
 * ELEMENTS_PARTICLE_CONFIG, and the getters only reflect the file's contents once that spec has
 * been loaded.
 */
package lannerix.sl.elements.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Only static members, so the class carries no per-instance state and every caller shares the same
 * handles.
 */
public class ElementsParticleConfig {

    /**
     * The finished spec is assigned last in the static block, after every define call. The handles
     * below return file values only once this spec is loaded.
     */
    public static final ModConfigSpec ELEMENTS_PARTICLE_CONFIG;
    /**
     * Handles for the general settings. Their define calls bound the doubles to 0.1 through 3.0
     * and the lifetime to 20 through 80.
     */
    public static final ModConfigSpec.DoubleValue SCALE_KEY;
    public static final ModConfigSpec.DoubleValue RADIUS_KEY;
    public static final ModConfigSpec.DoubleValue HORIZONTAL_KEY;
    public static final ModConfigSpec.DoubleValue VERTICAL_KEY;
    public static final ModConfigSpec.IntValue LIFE_TIME_KEY;
    /**
     * Each color handle is defined over the full Integer range, so any int, negative ones
     * included, passes the range check.
     */
    public static final ModConfigSpec.IntValue IGNIS_COLOR;
    public static final ModConfigSpec.IntValue AQUA_COLOR;
    public static final ModConfigSpec.IntValue TERRA_COLOR;
    public static final ModConfigSpec.IntValue VOLT_COLOR;
    public static final ModConfigSpec.IntValue FROST_COLOR;
    public static final ModConfigSpec.IntValue AERO_COLOR;
    public static final ModConfigSpec.IntValue LUMEN_COLOR;
    public static final ModConfigSpec.IntValue UMBRA_COLOR;
    public static final ModConfigSpec.IntValue FROZEN_COLOR;
    public static final ModConfigSpec.IntValue MELTED_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue MELTED_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue OVERLOAD_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue OVERLOAD_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue VAPORIZED_DIRECT_COLOR;
    public static final ModConfigSpec.IntValue VAPORIZED_INVERSE_COLOR;
    public static final ModConfigSpec.IntValue FLARE_COLOR;
    public static final ModConfigSpec.IntValue PURIFY_COLOR;
    public static final ModConfigSpec.IntValue BURNING_COLOR;
    public static final ModConfigSpec.IntValue COLD_COLOR;
    public static final ModConfigSpec.IntValue ELECTROCHARGED_COLOR;
    public static final ModConfigSpec.IntValue CORRUPTION_COLOR;
    public static final ModConfigSpec.IntValue DECAY_COLOR;
    public static final ModConfigSpec.IntValue BLIZZARD_COLOR;
    public static final ModConfigSpec.IntValue ECLIPSE_COLOR;
    public static final ModConfigSpec.IntValue FIRESTORM_COLOR;
    public static final ModConfigSpec.IntValue STORMCALL_COLOR;
    public static final ModConfigSpec.IntValue DUSTSTORM_COLOR;
    public static final ModConfigSpec.IntValue OBSCURITY_COLOR;
    public static final ModConfigSpec.IntValue WHIRLPOOL_COLOR;
    public static final ModConfigSpec.IntValue RESPLENDENCE_COLOR;

    /**
     * Second group of reaction colors. It is defined under a second push of the same section name
     * as Blizzard through Whirlpool, so in the file both groups sit in one table.
     */
    public static final ModConfigSpec.IntValue CONDUCTOR_COLOR;
    public static final ModConfigSpec.IntValue ROOTED_COLOR;
    public static final ModConfigSpec.IntValue SUPERCONDUCTOR_COLOR;
    public static final ModConfigSpec.IntValue DROWNING_COLOR;
    public static final ModConfigSpec.IntValue HYPERCONDUCTOR_COLOR;
    public static final ModConfigSpec.IntValue LUMISHOCK_COLOR;
    public static final ModConfigSpec.IntValue CRYSTALLIZE_COLOR;
    public static final ModConfigSpec.IntValue SHADOWFROST_COLOR;
    public static final ModConfigSpec.IntValue SHRIVELLED_COLOR;

    /**
     * Converts the stored Double to float, so the default 0.5 comes back as 0.5f. Any precision
     * finer than a float can hold is dropped.
     */
    public static float getScaleKey() {
        return SCALE_KEY.get().floatValue();
    }

    /**
     * Returns the loaded radius, kept within 0.1 to 3.0 by its definition, with a default of 1.0.
     */
    public static double getRadiusKey() {
        return RADIUS_KEY.get();
    }

    /**
     * Default 0.8, within the same 0.1 to 3.0 bounds as the other double settings.
     */
    public static double getVerticalKey() {
        return VERTICAL_KEY.get();
    }

    public static double getHorizontalKey() {
        return HORIZONTAL_KEY.get();
    }

    /**
     * Lifetime lies between 20 and 80. The default is 20, so it is also the shortest value
     * allowed.
     */
    public static int getLifeTimeKey() {
        return LIFE_TIME_KEY.get();
    }

    /**
     * Each color getter unboxes the Integer held by its handle and returns it unchanged, including
     * the top byte. The Ignis default 0xFF4500 has a top byte of zero.
     */
    public static int getIgnisColor() {
        return IGNIS_COLOR.get();
    }

    public static int getAquaColor() {
        return AQUA_COLOR.get();
    }

    public static int getTerraColor() {
        return TERRA_COLOR.get();
    }

    public static int getVoltColor() {
        return VOLT_COLOR.get();
    }

    public static int getFrostColor() {
        return FROST_COLOR.get();
    }

    public static int getAeroColor() {
        return AERO_COLOR.get();
    }

    public static int getUmbraColor() {
        return UMBRA_COLOR.get();
    }

    public static int getLumenColor() {
        return LUMEN_COLOR.get();
    }

    /**
     * Melted has two separately configured colors, direct and inverse, and the caller chooses
     * which getter to use.
     */
    public static int getDirectMeltedColor() {
        return MELTED_DIRECT_COLOR.get();
    }
    public static int getInverseMeltedColor() {
        return MELTED_INVERSE_COLOR.get();
    }

    /**
     * Overload, like Melted and Vaporized, keeps a direct and an inverse entry, each read from its
     * own handle.
     */
    public static int getInverseOverloadColor() {return OVERLOAD_INVERSE_COLOR.get();}
    public static int getDirectOverloadColor() {return OVERLOAD_DIRECT_COLOR.get();}

    public static int getInverseVaporizedColor() {return VAPORIZED_INVERSE_COLOR.get();}
    public static int getDirectVaporizedColor() {return VAPORIZED_DIRECT_COLOR.get();}
    public static int getFrozenColor() {return FROZEN_COLOR.get();}
    public static int getFlareColor() {return FLARE_COLOR.get();}
    public static int getPurifyColor() {return PURIFY_COLOR.get();}
    public static int getBurningColor() {return BURNING_COLOR.get();}
    public static int getColdColor() {return COLD_COLOR.get();}
    public static int getElectrochargedColor() {return ELECTROCHARGED_COLOR.get();}
    public static int getCorruptionColor() {return CORRUPTION_COLOR.get();}
    public static int getDecayColor() {return DECAY_COLOR.get();}
    public static int getBlizzardColor() {return BLIZZARD_COLOR.get();}
    public static int getDuststormColor() {return DUSTSTORM_COLOR.get();}
    public static int getEclipseColor() {return ECLIPSE_COLOR.get();}
    public static int getFirestormColor() {return FIRESTORM_COLOR.get();}
    public static int getObscurityColor() {return OBSCURITY_COLOR.get();}
    public static int getResplendenceColor() {return RESPLENDENCE_COLOR.get();}
    public static int getStormcallColor() {return STORMCALL_COLOR.get();}
    public static int getWhirlpoolColor() {return WHIRLPOOL_COLOR.get();}

    /**
     * Getters for the second State-Reactions group, each reading a handle defined in the second
     * push of that section.
     */
    public static int getConductorColor() {return CONDUCTOR_COLOR.get();}

    public static int getRootedColor() {return ROOTED_COLOR.get();}
    public static int getSuperconductorColor() {return SUPERCONDUCTOR_COLOR.get();}

    public static int getCrystallizeColor() {return CRYSTALLIZE_COLOR.get();}

    public static int getDrowningColor() {return DROWNING_COLOR.get();}

    public static int getHyperconductorColor() {return HYPERCONDUCTOR_COLOR.get();}

    public static int getLumishockColor() {return LUMISHOCK_COLOR.get();}

    public static int getShadowfrostColor() {return SHADOWFROST_COLOR.get();}

    public static int getShrivelledColor() {return SHRIVELLED_COLOR.get();}

    /**
     * Runs once, when the class is first initialized, so the first access to any field or getter
     * builds the whole spec. Each push is paired with a pop, so every section becomes a top-level
     * table rather than nesting inside the one before it.
     */
    static
    {
        // One builder collects every entry. The key strings passed to defineInRange become the
        // entry names in the file, so renaming a key stops an existing file's value for it from
        // applying.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // --- General params
        builder.push("Elemental Particle Text - Parms");
        // The lower bound equals the default of 20, so this setting can only lengthen the
        // lifetime, up to 80.
        LIFE_TIME_KEY = builder.comment("Life tome value as a general parameter when generating text particles for Elements")
                .defineInRange("lifeTimeKey", 20, 20, 80);
        // The d suffixes select the double overload of defineInRange, which returns the
        // DoubleValue type these fields are declared with. Integer literals would pick the int
        // overload instead.
        SCALE_KEY = builder.comment("Scale value as a general parameter when generating text particles for Elements")
                .defineInRange("scaleKey", 0.5d, 0.1d, 3.0d);
        RADIUS_KEY = builder.comment("Radius value as a general parameter when generating text particles for Elements")
                .defineInRange("radiusKey", 1.0d, 0.1d, 3.0d);
        VERTICAL_KEY = builder.comment("Vertical value as a general parameter when generating text particles for Elements")
                .defineInRange("verticalKey", 0.8d, 0.1d, 3.0d);
        HORIZONTAL_KEY = builder.comment("Horizontal value as a general parameter when generating text particles for Elements")
                .defineInRange("horizontalKey", 1.0d, 0.1d, 3.0d);
        // Closes the general section so the color entries that follow are not nested under it.
        builder.pop();
        // --- Original Colors
        builder.push("Elemental Particle Text - Elements Colors");
        // Colors use the int overload bounded by Integer.MIN_VALUE and Integer.MAX_VALUE, so no
        // int value is ever out of range.
        IGNIS_COLOR = builder.comment("Color parameter for Ignis")
                .defineInRange("ignisColorKey", 0xFF4500, Integer.MIN_VALUE, Integer.MAX_VALUE);
        AQUA_COLOR = builder.comment("Color parameter for Aqua")
                .defineInRange("aquaColorKey", 0x42A5F5, Integer.MIN_VALUE, Integer.MAX_VALUE);
        TERRA_COLOR = builder.comment("Color parameter for Terra")
                .defineInRange("terraColorKey", 0xE0C166, Integer.MIN_VALUE, Integer.MAX_VALUE);
        VOLT_COLOR = builder.comment("Color parameter for Volt")
                .defineInRange("voltColorKey", 0xA800FF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        FROST_COLOR = builder.comment("Color parameter for Frost")
                .defineInRange("frostColorKey", 0x99D9EA, Integer.MIN_VALUE, Integer.MAX_VALUE);
        UMBRA_COLOR = builder.comment("Color parameter for Umbra")
                .defineInRange("umbraColorKey", 0x5A5A5A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        AERO_COLOR = builder.comment("Color parameter for Aero")
                .defineInRange("aeroColorKey", 0xFFB6D9, Integer.MIN_VALUE, Integer.MAX_VALUE);
        LUMEN_COLOR = builder.comment("Color parameter for Lumen")
                .defineInRange("lumenColorKey", 0xFFE08A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Closes the element color section before the reaction sections begin.
        builder.pop();
        // --- Instant Reaction
        builder.push("Elemental Particle Text - Insta-Reactions Colors");

        // Instant reactions; Melted, Overload and Vaporized each define two keys here, one inverse
        // and one direct.
        FROZEN_COLOR = builder.comment("Color parameter for Frozen")
                .defineInRange("frozenColorKey", 0x00E5FF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        MELTED_INVERSE_COLOR = builder.comment("Color parameter for Melted Inverse (Ignis → Frost = Melt)")
                .defineInRange("meltedInverseColorKey", 0xFFB6C1, Integer.MIN_VALUE, Integer.MAX_VALUE);
        MELTED_DIRECT_COLOR = builder.comment("Color parameter for Melted Direct (Frost → Ignis = Melt)")
                .defineInRange("meltedDirectColorKey", 0xD7816F, Integer.MIN_VALUE, Integer.MAX_VALUE);
        OVERLOAD_INVERSE_COLOR = builder.comment("Color parameter for Overload Inverse (Volt → Ignis = Overload)")
                .defineInRange("overloadInverseColorKey", 0x820B22, Integer.MIN_VALUE, Integer.MAX_VALUE);
        OVERLOAD_DIRECT_COLOR = builder.comment("Color parameter for Overload Direct (Ignis → Volt = Overload)")
                .defineInRange("overloadDirectColorKey", 0xFF4569, Integer.MIN_VALUE, Integer.MAX_VALUE);
        VAPORIZED_INVERSE_COLOR = builder.comment("Color parameter for Vaporized Inverse (Ignis → Aqua = Overload)")
                .defineInRange("vaporizedInverseColorKey", 0xF7E5C2, Integer.MIN_VALUE, Integer.MAX_VALUE);
        VAPORIZED_DIRECT_COLOR = builder.comment("Color parameter for Vaporized Direct (Aqua → Ignis = Vaporized)")
                .defineInRange("vaporizedDirectColorKey", 0xC4B28F, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // An eight-digit hex literal whose top digit is F is a negative int in Java. For example,
        // 0xFFFFA347 sets the top byte to 0xFF, and the full-range bounds still accept it.
        // Six-digit defaults such as 0xFF4500 leave that byte at 0.
        FLARE_COLOR = builder.comment("Color parameter for Flare (Lumen + Ignis = Flare)")
                .defineInRange("flareColorKey", 0xFFFFA347, Integer.MIN_VALUE, Integer.MAX_VALUE);
        PURIFY_COLOR = builder.comment("Color parameter for Purify (Lumen + Aqua = Purify)")
                .defineInRange("purifyColorKey", 0xFFE6F7FF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        builder.pop();

        // --- Continuous Reaction
        builder.push("Elemental Particle Text - OnTime-Reactions Colors");
        // Continuous reaction colors form their own section, separate from the instant ones.
        BURNING_COLOR = builder.comment("Color parameter for Burning (Ignis + Terra = Burning)")
                .defineInRange("burningColorKey", 0xFF8C00, Integer.MIN_VALUE, Integer.MAX_VALUE);
        COLD_COLOR = builder.comment("Color parameter for Cold (Frost + Terra = Cold)")
                .defineInRange("coldColorKey", 0xADD8E6, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ELECTROCHARGED_COLOR = builder.comment("Color parameter for Electrocharged (Volt + Aqua = Electrocharged)")
                .defineInRange("electrochargedColorKey", 0x673AB7, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Corruption and Decay defaults carry 0xFF in the top byte, while Burning, Cold and
        // Electrocharged leave it at zero, so their stored ints differ in that byte.
        CORRUPTION_COLOR = builder.comment("Color parameter for Corruption (Umbra + Volt = Corruption)")
                .defineInRange("corruptionColorKey", 0xFF5A3A7A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        DECAY_COLOR = builder.comment("Color parameter for Decay (Umbra + Terra = Decay)")
                .defineInRange("decayColorKey", 0xFF4A3F2A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        builder.pop();
        // --- State reactions
        builder.push("Elemental Particle Text - State-Reactions Colors");
        // First block of the State-Reactions section; every default here is written with eight hex
        // digits.
        BLIZZARD_COLOR = builder.comment("Color parameter for Blizzard (Aero + Frost = Blizzard)")
                .defineInRange("blizzardColorKey", 0xFFCFF5F5, Integer.MIN_VALUE, Integer.MAX_VALUE);
        DUSTSTORM_COLOR = builder.comment("Color parameter for Duststorm (Aero + Terra = Duststorm)")
                .defineInRange("duststormColorKey", 0xFFD2B48C, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ECLIPSE_COLOR = builder.comment("Color parameter for Eclipse (Lumen + Umbra = Eclipse)")
                .defineInRange("eclipseColorKey", 0xFF8C7A5A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        FIRESTORM_COLOR = builder.comment("Color parameter for Firestorm (Aero + Ignis = Firestorm)")
                .defineInRange("firestormColorKey", 0xFFFF8A4F, Integer.MIN_VALUE, Integer.MAX_VALUE);
        OBSCURITY_COLOR = builder.comment("Color parameter for Dusk (Aero + Umbra = Dusk)")
                .defineInRange("obscurityColorKey", 0xFF6E6E6E, Integer.MIN_VALUE, Integer.MAX_VALUE);
        RESPLENDENCE_COLOR = builder.comment("Color parameter for Resplendence (Aero + Lumen = Resplendence)")
                .defineInRange("resplendenceColorKey", 0xFFFFE9A3, Integer.MIN_VALUE, Integer.MAX_VALUE);
        STORMCALL_COLOR = builder.comment("Color parameter for Stormcall (Aero + Volt = Stormcall)")
                .defineInRange("stormcallColorKey", 0xFFC59BFF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        WHIRLPOOL_COLOR = builder.comment("Color parameter for Whirlpool (Aero + Aqua = Whirlpool)")
                .defineInRange("whirlpoolColorKey", 0xFF9FD3FF, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // Closes the section; the next push reopens the same path rather than continuing this
        // block.
        builder.pop();

        // Pushes the same section path again, so the entries below land in the same table as
        // Blizzard through Whirlpool. Their keys differ from the earlier ones, so no entry is
        // defined twice.
        builder.push("Elemental Particle Text - State-Reactions Colors");
        CONDUCTOR_COLOR = builder.comment("Color parameter for Conductor (Terra + Volt = Conductor)")
                .defineInRange("conductorColorKey", 0x7C4DFF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ROOTED_COLOR = builder.comment("Color parameter for Conductor (Terra + Aqua = Rooted)")
                .defineInRange("rootedColorKey", 0x4CAF50, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // The key is spelled superConductorColorKey, and a file entry must match that exact
        // string. Its default, 0xFF8C00, equals the Burning default, so both show the same color
        // until one is changed.
        SUPERCONDUCTOR_COLOR = builder.comment("Color parameter for Conductor (Frost + Volt = Superconductor)")
                .defineInRange("superConductorColorKey", 0xFF8C00, Integer.MIN_VALUE, Integer.MAX_VALUE);
        CRYSTALLIZE_COLOR = builder.comment("Color parameter for Crystallize (Lumen + Terra = Crystallize)")
                .defineInRange("crystallizeColorKey", 0xFFE3C07B, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Drowning default 0xFF2F4F6F also carries the 0xFF top byte and is therefore stored as a
        // negative int.
        DROWNING_COLOR = builder.comment("Color parameter for Drowning (Umbra + Aqua = Drowning)")
                .defineInRange("drowningColorKey", 0xFF2F4F6F, Integer.MIN_VALUE, Integer.MAX_VALUE);
        HYPERCONDUCTOR_COLOR = builder.comment("Color parameter for Hyperconductor (Frost + Lumen = Hyperconductor)")
                .defineInRange("hyperconductorColorKey", 0xFFB8FFFF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        LUMISHOCK_COLOR = builder.comment("Color parameter for Lumishock (Volt + Lumen = Lumishock)")
                .defineInRange("lumishockColorKey", 0xFFD8B4FF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        SHADOWFROST_COLOR = builder.comment("Color parameter for Shadowfrost (Frost + Umbra = Shadowfrost)")
                .defineInRange("shadowfrostColorKey", 0xFF5A7A7A, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // The last entry of the second State-Reactions group. Its pop below returns the builder to
        // the top level.
        SHRIVELLED_COLOR = builder.comment("Color parameter for Shrivelled (Umbra + Ignis = Shrivelled)")
                .defineInRange("shrivelledColorKey", 0xFF8B3A2B, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // With this pop, every push in the block has a matching pop before the spec is built.
        builder.pop();
        // Assigned last. Java requires each static final field here to be assigned exactly once in
        // this block, and every handle is assigned above before the spec is built from the
        // builder.
        ELEMENTS_PARTICLE_CONFIG = builder.build();
    }


}
