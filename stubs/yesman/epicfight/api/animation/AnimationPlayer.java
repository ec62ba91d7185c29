// Stand-in for Epic Fight's AnimationPlayer: holds the animation being played (type only; nothing plays here).
package yesman.epicfight.api.animation;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.types.DynamicAnimation;

public class AnimationPlayer {
    private DynamicAnimation animation;

    /** The playing animation, through an accessor; null inside when nothing plays. */
    public Supplier<DynamicAnimation> getAnimation() {
        return () -> animation;
    }
}
