// Stand-in for Epic Fight's AttackAnimation: an attack's animation (type only, no behaviour).
package yesman.epicfight.api.animation.types;

public class AttackAnimation extends DynamicAnimation {
}
