/*
 * Stores a triangle's vertices with its unit normal and plane offset, so a point can be tested for
 * which side of the plane it lies on.
 */
package com.Quarilor.sv.AreaShapes;

public class svTriangle {

	private final svVector[] vertices;
	private final svVector normal;
	private final double planeOffset;

	public svTriangle(svVector vertex0, svVector vertex1, svVector vertex2) {
		vertices = (new svVector[]{vertex0, vertex1, vertex2});
		// The winding order sets the normal's direction: (0,0,0),(1,0,0),(0,0,1) gives (0,-1,0),
		// so a point at y=5 has dot -5 and counts as below.
		normal = vertex1.subtract(vertex0).cross(vertex2.subtract(vertex0)).normalize();

		planeOffset = Math.max(Math.max(normal.dot(vertex0), normal.dot(vertex1)), normal.dot(vertex2));
	}

	public svVector getVertex(int index) {
		return vertices[index];
	}

	/**
	 * Points exactly on the plane are neither below nor above.
	 */
	public boolean below(svVector check) {
		if (normal.dot(check) < planeOffset) {
			return true;
		}
		return false;
	}

	public boolean above(svVector check) {
		if (normal.dot(check) > planeOffset) {
			return true;
		}
		return false;
	}
}
