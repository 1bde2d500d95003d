// Stand-in for ChunkyBorder's BorderData: one world's border, its centre and radii and the shape
// built from them.
package org.popcraft.chunkyborder;

import org.popcraft.chunky.shape.Shape;
import org.popcraft.chunky.shape.ShapeFactory;

public class BorderData {

    private final double centerX, centerZ, radiusX, radiusZ;
    private final Shape border;

    public BorderData(String shape, double centerX, double centerZ, double radiusX, double radiusZ) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.radiusX = radiusX;
        this.radiusZ = radiusZ;
        this.border = ShapeFactory.getShape(shape, centerX, centerZ, radiusX, radiusZ);
    }

    public Shape getBorder() {
        return border;
    }

    /** The name of the border's shape: circle, ellipse, square, rectangle, pentagon, star or diamond. */
    public String getShape() {
        return border.name();
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public double getRadiusX() {
        return radiusX;
    }

    public double getRadiusZ() {
        return radiusZ;
    }
}
