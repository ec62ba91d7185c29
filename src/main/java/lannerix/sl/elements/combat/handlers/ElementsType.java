/*
 * Lists eight elements plus a physical type that an item can carry in the elemental data
 * component, each with the lowercase name it serializes under. That name backs both the string
 * codec and the network stream codec. Static helpers parse user text into a type and set or clear
 * the component on a stack.
 */
package lannerix.sl.elements.combat.handlers;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.registry.ElementsRegistryDataComponents;

public enum ElementsType implements StringRepresentable {
    IGNIS("ignis"),
    AQUA("aqua"),
    TERRA("terra"),
    FROST("frost"),
    VOLT("volt"),
    AERO("aero"),
    LUMEN("lumen"),
    UMBRA("umbra"),
    PHYSICAL("physical");

    private final String name;

    ElementsType(String name) {
        this.name = name;
    }

    public static final Codec<ElementsType> CODEC = StringRepresentable.fromEnum(ElementsType::values);
    /**
     * Decoding reads a UTF-8 string of at most 16 characters and turns any unknown name into
     * PHYSICAL instead of failing; encoding writes the serialized name.
     */
    public static final StreamCodec<ByteBuf, ElementsType> STREAM_CODEC = ByteBufCodecs.stringUtf8(16)
            .map(name -> {
                        for (ElementsType type : ElementsType.values()) {
                            if (type.getSerializedName().equals(name)) return type;
                        }
                        return PHYSICAL;
                    },
                    ElementsType::getSerializedName);

    @Override
    public @NotNull String getSerializedName() {
        return this.name;
    }

    /**
     * Obtiene un ElementsType a partir de una cadena de texto
     * Admite alias de nombres comunes de elementos en inglés
     */
    @Nullable
    public static ElementsType parseElementsType(String elementKey) {
        // Matching ignores case through the root locale, so "PYRO" yields IGNIS. "physical" and
        // unknown keys yield null, and a null key throws.
        return switch (elementKey.toLowerCase(Locale.ROOT)) {
            case "frost", "cryo" -> FROST;
            case "volt", "electro" -> VOLT;
            case "terra", "geo" -> TERRA;
            case "aqua", "hydro" -> AQUA;
            case "ignis", "pyro" -> IGNIS;
            case "aero" -> AERO;
            case "lumen" -> LUMEN;
            case "umbra" -> UMBRA;
            default -> null;
        };
    }


    public static void setElementalValue(@NotNull ItemStack stack, ElementsType element) {
        stack.set(ElementsRegistryDataComponents.ELEMENTAL_TYPE, element);
    }

    /**
     * Once the component is gone, the damage handlers treat the stack as having no element: its
     * value reads as "Invalid" and no elemental modifiers apply.
     */
    public static void removeElementalValue(@NotNull ItemStack stack) {
        stack.remove(ElementsRegistryDataComponents.ELEMENTAL_TYPE);
    }
}
