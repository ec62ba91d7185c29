// Stand-in for Minecraft's TextureAtlasSprite: a particle texture known by its id (no pixels are kept).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public final class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) { this.name = name; }

    /** The texture id, e.g. slm_elements:aero_particle for textures/particle/aero_particle.png. */
    public ResourceLocation getName() { return name; }

    @Override
    public String toString() { return "TextureAtlasSprite[" + name + "]"; }
}
