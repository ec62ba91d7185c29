// Stand-in for NeoForge's PacketDistributor: sends a payload to the clients of the players tracking an entity.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class PacketDistributor {
    /** Players that track an entity: those in its level within this many blocks, never the entity itself. */
    public static final double TRACKING_RANGE = 64;

    private PacketDistributor() {}

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (Player player : entity.level().players()) {
            if (player == entity || player.distanceTo(entity) > TRACKING_RANGE) continue;
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.isLocalPlayer(player)) payload.handleOnClient();
        }
    }
}
