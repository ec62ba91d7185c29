// Stand-in for Minecraft's CustomPacketPayload: a mod's packet; here the receiving client handles it directly.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
    void handleOnClient();
}
