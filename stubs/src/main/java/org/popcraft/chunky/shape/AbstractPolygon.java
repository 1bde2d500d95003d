// Stand-in for Chunky's AbstractPolygon: an outline given by its corners, X and Z paired by index.
package org.popcraft.chunky.shape;

public abstract class AbstractPolygon implements Shape {

    private final double[] pointsX, pointsZ;

    protected AbstractPolygon(double[] pointsX, double[] pointsZ) {
        this.pointsX = pointsX;
        this.pointsZ = pointsZ;
    }

    public double[] pointsX() {
        return pointsX.clone();
    }

    public double[] pointsZ() {
        return pointsZ.clone();
    }

    /**
     * Corners spread evenly round the centre from north (-Z) clockwise, corner i at radius
     * radii[i % radii.length].
     */
    protected static double[][] around(double centerX, double centerZ, int corners, double... radii) {
        double[][] points = new double[2][corners];
        for (int i = 0; i < corners; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / corners;
            double r = radii[i % radii.length];
            points[0][i] = centerX + r * Math.cos(angle);
            points[1][i] = centerZ + r * Math.sin(angle);
        }
        return points;
    }
}
