// Stand-in for DataFixerUpper's Codec: turns a value into a plain saved form (string, number, boolean) and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(b -> b, o -> (Boolean) o);
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());

    Object encode(A value);

    A decode(Object saved);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) { return encoder.apply(value); }

            public A decode(Object saved) { return decoder.apply(saved); }
        };
    }
}
