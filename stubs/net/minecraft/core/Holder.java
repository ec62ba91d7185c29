// Stand-in for Minecraft's Holder: a reference to a registry entry; holders of the same key are equal.
package net.minecraft.core;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    default boolean is(Holder<T> other) {
        return equals(other);
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** Two holders are the same entry when they share a key (or, unkeyed, the same value). */
    static boolean same(Holder<?> a, Object b) {
        if (!(b instanceof Holder<?> other)) return false;
        Optional<? extends ResourceKey<?>> key = a.unwrapKey();
        return key.isPresent() ? key.equals(other.unwrapKey()) : other.unwrapKey().isEmpty() && a.value() == other.value();
    }

    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

        @Override
        public boolean equals(Object o) { return Holder.same(this, o); }

        @Override
        public int hashCode() { return System.identityHashCode(value); }
    }

    /** The registry's own holder of one entry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T value() { return value; }

        public ResourceKey<T> key() { return key; }

        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override
        public boolean equals(Object o) { return Holder.same(this, o); }

        @Override
        public int hashCode() { return Objects.hashCode(key); }

        @Override
        public String toString() { return "Reference{" + key.location() + "=" + value + "}"; }
    }
}
