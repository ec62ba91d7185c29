// Stand-in for the SL Library's ItemHelper: asks whether an item stack gives attack damage.
package lannerix.sl.library.util.helper.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class ItemHelper {
    private ItemHelper() {}

    /** The stack's attribute modifiers have an entry for ATTACK_DAMAGE, in any slot. */
    public static boolean hasAnyAttackDamageAttribute(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers == null) return false;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers())
            if (entry.attribute().equals(Attributes.ATTACK_DAMAGE)) return true;
        return false;
    }
}
