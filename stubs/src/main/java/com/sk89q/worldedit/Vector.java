// Stand-in for WorldEdit 6's Vector, which the plugin's pre-7 branches cast to; this 7.2 stand-in
// never hands one out, so those branches are not taken.
package com.sk89q.worldedit;

public class Vector {

    protected final double x;
    protected final double y;
    protected final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.round(x);
    }

    public int getBlockY() {
        return (int) Math.round(y);
    }

    public int getBlockZ() {
        return (int) Math.round(z);
    }

    public Vector add(double x, double y, double z) {
        return new Vector(this.x + x, this.y + y, this.z + z);
    }

    public Vector subtract(Vector other) {
        return new Vector(x - other.x, y - other.y, z - other.z);
    }

    public BlockVector toBlockPoint() {
        return new BlockVector(Math.floor(x), Math.floor(y), Math.floor(z));
    }
}
