// Stand-in for the SL Library's PlayerHelper: safe access to a tick's player and a validity check.
package lannerix.sl.library.util.helper.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class PlayerHelper {
    private PlayerHelper() {}

    /** The tick's player when it ticks on the server side; null on the client or with no player. */
    public static Player safeParametricePlayerTickEvent(PlayerTickEvent event) {
        if (event == null) return null;
        Player player = event.getEntity();
        if (player == null || player.level() == null || player.level().isClientSide) return null;
        return player;
    }

    /** Not null, alive and not a spectator. */
    public static boolean isValidPlayer(Player player) {
        return player != null && player.isAlive() && !player.isSpectator();
    }
}
