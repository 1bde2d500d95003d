/*
 * One table of fractions serves cuboids of any size. For a cuboid 4 by 3 by 5 whose low corner is
 * 10, 60, 20, South's V1 0, 0, 1 puts its corner at z 20 + 5 = 25. Its V3 1, 1, 0 then spans 4
 * blocks on X and 3 on Y.
 */
package com.Quarilor.sv.Containers;

import com.Quarilor.sv.AreaShapes.svVector;

/**
 * The six faces of a cuboid. Each vector is a fraction of the cuboid's size on every axis, measured
 * from its low corner: V1 is the face's corner and V3 its extent (zero across the face), and V2
 * shifts the centre of the range test, which is zero for every side so the test stays on the player.
 * West is low X and East high X, North low Z and South high Z, Bottom low Y and Top high Y.
 */
public enum CuboidSide {

    Top(svVector.at(0, 1, 0), svVector.at(1, 0, 1)),
    Bottom(svVector.at(0, 0, 0), svVector.at(1, 0, 1)),
    North(svVector.at(0, 0, 0), svVector.at(1, 1, 0)),
    South(svVector.at(0, 0, 1), svVector.at(1, 1, 0)),
    East(svVector.at(1, 0, 0), svVector.at(0, 1, 1)),
    West(svVector.at(0, 0, 0), svVector.at(0, 1, 1));

    private svVector v1;
    /**
     * No constructor sets it, so every side has an all-zero offset.
     */
    private svVector v2 = svVector.at(0, 0, 0);
    private svVector v3;

    /**
     * Only the corner and the extent differ from one side to another.
     */
    CuboidSide(svVector v1, svVector v3) {
	this.v1 = v1;
	this.v3 = v3;
    }

    public svVector getV1() {
	return v1;
    }

    public svVector getV2() {
	return v2;
    }

    public svVector getV3() {
	return v3;
    }
}
