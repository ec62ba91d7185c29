// Stand-in for Minecraft's SpriteSet: the sprites listed in a particle definition.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** The sprite for a particle of this age out of its life time (first to last). */
    TextureAtlasSprite get(int age, int lifetime);

    /** A random sprite of the set. */
    TextureAtlasSprite get(RandomSource random);
}
