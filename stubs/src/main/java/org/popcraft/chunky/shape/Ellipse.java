// Stand-in for Chunky's Ellipse.
package org.popcraft.chunky.shape;

public class Ellipse extends AbstractEllipse {

    public Ellipse(double centerX, double centerZ, double radiusX, double radiusZ) {
        super(centerX, centerZ, radiusX, radiusZ);
    }

    @Override
    public String name() {
        return "ellipse";
    }
}
