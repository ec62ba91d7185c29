// Stand-in for the SL Library's TagSyncSender: saves a flag in an entity's persistent data and syncs it to the other side.
package lannerix.sl.library.network.sync;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.world.entity.Entity;

public final class TagSyncSender {
    private static final Logger LOGGER = LoggerFactory.getLogger("SL Library");

    private TagSyncSender() {}

    public enum SyncMethod {
        /** Save on this (server) side, then send server to client. */
        SAVE_AND_STC,
        /** Save on this (client) side, then send client to server. */
        SAVE_AND_CTS
    }

    /**
     * Saves {@code value} under {@code key} in the entity's persistent data. In this single-process host both
     * sides share the entity object, so the save is also what the other side receives.
     */
    public static void sendBoolean(SyncMethod method, Entity entity, String key, boolean value) {
        entity.getPersistentData().putBoolean(key, value);
        LOGGER.debug("Synced {}={} on {} ({})", key, value, entity,
                method == SyncMethod.SAVE_AND_STC ? "server to client" : "client to server");
    }
}
