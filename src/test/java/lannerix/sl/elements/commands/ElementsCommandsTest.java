/*
 * Drives each elements subcommand through the server's real command dispatcher as the player Dev,
 * then checks the main-hand stack's data components, the inventory, dropped item entities and the
 * chat lines captured in TestHost.MESSAGES. Each test starts a fresh game and hands Dev an iron
 * sword, so hand commands have a target, and the sword's own ATTRIBUTE_MODIFIERS component shows
 * that element commands leave its other components alone. Tests that read said() clear MESSAGES
 * before the step they check. The tests read the int that run returns as the command's result: 1
 * on success, 0 on failure.
 */
package lannerix.sl.elements.commands;

import static lannerix.sl.elements.registry.ElementsRegistryDataComponents.ELEMENTAL_CONSUMER;
import static lannerix.sl.elements.registry.ElementsRegistryDataComponents.ELEMENTAL_TICKS;
import static lannerix.sl.elements.registry.ElementsRegistryDataComponents.ELEMENTAL_TYPE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lannerix.sl.elements.TestHost;
import lannerix.sl.elements.combat.handlers.ElementsType;

/** Each /sl module elements subcommand typed by Dev, through the registered tree. */
class ElementsCommandsTest {
    private ModLoader.Game game;

    @BeforeEach
    void start() {
        game = TestHost.start();
        game.player().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));  // as the console does
    }

    /** As the console runs a line Dev types. */
    private int run(String args) { return run(game.player().createCommandSourceStack(), args); }

    /**
     * Takes the source as a parameter so a test can send commands from something other than Dev,
     * as the error test does with a source that has no player.
     */
    private int run(CommandSourceStack source, String args) {
        return game.server().getCommands().performPrefixedCommand(source, "/sl module elements " + args);
    }

    private ItemStack hand() { return game.player().getMainHandItem(); }

    /**
     * Joins the plain text of every captured message with newlines, so a test expecting one exact
     * line must clear MESSAGES first or earlier replies would be joined in.
     */
    private String said() { return String.join("\n", TestHost.MESSAGES.stream().map(c -> c.getString()).toList()); }

    @Test
    void addElementPutsTheElementOnTheMainHand() {
        // A plain add sets only the type component; the tick and consumer components stay unset,
        // which is what marks the element as permanent.
        assertEquals(1, run("add-element hand ignis"));
        assertEquals(ElementsType.IGNIS, hand().get(ELEMENTAL_TYPE));
        assertEquals("element IGNIS applied to item", said());
        assertNull(hand().get(ELEMENTAL_TICKS));
        assertNull(hand().get(ELEMENTAL_CONSUMER));

        TestHost.MESSAGES.clear();
        // The alias cryo is stored as FROST, and the reply names the stored element, not the typed
        // word.
        assertEquals(1, run("add-element hand cryo"));
        assertEquals(ElementsType.FROST, hand().get(ELEMENTAL_TYPE));
        assertEquals("element FROST applied to item", said());
    }

    @Test
    void addTimedElementCountsDownOncePerPlayerTickThenGoes() {
        // A duration of 3 ticks is reported as 3 / 20 = 0.15 seconds.
        assertEquals(1, run("add-timed-element hand 3 pyro"));
        assertEquals(ElementsType.IGNIS, hand().get(ELEMENTAL_TYPE));
        assertEquals(3, hand().<Integer>get(ELEMENTAL_TICKS));
        assertEquals("timed element IGNIS applied to item, with duration 0.15 Seconds", said());

        // Each player tick counts down by one, 3 to 2 to 1; the next tick removes type and ticks
        // together, while the attribute modifiers remain.
        game.tick();
        assertEquals(2, hand().<Integer>get(ELEMENTAL_TICKS));
        game.tick();
        assertEquals(1, hand().<Integer>get(ELEMENTAL_TICKS));
        assertEquals(ElementsType.IGNIS, hand().get(ELEMENTAL_TYPE));
        game.tick();
        assertNull(hand().get(ELEMENTAL_TYPE));
        assertNull(hand().get(ELEMENTAL_TICKS));
        assertNotNull(hand().get(DataComponents.ATTRIBUTE_MODIFIERS));
    }

    @Test
    void addConsumerElementIsUsedUpByTheWeaponsHit() {
        assertEquals(1, run("add-consumer-element hand volt"));
        assertEquals(ElementsType.VOLT, hand().get(ELEMENTAL_TYPE));
        assertEquals(true, hand().get(ELEMENTAL_CONSUMER));
        assertEquals("element VOLT applied to item", said());

        // Only a hit by the weapon uses a consumer element up, not a tick.
        game.tick();  // ticks do not use it up
        assertEquals(ElementsType.VOLT, hand().get(ELEMENTAL_TYPE));

        Zombie zombie = TestHost.spawn(game, EntityType.ZOMBIE, 2, 0);
        // One attack both hurts the zombie and clears the type and consumer flag from the sword.
        game.player().attack(zombie);
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        assertNull(hand().get(ELEMENTAL_TYPE));
        assertNull(hand().get(ELEMENTAL_CONSUMER));
        assertNotNull(hand().get(DataComponents.ATTRIBUTE_MODIFIERS));
    }

    @Test
    void removeElementTakesOnlyTheElement() {
        // Messages are cleared afterwards so said() holds only the reply of remove-element.
        run("add-timed-element hand 100 umbra");
        TestHost.MESSAGES.clear();

        // remove-element clears the type alone: the 100 remaining ticks, the attribute modifiers
        // and the item itself stay.
        assertEquals(1, run("remove-element hand"));
        assertNull(hand().get(ELEMENTAL_TYPE));
        assertEquals(100, hand().<Integer>get(ELEMENTAL_TICKS));
        assertNotNull(hand().get(DataComponents.ATTRIBUTE_MODIFIERS));
        assertEquals("Element removed from the item in hand", said());
        assertTrue(hand().is(Items.IRON_SWORD));
    }

    @Test
    void giveElementFillsTheInventoryThenDropsAtTheFeet() {
        // items is the live inventory list, so it shows what the command adds, and the fill below
        // changes the real inventory.
        List<ItemStack> items = game.player().getInventory().items;
        // The trailing 2 is the count and hydro is stored as AQUA; the swords may land in more
        // than one stack, so their counts are summed.
        assertEquals(1, run("give-element Dev minecraft:diamond_sword hydro 2"));
        assertEquals("Given 2x Diamond Sword with element AQUA", said());
        List<ItemStack> given = items.stream().filter(s -> s.is(Items.DIAMOND_SWORD)).toList();
        assertEquals(2, given.stream().mapToInt(ItemStack::getCount).sum());
        given.forEach(s -> assertEquals(ElementsType.AQUA, s.get(ELEMENTAL_TYPE)));
        assertNull(hand().get(ELEMENTAL_TYPE));  // the held sword is not touched

        // With every main slot holding a full stack of sticks there is no room, so the given sword
        // drops as an item entity at Dev's block position; with no count given it is 1.
        Collections.fill(items, new ItemStack(Items.STICK, 64));
        TestHost.MESSAGES.clear();
        assertEquals(1, run("give-element Dev minecraft:wooden_sword lumen"));
        assertEquals("Given 1x Wooden Sword with element LUMEN", said());
        List<ItemEntity> dropped = game.server().overworld().getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        assertEquals(1, dropped.size());
        ItemStack stack = dropped.get(0).getItem();
        assertTrue(stack.is(Items.WOODEN_SWORD));
        assertEquals(1, stack.getCount());
        assertEquals(ElementsType.LUMEN, stack.get(ELEMENTAL_TYPE));
        assertEquals(game.player().blockPosition(), dropped.get(0).blockPosition());
    }

    @Test
    void errorsChangeNothingAndSayWhy() {
        // A copy of the inventory before the failing commands, compared after them to show none
        // changed it.
        List<ItemStack> before = List.copyOf(game.player().getInventory().items);
        // Each case pairs a command with the start of its expected reply: air counts as not found,
        // a stick has no elemental support, Bob is not a player here, and -1 fails the duration's
        // lower bound of 0.
        String[][] cases = {
                {"give-element Dev minecraft:nope ignis", "Item not found: minecraft:nope"},
                {"give-element Dev minecraft:air ignis", "Item not found: minecraft:air"},
                {"give-element Dev minecraft:stick ignis", "the Item does not support the elemental system: minecraft:stick"},
                {"give-element Dev minecraft:iron_sword fire", "Invalid element: fire"},
                {"give-element Bob minecraft:iron_sword ignis", "No player was found"},
                {"add-element hand fire", "Invalid element: fire"},
                {"add-timed-element hand 20 fire", "Invalid element: fire"},
                {"add-consumer-element hand fire", "Invalid element: fire"},
                {"add-timed-element hand -1 ignis", "Integer must not be less than 0, found -1"},
        };
        for (String[] c : cases) {
            TestHost.MESSAGES.clear();
            assertEquals(0, run(c[0]), c[0]);
            // Only the start of the reply is compared, and the command is named in the failure
            // text.
            assertTrue(said().startsWith(c[1]), c[0] + " said: " + said());
        }
        assertEquals(before, game.player().getInventory().items);
        assertNull(hand().get(ELEMENTAL_TYPE));
        assertNull(hand().get(ELEMENTAL_TICKS));
        assertNull(hand().get(ELEMENTAL_CONSUMER));

        // a source with no player, and then an empty main hand, fail silently
        List<String> handCommands = List.of("add-element hand ignis", "add-timed-element hand 20 ignis", "add-consumer-element hand ignis", "remove-element hand");
        // A source made from the server with no player behind it, so the hand subcommands have no
        // one whose hand to change.
        CommandSourceStack server = new CommandSourceStack(game.server(), null, 2);
        TestHost.MESSAGES.clear();
        for (String c : handCommands) assertEquals(0, run(server, c), c);
        assertNull(hand().get(ELEMENTAL_TYPE));
        // Emptying the selected slot empties the main hand.
        game.player().getInventory().items.set(game.player().getInventory().selected, ItemStack.EMPTY);
        for (String c : handCommands) assertEquals(0, run(c), c);
        assertTrue(hand().isEmpty());
        // The empty string shows that neither the playerless source nor the empty hand produced
        // any reply.
        assertEquals("", said());
    }
}
