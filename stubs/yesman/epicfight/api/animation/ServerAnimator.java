// Stand-in for Epic Fight's ServerAnimator: the server-side animator of a patched entity (type only).
package yesman.epicfight.api.animation;

public class ServerAnimator {
    public final AnimationPlayer animationPlayer = new AnimationPlayer();
}
