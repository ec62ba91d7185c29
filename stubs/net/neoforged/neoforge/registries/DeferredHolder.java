// Stand-in for NeoForge's DeferredHolder: a holder whose value is looked up once its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Registry<R> registry;
    private final ResourceKey<R> key;

    DeferredHolder(Registry<R> registry, ResourceKey<R> key) {
        this.registry = registry;
        this.key = key;
    }

    /** The registered value; throws while the registry does not hold it yet. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) getDelegate().value();
    }

    @Override
    public R value() { return get(); }

    /** The registry's own holder of this entry. */
    public Holder<R> getDelegate() {
        return registry.getHolder(key).orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key));
    }

    public ResourceKey<R> getKey() { return key; }

    public ResourceLocation getId() { return key.location(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean equals(Object o) { return Holder.same(this, o); }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
