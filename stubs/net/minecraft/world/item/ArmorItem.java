// Stand-in for Minecraft's ArmorItem: an item worn in an armor slot.
package net.minecraft.world.item;

import java.util.function.Consumer;

public class ArmorItem extends Item {
    public ArmorItem(Consumer<ItemStack> defaults) { super(1, defaults); }
}
