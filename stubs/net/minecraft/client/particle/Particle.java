// Stand-in for Minecraft's Particle: a client-side point with a velocity that lives for a number of ticks.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    /** Life time of a particle whose subclass does not choose one. */
    public static final int DEFAULT_LIFETIME = 20;

    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo;
    protected double x, y, z;
    protected double xd, yd, zd;
    protected int age;
    protected int lifetime = DEFAULT_LIFETIME;
    /** Velocity kept each tick (1 keeps it all). */
    protected float friction = 1.0F;
    /** Pulls yd down by 0.04 per tick per unit. */
    protected float gravity;
    private boolean removed;

    /** A still particle. */
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    /** A particle moving with exactly the given velocity. */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    /** Moves once by the velocity, then ages; at its life time it removes itself. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (++age >= lifetime) remove();
    }

    public void move(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isAlive() { return !removed; }

    public void remove() { removed = true; }

    public abstract ParticleRenderType getRenderType();
}
