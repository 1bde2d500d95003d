// Stand-in for WorldEdit's polyhedron Triangle: one face triangle of a convex selection.
package com.sk89q.worldedit.regions.polyhedron;

import com.sk89q.worldedit.math.Vector3;

public class Triangle {

    private final Vector3[] vertices;

    /**
     * Keeps only the corners, while WorldEdit's Triangle also computes its plane normal here.
     */
    public Triangle(Vector3 v0, Vector3 v1, Vector3 v2) {
        vertices = new Vector3[] { v0, v1, v2 };
    }

    public Vector3 getVertex(int index) {
        return vertices[index];
    }

    @Override
    public String toString() {
        return "Triangle" + java.util.Arrays.toString(vertices);
    }
}
