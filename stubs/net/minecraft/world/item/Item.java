// Stand-in for Minecraft's Item: an item kind with its default components and name.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item {
    private final Consumer<ItemStack> defaults;
    private final int maxStackSize;

    public Item(int maxStackSize, Consumer<ItemStack> defaults) {
        this.maxStackSize = maxStackSize;
        this.defaults = defaults;
    }

    /** Puts this item's default components on a new stack. */
    void applyDefaults(ItemStack stack) { defaults.accept(stack); }

    public int getMaxStackSize() { return maxStackSize; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public Component getName() {
        // no game language files here: the name is made from the id, "iron_sword" giving "Iron Sword"
        StringBuilder name = new StringBuilder();
        for (String word : BuiltInRegistries.ITEM.getKey(this).getPath().split("_"))
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return Component.literal(name.toString());
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
