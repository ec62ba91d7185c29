// Stand-in for Minecraft's SpriteSet: the sprites listed in a particle definition.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** A random sprite of the set. */
    TextureAtlasSprite get(RandomSource random);
}
