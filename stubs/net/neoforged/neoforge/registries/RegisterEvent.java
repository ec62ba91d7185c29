// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry so mods add their entries.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    /** Runs the consumer only when this event is for the given registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (registry.key() != key) return;
        Registry<T> target = (Registry<T>) registry;
        consumer.accept(new RegisterHelper<>() {
            public void register(ResourceKey<T> entryKey, T value) { target.register(entryKey, value); }

            public void register(ResourceLocation id, T value) { target.register(id, value); }
        });
    }

    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);

        void register(ResourceKey<T> key, T value);
    }
}
