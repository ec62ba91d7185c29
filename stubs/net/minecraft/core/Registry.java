// Stand-in for Minecraft's Registry: ids to values with their holders; a key registered twice fails.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    /** By identity: two registered values that are equal records (biomes alike in rain) keep their own keys. */
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /** A defaulted registry answers unknown ids with the entry of {@code defaultId}. */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * This stub accepts registrations at any time, unlike Minecraft, which freezes its registries
     * once loading ends and then refuses new entries.
     */
    public synchronized Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (byId.containsKey(entryKey.location()))
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        return register(ResourceKey.create(key, id), value);
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder == null && defaultId != null) holder = byId.get(defaultId);
        return holder == null ? null : holder.value();
    }

    public T get(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = byId.get(entryKey.location());
        return holder == null ? null : holder.value();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.location()));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> entryKey) {
        return getHolder(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + entryKey.location()));
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? Optional.empty() : Optional.of(holder.key());
    }

    /**
     * This stub gives null for every unregistered value, even on a defaulted registry; Minecraft's
     * defaulted registry gives its default id instead.
     */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }
}
