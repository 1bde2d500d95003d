// Stand-in for WorldBorder's BorderData: one world's border centre, radii and its own shape
// (null follows the global round-border setting).
package com.wimbli.WorldBorder;

public class BorderData {

    private final double x, z;
    private final int radiusX, radiusZ;
    private final Boolean shapeRound;

    public BorderData(double x, double z, int radiusX, int radiusZ, Boolean shapeRound) {
        this.x = x;
        this.z = z;
        this.radiusX = radiusX;
        this.radiusZ = radiusZ;
        this.shapeRound = shapeRound;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public int getRadiusX() {
        return radiusX;
    }

    public int getRadiusZ() {
        return radiusZ;
    }

    /** True round, false square, null when the world uses the global setting. */
    public Boolean getShape() {
        return shapeRound;
    }
}
