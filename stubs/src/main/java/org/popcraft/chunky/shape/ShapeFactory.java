// Stand-in for Chunky's ShapeFactory: builds the shape a name stands for (unknown names give a
// square). Circle, square, pentagon and star use radiusX alone.
package org.popcraft.chunky.shape;

public class ShapeFactory {

    public static Shape getShape(String name, double centerX, double centerZ, double radiusX, double radiusZ) {
        switch (name == null ? "" : name.toLowerCase()) {
        case "circle":
            return new Circle(centerX, centerZ, radiusX);
        case "ellipse":
            return new Ellipse(centerX, centerZ, radiusX, radiusZ);
        case "rectangle":
            return new Rectangle(centerX, centerZ, radiusX, radiusZ);
        case "pentagon":
            return new Pentagon(centerX, centerZ, radiusX);
        case "star":
            return new Star(centerX, centerZ, radiusX);
        case "diamond":
            return new Diamond(centerX, centerZ, radiusX, radiusZ);
        // Triangle and hexagon, which Chunky builds as shapes of their own, get a square here.
        default:
            return new Square(centerX, centerZ, radiusX);
        }
    }
}
