// Stand-in for Minecraft's DamageType: a message id and the food exhaustion a hit adds.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
