// Stand-in for Bukkit's Vector: a mutable 3-D double vector; the math methods change it in place.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Unlike Bukkit's Vector, this stub does not implement ConfigurationSerializable, so it has no
 * serialize or deserialize, and it lacks methods the library has, such as getRandom, isNormalized
 * and rotateAroundAxis.
 */
public class Vector implements Cloneable {
    private static final double EPSILON = 0.000001;
    protected double x, y, z;

    public Vector() { }

    public Vector(int x, int y, int z) { this((double) x, (double) y, (double) z); }
    public Vector(float x, float y, float z) { this((double) x, (double) y, (double) z); }
    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector v) { x += v.x; y += v.y; z += v.z; return this; }
    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
    public Vector multiply(Vector v) { x *= v.x; y *= v.y; z *= v.z; return this; }
    public Vector divide(Vector v) { x /= v.x; y /= v.y; z /= v.z; return this; }
    public Vector multiply(int m) { return multiply((double) m); }
    public Vector multiply(float m) { return multiply((double) m); }
    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
    public Vector copy(Vector v) { x = v.x; y = v.y; z = v.z; return this; }

    public double length() { return Math.sqrt(lengthSquared()); }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public double distance(Vector o) { return Math.sqrt(distanceSquared(o)); }
    public double distanceSquared(Vector o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public float angle(Vector o) {
        double d = Math.max(-1, Math.min(1, dot(o) / (length() * o.length())));
        return (float) Math.acos(d);
    }
    public Vector midpoint(Vector o) {
        x = (x + o.x) / 2;
        y = (y + o.y) / 2;
        z = (z + o.z) / 2;
        return this;
    }
    public Vector getMidpoint(Vector o) { return new Vector((x + o.x) / 2, (y + o.y) / 2, (z + o.z) / 2); }
    public double dot(Vector o) { return x * o.x + y * o.y + z * o.z; }
    public Vector crossProduct(Vector o) {
        double nx = y * o.z - o.y * z, ny = z * o.x - o.z * x, nz = x * o.y - o.x * y;
        x = nx;
        y = ny;
        z = nz;
        return this;
    }
    public Vector getCrossProduct(Vector o) { return clone().crossProduct(o); }
    public Vector normalize() {
        double len = length();
        x /= len;
        y /= len;
        z /= len;
        return this;
    }
    public Vector zero() { x = y = z = 0; return this; }
    public boolean isInAABB(Vector min, Vector max) {
        return x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
    }
    public boolean isInSphere(Vector origin, double radius) { return distanceSquared(origin) <= radius * radius; }

    /** Rotations turn counter-clockwise (right-hand rule) by the angle in radians. */
    public Vector rotateAroundX(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), ny = c * y - s * z, nz = s * y + c * z;
        y = ny;
        z = nz;
        return this;
    }
    public Vector rotateAroundY(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), nx = c * x + s * z, nz = -s * x + c * z;
        x = nx;
        z = nz;
        return this;
    }
    public Vector rotateAroundZ(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), nx = c * x - s * y, ny = s * x + c * y;
        x = nx;
        y = ny;
        return this;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vector setX(int x) { this.x = x; return this; }
    public Vector setX(double x) { this.x = x; return this; }
    public Vector setX(float x) { this.x = x; return this; }
    public Vector setY(int y) { this.y = y; return this; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector setY(float y) { this.y = y; return this; }
    public Vector setZ(int z) { this.z = z; return this; }
    public Vector setZ(double z) { this.z = z; return this; }
    public Vector setZ(float z) { this.z = z; return this; }

    public Location toLocation(World world) { return new Location(world, x, y, z); }
    public Location toLocation(World world, float yaw, float pitch) { return new Location(world, x, y, z, yaw, pitch); }

    public static Vector getMinimum(Vector a, Vector b) {
        return new Vector(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z));
    }
    public static Vector getMaximum(Vector a, Vector b) {
        return new Vector(Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Vector))
            return false;
        Vector o = (Vector) obj;
        return Math.abs(x - o.x) < EPSILON && Math.abs(y - o.y) < EPSILON && Math.abs(z - o.z) < EPSILON && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }

    @Override
    public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
