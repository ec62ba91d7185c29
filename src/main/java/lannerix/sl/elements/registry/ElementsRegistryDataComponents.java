/*
 * Builds three data component types at class load and binds each to an id in the data component
 * registry when RegisterEvent fires. All three are saved with a codec and synced to clients with a
 * stream codec.
 */
package lannerix.sl.elements.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.combat.handlers.ElementsType;

public class ElementsRegistryDataComponents {

    /**
     * A flag saved with Codec.BOOL and synced with ByteBufCodecs.BOOL, registered as
     * elemental_consumer.
     */
    public static final DataComponentType<Boolean> ELEMENTAL_CONSUMER = DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build();

    /**
     * Synced with ByteBufCodecs.INT, which writes a fixed four bytes rather than a variable-length
     * int; registered as elemental_ticks.
     */
    public static final DataComponentType<Integer> ELEMENTAL_TICKS = DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build();

    /**
     * Uses ElementsType's own CODEC and STREAM_CODEC, so its save and network formats follow that
     * type; registered as elemental_type.
     */
    public static final DataComponentType<ElementsType> ELEMENTAL_TYPE = DataComponentType.<ElementsType>builder().persistent(ElementsType.CODEC).networkSynchronized(ElementsType.STREAM_CODEC).build();

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // Each lambda runs only when the event is for DATA_COMPONENT_TYPE, so all three calls take
        // effect on that same event.
        event.register(
                Registries.DATA_COMPONENT_TYPE,
                helper -> {
                    helper.register(ResourceLocation.fromNamespaceAndPath(SLMElementsMod.MODID, "elemental_type"), ELEMENTAL_TYPE);
                }
        );
        event.register(
                Registries.DATA_COMPONENT_TYPE,
                helper -> {
                    helper.register(ResourceLocation.fromNamespaceAndPath(SLMElementsMod.MODID, "elemental_ticks"), ELEMENTAL_TICKS);
                }
        );
        event.register(
                Registries.DATA_COMPONENT_TYPE,
                helper -> {
                    helper.register(ResourceLocation.fromNamespaceAndPath(SLMElementsMod.MODID, "elemental_consumer"), ELEMENTAL_CONSUMER);
                }
        );
    }

}
