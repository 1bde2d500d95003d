// Stand-in for Chunky's Square: the four corners at centre +- the radius.
package org.popcraft.chunky.shape;

public class Square extends AbstractPolygon {

    public Square(double centerX, double centerZ, double radius) {
        super(new double[] { centerX - radius, centerX + radius, centerX + radius, centerX - radius },
                new double[] { centerZ - radius, centerZ - radius, centerZ + radius, centerZ + radius });
    }

    @Override
    public String name() {
        return "square";
    }
}
