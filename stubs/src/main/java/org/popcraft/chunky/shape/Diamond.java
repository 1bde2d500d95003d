// Stand-in for Chunky's Diamond: corners on the axes through the centre, radiusX east and west,
// radiusZ north and south.
package org.popcraft.chunky.shape;

public class Diamond extends AbstractPolygon {

    public Diamond(double centerX, double centerZ, double radiusX, double radiusZ) {
        super(new double[] { centerX, centerX + radiusX, centerX, centerX - radiusX },
                new double[] { centerZ - radiusZ, centerZ, centerZ + radiusZ, centerZ });
    }

    @Override
    public String name() {
        return "diamond";
    }
}
