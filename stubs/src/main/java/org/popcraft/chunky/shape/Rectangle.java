// Stand-in for Chunky's Rectangle: the four corners at centre +- the radii.
package org.popcraft.chunky.shape;

public class Rectangle extends AbstractPolygon {

    public Rectangle(double centerX, double centerZ, double radiusX, double radiusZ) {
        super(new double[] { centerX - radiusX, centerX + radiusX, centerX + radiusX, centerX - radiusX },
                new double[] { centerZ - radiusZ, centerZ - radiusZ, centerZ + radiusZ, centerZ + radiusZ });
    }

    @Override
    public String name() {
        return "rectangle";
    }
}
