/*
 * Offers static helpers that read and write an element on an ItemStack through data components. An
 * element can be plain, timed with an ELEMENTAL_TICKS count, or consumable with an
 * ELEMENTAL_CONSUMER flag. The query methods count the timed and consumable markers only while an
 * element is also present, so removing just the element leaves those markers with no effect.
 */
package lannerix.sl.elements.api;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;

public final class ElementAPI {
    private ElementAPI() {
    }

    public static void applyElement(ItemStack stack, ElementsType element) {
        ElementsType.setElementalValue(stack, element);
    }

    public static void applyTemporaryElement(ItemStack stack, ElementsType element, int ticks) {
        ElementsType.setElementalValue(stack, element);
        stack.set(ElementsRegistryDataComponents.ELEMENTAL_TICKS,ticks);
    }

    /**
     * All three must hold: a ticks component, an element and a positive count; for example, ticks
     * 0 with an element gives false.
     */
    public static boolean isTemporaryElement(ItemStack stack) {
        Integer ticks = stack.get(ElementsRegistryDataComponents.ELEMENTAL_TICKS);
        if(ticks == null) return false;

        if(hasNotAnyElement(stack)) return false;

        return ticks > 0;
    }

    public static void applyAndConsumeElement(ItemStack stack, ElementsType element) {
        ElementsType.setElementalValue(stack, element);
        stack.set(ElementsRegistryDataComponents.ELEMENTAL_CONSUMER, true);
    }

    public static boolean isConsumeElement(ItemStack stack) {
        Boolean consume = stack.get(ElementsRegistryDataComponents.ELEMENTAL_CONSUMER);
        if(consume == null) return false;

        if(hasNotAnyElement(stack)) return false;

        return consume;
    }

    /**
     * Leaves any ticks or consumer component on the stack; isTemporaryElement and isConsumeElement
     * still report false afterwards because no element is present.
     */
    public static void removeElement(ItemStack stack) {
        ElementsType.removeElementalValue(stack);
    }

    public static void removeTimedElement(ItemStack stack) {
        ElementsType.removeElementalValue(stack);
        stack.remove(ElementsRegistryDataComponents.ELEMENTAL_TICKS);
    }

    public static void removeConsumerElement(ItemStack stack) {
        ElementsType.removeElementalValue(stack);
        stack.remove(ElementsRegistryDataComponents.ELEMENTAL_CONSUMER);
    }

    /**
     * Reads the ELEMENTAL_TYPE component directly, and an absent component yields an empty
     * Optional.
     */
    public static Optional<ElementsType> getElement(ItemStack stack) {
        ElementsType element = stack.get(ElementsRegistryDataComponents.ELEMENTAL_TYPE);
        return element != null ? Optional.of(element) : Optional.empty();
    }

    /**
     * Returns 0 both when the component is missing and when it holds 0, so callers can't tell
     * those two cases apart here.
     */
    public static int getElementTicks(ItemStack stack) {
        Integer ticks = stack.get(ElementsRegistryDataComponents.ELEMENTAL_TICKS);
        return ticks == null   ? 0 : ticks;
    }

    public static boolean hasAnyElement(ItemStack stack) {
        return getElement(stack).isPresent();
    }

    public static boolean hasNotAnyElement(ItemStack stack) {
        return !hasAnyElement(stack);
    }

    /**
     * A stack with no element gives false, so hasNotElement is true for it.
     */
    public static boolean hasElement(ItemStack stack, ElementsType element) {
        return getElement(stack)
                .map(elementsType -> elementsType.equals(element))
                .orElse(false);
    }

    public static boolean hasNotElement(ItemStack stack, ElementsType element) {
        return !hasElement(stack, element);
    }



}
