// Stand-in for Chunky's Star: a five-pointed star, tips at the radius (one due north), inner
// corners where a regular pentagram's lines cross.
package org.popcraft.chunky.shape;

public class Star extends AbstractPolygon {

    private static final double INNER = Math.cos(2 * Math.PI / 5) / Math.cos(Math.PI / 5);

    public Star(double centerX, double centerZ, double radius) {
        this(around(centerX, centerZ, 10, radius, radius * INNER));
    }

    private Star(double[][] points) {
        super(points[0], points[1]);
    }

    @Override
    public String name() {
        return "star";
    }
}
