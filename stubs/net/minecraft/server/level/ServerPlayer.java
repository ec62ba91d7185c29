// Stand-in for Minecraft's ServerPlayer: a player on the server with a name, a permission level and a chat line to its client.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel serverLevel;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level);
        this.serverLevel = level;
        this.permissionLevel = permissionLevel;
        setCustomName(Component.literal(name));
    }

    public ServerLevel serverLevel() { return serverLevel; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(serverLevel.getServer(), this, permissionLevel);
    }

    /** A chat line to this player's client. */
    public void sendSystemMessage(Component message) { serverLevel.getServer().sendSystemMessage(message); }
}
