// Stand-in for Chunky's Circle: an ellipse with equal radii.
package org.popcraft.chunky.shape;

public class Circle extends AbstractEllipse {

    public Circle(double centerX, double centerZ, double radius) {
        super(centerX, centerZ, radius, radius);
    }

    @Override
    public String name() {
        return "circle";
    }
}
