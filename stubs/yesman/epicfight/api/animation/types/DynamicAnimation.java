// Stand-in for Epic Fight's DynamicAnimation: the base animation type (type only, no behaviour).
package yesman.epicfight.api.animation.types;

public class DynamicAnimation {
}
