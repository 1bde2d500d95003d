/*
 * Mutable holder for two points, p1 and p2, each null until set.
 */
package com.Quarilor.sv.AreaShapes;

public class svVectors {
	svVector p1 = null, p2 = null;

	public void setp1(svVector p1) {
		this.p1 = p1;
	}

	public svVector getp1() {
		return p1;
	}

	public void setp2(svVector p2) {
		this.p2 = p2;
	}

	public svVector getp2() {
		return p2;
	}

}
