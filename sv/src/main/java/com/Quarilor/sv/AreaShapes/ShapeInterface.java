package com.Quarilor.sv.AreaShapes;

/**
 * Marker type with no members; ConvexArea and GridArea implement it so either can be held as one
 * shape.
 */
public interface ShapeInterface {

}
