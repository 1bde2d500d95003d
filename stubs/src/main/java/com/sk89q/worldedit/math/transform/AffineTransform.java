// Stand-in for WorldEdit 7's AffineTransform: a 3x4 matrix; identity when new, rotateY (degrees)
// concatenates a rotation about the Y axis, as //rotate does to a clipboard holder's transform.
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.Vector3;

public class AffineTransform implements Transform {

    // Rows: x' = m00 x + m01 y + m02 z + m03, and so on for y' and z'.
    private final double m00, m01, m02, m03;
    private final double m10, m11, m12, m13;
    private final double m20, m21, m22, m23;

    public AffineTransform() {
        this(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
    }

    private AffineTransform(double m00, double m01, double m02, double m03, double m10, double m11, double m12, double m13, double m20, double m21,
        double m22, double m23) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m03 = m03;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m13 = m13;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
        this.m23 = m23;
    }

    /** This transform after a rotation of theta degrees about Y (x' = x cos + z sin, z' = -x sin + z cos). */
    public AffineTransform rotateY(double theta) {
        double cos = dCos(theta);
        double sin = dSin(theta);
        return concatenate(new AffineTransform(cos, 0, sin, 0, 0, 1, 0, 0, -sin, 0, cos, 0));
    }

    /** The transform that applies that first and this second (this * that). */
    public AffineTransform concatenate(AffineTransform that) {
        return new AffineTransform(
            m00 * that.m00 + m01 * that.m10 + m02 * that.m20,
            m00 * that.m01 + m01 * that.m11 + m02 * that.m21,
            m00 * that.m02 + m01 * that.m12 + m02 * that.m22,
            m00 * that.m03 + m01 * that.m13 + m02 * that.m23 + m03,
            m10 * that.m00 + m11 * that.m10 + m12 * that.m20,
            m10 * that.m01 + m11 * that.m11 + m12 * that.m21,
            m10 * that.m02 + m11 * that.m12 + m12 * that.m22,
            m10 * that.m03 + m11 * that.m13 + m12 * that.m23 + m13,
            m20 * that.m00 + m21 * that.m10 + m22 * that.m20,
            m20 * that.m01 + m21 * that.m11 + m22 * that.m21,
            m20 * that.m02 + m21 * that.m12 + m22 * that.m22,
            m20 * that.m03 + m21 * that.m13 + m22 * that.m23 + m23);
    }

    @Override
    public Vector3 apply(Vector3 v) {
        return Vector3.at(
            m00 * v.getX() + m01 * v.getY() + m02 * v.getZ() + m03,
            m10 * v.getX() + m11 * v.getY() + m12 * v.getZ() + m13,
            m20 * v.getX() + m21 * v.getY() + m22 * v.getZ() + m23);
    }

    // Exact values at multiples of 90 degrees, so quarter turns map blocks onto blocks.
    private static double dSin(double degrees) {
        if (degrees % 90 == 0)
            return new double[] { 0, 1, 0, -1 }[Math.floorMod((long) (degrees / 90), 4)];
        return Math.sin(Math.toRadians(degrees));
    }

    private static double dCos(double degrees) {
        return dSin(degrees + 90);
    }
}
