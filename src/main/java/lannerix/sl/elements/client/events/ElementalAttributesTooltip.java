/*
 * Appends an element section to the tooltips of items that have attack damage and are not armor. A
 * static block builds a map from element display name to three colored, translated lines. The
 * tooltip handler asks ElementalDamageHandler for the item's element text and adds a blank spacer,
 * a heading and a labelled element line. It then uses that text as the map key to add the name,
 * buff and debuff lines, or a physical line when config allows it.
 */
package lannerix.sl.elements.client.events;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import lannerix.sl.elements.client.config.ElementsConfigClient;
import lannerix.sl.elements.combat.handlers.ElementalDamageHandler;
import lannerix.sl.library.util.helper.item.ItemHelper;

public class ElementalAttributesTooltip {

    private static final String BASE_PATH = "tooltip.slm_elements.attribute";
    private static final String TYPE_PATH = BASE_PATH + ".type";
    private static final Component NULL_BLOCK = Component.literal(" ");

    private static final Component PHYSICAL_COMP = Component.translatable(TYPE_PATH + ".physical")
            .withStyle(Style.EMPTY.withColor(0xFFAAAAAA));

    private record ElementData(Component main, Component buff, Component debuff) {}
    /**
     * Keys are the capitalized names passed to register. Lookup uses the rendered element text, so
     * that text must match a key exactly (for example "Ignis") or the detail lines are skipped.
     */
    private static final Map<String, ElementData> ELEMENT_MAP = new HashMap<>();

    static {
        register("Ignis", 0xFFD46A6A);
        register("Aqua", 0xFF7F9BD5);
        register("Frost", 0xFF7FD5D5);
        register("Volt", 0xFFA07FBE);
        register("Terra", 0xFF8B5A2B);
        register("Aero", 0xFFFF9CCF);
        register("Lumen", 0xFFD6B974);
        register("Umbra", 0x878787);
    }

    private static void register(String name, int color) {
        // For "Ignis" the key is tooltip.slm_elements.attribute.type.ignis, and the buff and
        // debuff keys append .desc_buff and .desc_debuff to it.
        String key = TYPE_PATH + "." + name.toLowerCase();

        Style style = Style.EMPTY.withColor(color);

        ELEMENT_MAP.put(name, new ElementData(
                Component.translatable(key).withStyle(style),
                Component.translatable(key + ".desc_buff").withStyle(style),
                Component.translatable(key + ".desc_debuff").withStyle(style)
        ));
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void injectElementToAttribute(ItemTooltipEvent event) {
        payloadElementToAttribute(event);
    }

    private static void payloadElementToAttribute(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Checked first, so a disabled toggle or an armor item costs no attribute or element
        // lookup.
        if (!ElementsConfigClient.isAllowAttributes() || stack.getItem() instanceof ArmorItem)
            return;

        if (!ItemHelper.hasAnyAttackDamageAttribute(stack))
            return;

        Component itemElementalComp = ElementalDamageHandler.getElementalTooltip(stack);
        String elementName = itemElementalComp.getString();

        // Physical text ends the tooltip here unless the impact toggle is on. When it is on,
        // Physical is still not a map key, so it reaches the else branch below.
        if (elementName.equals("Physical") && !ElementsConfigClient.isAllowPhysicalImpactAttribute())
            return;

        event.getToolTip().add(NULL_BLOCK);
        event.getToolTip().add(Component.translatable(BASE_PATH + ".space")
                .withStyle(ChatFormatting.GRAY));
        event.getToolTip().add(Component.translatable(TYPE_PATH)
                .withStyle(ChatFormatting.WHITE)
                .append(itemElementalComp));

        ElementData data = ELEMENT_MAP.get(elementName);
        if (data != null) {
            addDetail(event, TYPE_PATH + ".space", data.main);
            addDetail(event, TYPE_PATH + ".buff", data.buff);
            addDetail(event, TYPE_PATH + ".debuff", data.debuff);
        } else if (ElementsConfigClient.isAllowPhysicalAttribute()) {
            addDetail(event, TYPE_PATH + ".space", PHYSICAL_COMP);
        }
    }

    private static void addDetail(ItemTooltipEvent event, String translationKey, Component value) {
        event.getToolTip().add(Component.translatable(translationKey)
                .withStyle(ChatFormatting.WHITE)
                .append(value));
    }
}
