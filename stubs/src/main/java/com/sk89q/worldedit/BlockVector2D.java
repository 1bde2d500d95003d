// Stand-in for WorldEdit 6's BlockVector2D (an X/Z block column), cast to by the plugin's pre-7 branches only.
package com.sk89q.worldedit;

/**
 * Extends nothing here; WorldEdit 6's BlockVector2D extends Vector2D.
 */
public class BlockVector2D {

    private final double x;
    private final double z;

    public BlockVector2D(double x, double z) {
        this.x = x;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }
}
