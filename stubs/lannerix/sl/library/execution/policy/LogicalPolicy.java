// Stand-in for the SL Library's LogicalPolicy: a logical side, and whether this physical side can host it.
package lannerix.sl.library.execution.policy;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public enum LogicalPolicy {
    LOGICAL_CLIENT,
    LOGICAL_SERVER;

    /**
     * The logical client exists only on the physical client; the logical server exists on both sides, since a
     * client runs an integrated server.
     */
    public boolean isValidSide() {
        return switch (this) {
            case LOGICAL_CLIENT -> FMLEnvironment.dist == Dist.CLIENT;
            case LOGICAL_SERVER -> true;
        };
    }
}
