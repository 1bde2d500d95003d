// Stand-in for Chunky's Shape: a border outline in the X/Z plane.
package org.popcraft.chunky.shape;

public interface Shape {

    String name();
}
