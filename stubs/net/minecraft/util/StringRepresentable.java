// Stand-in for Minecraft's StringRepresentable: an enum with stable serialized names, and the codec over them.
package net.minecraft.util;

import java.util.Arrays;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return Codec.of(E::getSerializedName, saved -> Arrays.stream(values.get())
                .filter(e -> e.getSerializedName().equals(saved)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown element name: " + saved)));
    }
}
