// Stand-in for Epic Fight's PlayerPatch: Epic Fight's per-player capability (type only; none is ever attached here).
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.api.animation.ServerAnimator;

public abstract class PlayerPatch<T extends Player> {
    public abstract ServerAnimator getServerAnimator();
}
