// Stand-in for Minecraft's Biome: whether it has rain (or snow) at all.
package net.minecraft.world.level.biome;

public record Biome(boolean hasPrecipitation) {}
