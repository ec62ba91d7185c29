// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla content once.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only runs these five classes' static registrations; Minecraft's bootstrap does much
        // more.
        for (Class<?> content : new Class<?>[] {DataComponents.class, Items.class, MobEffects.class, ParticleTypes.class, Blocks.class}) {
            try {
                Class.forName(content.getName(), true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
