// Stand-in for Chunky's AbstractEllipse: an elliptic outline given by its centre and two radii.
package org.popcraft.chunky.shape;

public abstract class AbstractEllipse implements Shape {

    private final double centerX, centerZ, radiusX, radiusZ;

    protected AbstractEllipse(double centerX, double centerZ, double radiusX, double radiusZ) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.radiusX = radiusX;
        this.radiusZ = radiusZ;
    }

    /** {x, z} */
    public double[] getCenter() {
        return new double[] { centerX, centerZ };
    }

    /** {radius along X, radius along Z} */
    public double[] getRadii() {
        return new double[] { radiusX, radiusZ };
    }
}
