/*
 * Registers operator-only /sl module elements subcommands. These attach an element to the
 * main-hand item of the player running the command (plain, consumable or timed), strip it again,
 * or create a new stack of an item with an element and give it to a chosen player. Brigadier
 * routes each branch to a private handler. The handler checks the player, stack, item and element
 * id, calls ElementAPI, and reports back through the command source. Handlers return 1 on success
 * and 0 on failure, the usual Brigadier result value. The tree is attached when
 * registerCommandEvent receives the dispatcher.
 */
package lannerix.sl.elements.commands;

import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;
import static lannerix.sl.elements.commands.CommandsProviders.ELEMENTS_TYPE_SUGGESTIONS;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import lannerix.sl.elements.api.ElementAPI;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.library.util.helper.item.ItemHelper;

public class ElementsCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 on the root covers every branch below it. Element ids are single
        // word() tokens and are validated later by parseElementsType. ticks accepts 0 or more, and
        // count accepts 1 or more. give-element attaches executes to both the element node and the
        // count node, so leaving count out gives 1.
        dispatcher.register(
                literal("sl")
                        .requires(src -> src.hasPermission(2))
                        .then(literal("module")
                                .then(literal("elements")
                                        .then(literal("remove-element")
                                                .then(literal("hand")
                                                        .executes(ctx -> removeHandItemElement(ctx.getSource()))
                                                )
                                        )
                                        .then(literal("add-timed-element")
                                                .then(literal("hand")
                                                        .then(argument("ticks",IntegerArgumentType.integer(0))
                                                                .then(argument("element",StringArgumentType.word())
                                                                        .suggests(ELEMENTS_TYPE_SUGGESTIONS)
                                                                        .executes(ctx ->addTimedElementToHand(
                                                                                ctx.getSource(),
                                                                                StringArgumentType.getString(ctx,"element"),
                                                                                IntegerArgumentType.getInteger(ctx,"ticks")))
                                                                )
                                                        )
                                                )
                                        )
                                        .then(literal("add-consumer-element")
                                                .then(literal("hand")
                                                        .then(argument("element",StringArgumentType.word())
                                                                .suggests(ELEMENTS_TYPE_SUGGESTIONS)
                                                                .executes(ctx ->addConsumerElementToHand(
                                                                        ctx.getSource(),
                                                                        StringArgumentType.getString(ctx,"element")))
                                                        )
                                                )
                                        )
                                        .then(literal("add-element")
                                                .then(literal("hand")
                                                        .then(argument("element",StringArgumentType.word())
                                                                .suggests(ELEMENTS_TYPE_SUGGESTIONS)
                                                                .executes(ctx ->addElementToHand(
                                                                        ctx.getSource(),
                                                                        StringArgumentType.getString(ctx,"element")))
                                                        )
                                                )
                                        )
                                        .then(literal("give-element")
                                                        .then(argument("player", EntityArgument.player())
                                                                .then(argument("item", ResourceLocationArgument.id())
                                                                        .then(argument("element", StringArgumentType.word())
                                                                                .suggests(ELEMENTS_TYPE_SUGGESTIONS)
                                                                                .then(argument("count", integer(1))
                                                                                        .executes(ctx -> giveItemWithElement(ctx.getSource(),
                                                                                                        EntityArgument.getPlayer(ctx, "player"),
                                                                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                                                                        StringArgumentType.getString(ctx, "element"),
                                                                                                        IntegerArgumentType.getInteger(ctx, "count"))
                                                                                        )
                                                                                )
                                                                                .executes(ctx -> giveItemWithElement(ctx.getSource(),
                                                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                                                StringArgumentType.getString(ctx, "element"),
                                                                                                1)
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
        );
    }

    /**
     * Does not check whether the stack had an element, so any non-empty main-hand stack reports
     * success.
     */
    private static int removeHandItemElement(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        // getPlayer is null when the source is the console or a non-player; the command then
        // returns 0 with no message.
        if(player == null) return 0;
        ItemStack stack = player.getMainHandItem();
        // An empty main hand also fails silently, before any element lookup.
        if(stack.isEmpty()) return 0;

        ElementAPI.removeElement(stack);
        source.sendSuccess(
                ()-> Component.literal("Element removed from the item in hand").withStyle(ChatFormatting.YELLOW),true
        );
        return 1;
    }

    /**
     * Same checks as the other hand commands, but applies through applyAndConsumeElement; the
     * success text is the same as for a plain add.
     */
    private static int addConsumerElementToHand(CommandSourceStack source,String elementId) {
        ServerPlayer player = source.getPlayer();
        if(player == null) return 0;
        ItemStack stack = player.getMainHandItem();
        if(stack.isEmpty()) return 0;
        // A null result marks an id that parseElementsType cannot match, and it is the only
        // hand-command failure that sends the user a message.
        ElementsType element = ElementsType.parseElementsType(elementId);
        if( element == null){
            source.sendFailure(Component.literal("Invalid element: " + elementId));
            return 0;
        }
        ElementAPI.applyAndConsumeElement(stack,element);
        source.sendSuccess(
                ()-> Component.literal("element " + element.name() + " applied to item").withStyle(ChatFormatting.GREEN),true
        );
        return 1;
    }

    /**
     * Zero ticks passes the argument's minimum. The message divides by 20 ticks per second, so 100
     * ticks reads as 5.0 Seconds.
     */
    private static int addTimedElementToHand(CommandSourceStack source,String elementId,int ticks) {
        ServerPlayer player = source.getPlayer();
        if(player == null) return 0;
        ItemStack stack = player.getMainHandItem();
        if(stack.isEmpty()) return 0;
        ElementsType element = ElementsType.parseElementsType(elementId);
        if( element == null){
            source.sendFailure(Component.literal("Invalid element: " + elementId));
            return 0;
        }
        ElementAPI.applyTemporaryElement(stack,element,ticks);
        source.sendSuccess(
                ()-> Component.literal("timed element " + element.name() + " applied to item, with duration " + ticks / 20f + " Seconds").withStyle(ChatFormatting.GREEN),true
        );
        return 1;
    }

    /**
     * Runs the same player, stack and element checks, then a plain applyElement with no duration
     * or consumption.
     */
    private static int addElementToHand(CommandSourceStack source,String elementId) {
        ServerPlayer player = source.getPlayer();
        if(player == null) return 0;
        ItemStack stack = player.getMainHandItem();
        if(stack.isEmpty()) return 0;
        ElementsType element = ElementsType.parseElementsType(elementId);
        if( element == null){
            source.sendFailure(Component.literal("Invalid element: " + elementId));
            return 0;
        }
        ElementAPI.applyElement(stack,element);
        source.sendSuccess(
                ()-> Component.literal("element " + element.name() + " applied to item").withStyle(ChatFormatting.GREEN),true
        );
        return 1;
    }

    /**
     * Needs no player source, so it also works from the console; the stack is built fresh rather
     * than taken from any inventory.
     */
    private static int giveItemWithElement(CommandSourceStack source, ServerPlayer target, ResourceLocation itemId, String elementId, int count) {
        // The item registry falls back to air for an unknown id, so a comparison with Items.AIR
        // detects a missing item. Asking for minecraft:air itself also ends up here.
        Item item = BuiltInRegistries.ITEM.get(itemId);
        if (item == Items.AIR) {
            source.sendFailure(Component.literal("Item not found: " + itemId));
            return 0;
        }
        // Only items whose default instance carries an attack damage attribute are accepted; the
        // test runs on a default stack before the element is applied.
        if(!ItemHelper.hasAnyAttackDamageAttribute(item.getDefaultInstance())){
            source.sendFailure(Component.literal("the Item does not support the elemental system: " + itemId));
            return 0;
        }

        ElementsType element = ElementsType.parseElementsType(elementId);
        if( element == null){
            source.sendFailure(Component.literal("Invalid element: " + elementId));
            return 0;
        }
        // The element is put on before the stack goes into the inventory, so both the inventory
        // copy and any dropped remainder carry it.
        ItemStack stack = new ItemStack(item, count);
        ElementAPI.applyElement(stack,element);
        // Read before adding: a stack fully moved into the inventory is left empty
        Component itemName = stack.getHoverName();

        // Inventory.add moves what fits and returns false when some remains; the leftover is then
        // dropped at the target player.
        if (!target.getInventory().add(stack)) {
            target.drop(stack, false);
        }

        // The message reports the requested count, not how much fit into the inventory. The true
        // flag also lets the feedback reach other operators.
        source.sendSuccess(() -> Component.literal("Given ")
                        .append(Component.literal(String.valueOf(count))).append("x ")
                        .append(itemName).append(" with element ")
                        .append(element.name()).withStyle(ChatFormatting.AQUA),
                true
        );
        return 1;
    }

    @SubscribeEvent
    public static void registerCommandEvent(RegisterCommandsEvent event){
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        register(dispatcher);
    }
}
