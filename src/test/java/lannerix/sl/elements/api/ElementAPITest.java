/*
 * Drives ElementAPI on one iron sword at a time. It applies, queries and removes each variant:
 * plain, temporary with a tick count, and consumed. It then checks how leftover timer and consumer
 * components behave once the element itself is removed. A flag counts only while some element is
 * present, and only a positive tick count makes the element temporary.
 */
package lannerix.sl.elements.api;

import static lannerix.sl.elements.combat.handlers.ElementsType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.registry.ElementsRegistryDataComponents;

/** ElementAPI keeps an item's element, timer and consumer flag in data components. */
class ElementAPITest {
    @Test
    void applyQueryAndRemoveEachVariant() {
        TestHost.start();
        ItemStack s = new ItemStack(Items.IRON_SWORD);
        // A new stack has no element component, so getElement is empty and the negative queries
        // hold.
        assertEquals(Optional.empty(), ElementAPI.getElement(s));
        assertTrue(ElementAPI.hasNotAnyElement(s));
        assertFalse(ElementAPI.hasElement(s, IGNIS));

        ElementAPI.applyElement(s, IGNIS);
        assertEquals(Optional.of(IGNIS), ElementAPI.getElement(s));
        assertTrue(ElementAPI.hasAnyElement(s) && ElementAPI.hasElement(s, IGNIS) && ElementAPI.hasNotElement(s, AQUA));
        assertFalse(ElementAPI.isTemporaryElement(s) || ElementAPI.isConsumeElement(s));
        // A plain element carries no timer, so its ticks read 0.
        assertEquals(0, ElementAPI.getElementTicks(s));

        ElementAPI.applyTemporaryElement(s, AQUA, 200);
        assertTrue(ElementAPI.hasElement(s, AQUA) && ElementAPI.isTemporaryElement(s));
        assertEquals(200, ElementAPI.getElementTicks(s));
        // Removing a timed element clears both the element and the ticks component, unlike
        // removeElement below.
        ElementAPI.removeTimedElement(s);
        assertTrue(ElementAPI.hasNotAnyElement(s));
        assertNull(s.get(ElementsRegistryDataComponents.ELEMENTAL_TICKS));

        ElementAPI.applyAndConsumeElement(s, VOLT);
        assertTrue(ElementAPI.hasElement(s, VOLT) && ElementAPI.isConsumeElement(s));
        ElementAPI.removeConsumerElement(s);
        assertTrue(ElementAPI.hasNotAnyElement(s));
        // The consumer remover likewise deletes its flag component, not just the element.
        assertNull(s.get(ElementsRegistryDataComponents.ELEMENTAL_CONSUMER));
    }

    @Test
    void leftoverFlagsNeedAnElementAndTicksMustBePositive() {
        TestHost.start();
        ItemStack s = new ItemStack(Items.IRON_SWORD);
        ElementAPI.applyTemporaryElement(s, FROST, 100);
        ElementAPI.applyAndConsumeElement(s, FROST);
        ElementAPI.removeElement(s);
        // removeElement keeps the timer and the flag, but without an element neither counts
        assertEquals(100, ElementAPI.getElementTicks(s));
        assertEquals(true, s.get(ElementsRegistryDataComponents.ELEMENTAL_CONSUMER));
        assertFalse(ElementAPI.isTemporaryElement(s) || ElementAPI.isConsumeElement(s));
        // ... until any element is applied again
        ElementAPI.applyElement(s, TERRA);
        assertTrue(ElementAPI.isTemporaryElement(s) && ElementAPI.isConsumeElement(s));

        // Zero ticks is stored but does not make the element temporary; only a positive count
        // does.
        ElementAPI.applyTemporaryElement(s, FROST, 0);
        assertFalse(ElementAPI.isTemporaryElement(s));
        ElementAPI.applyTemporaryElement(s, FROST, -5);
        assertEquals(-5, ElementAPI.getElementTicks(s)); // stored as given
        assertFalse(ElementAPI.isTemporaryElement(s));
    }
}
