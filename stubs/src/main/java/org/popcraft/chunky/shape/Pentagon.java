// Stand-in for Chunky's Pentagon: a regular pentagon with one corner due north of the centre.
package org.popcraft.chunky.shape;

public class Pentagon extends AbstractPolygon {

    public Pentagon(double centerX, double centerZ, double radius) {
        this(around(centerX, centerZ, 5, radius));
    }

    private Pentagon(double[][] points) {
        super(points[0], points[1]);
    }

    @Override
    public String name() {
        return "pentagon";
    }
}
