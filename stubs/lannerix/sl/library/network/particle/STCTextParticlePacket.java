// Stand-in for the SL Library's STCTextParticlePacket: server-to-client payload that shows a floating text at a point.
package lannerix.sl.library.network.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.Vec3;

public record STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifeTime, float scale)
        implements CustomPacketPayload {

    /** On the receiving client: shows the text there; nothing happens when there is no client. */
    @Override
    public void handleOnClient() {
        Minecraft client = Minecraft.getInstance();
        if (client != null) client.showText(text, color, new Vec3(x, y, z), lifeTime, scale);
    }
}
