package com.Quarilor.sv.AreaShapes;

/**
 * Marker type with no members; every area shape implements it so any of them can be held as one
 * shape.
 */
public interface ShapeInterface {

}
