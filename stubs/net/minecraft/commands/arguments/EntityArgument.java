// Stand-in for Minecraft's EntityArgument: a command argument naming one player (by name, or @s / @p for the source).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static EntityArgument player() { return new EntityArgument(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String text = context.getArgument(name, Selector.class).text();
        CommandSourceStack source = context.getSource();
        // @s and @p both give the source's own player here, and any other text, other selectors
        // included, is looked up as a player name; in Minecraft, @p picks the player nearest the
        // source.
        ServerPlayer player = text.equals("@s") || text.equals("@p") ? source.getPlayer() : source.getServer().getPlayerByName(text);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') reader.skip();
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name");
        return new Selector(reader.getString().substring(start, reader.getCursor()));
    }

    /** The typed selector, resolved against the server when the command runs. */
    public record Selector(String text) {}
}
