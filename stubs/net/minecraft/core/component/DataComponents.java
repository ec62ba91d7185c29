// Stand-in for Minecraft's DataComponents: the vanilla item components the mod reads.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class DataComponents {
    /**
     * This one has no codecs, unlike Minecraft's, which saves and syncs its value.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = DataComponentType.<ItemAttributeModifiers>builder().build();

    static {
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace("attribute_modifiers"), ATTRIBUTE_MODIFIERS);
    }

    private DataComponents() {}
}
