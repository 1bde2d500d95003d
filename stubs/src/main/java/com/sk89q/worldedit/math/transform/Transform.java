// Stand-in for WorldEdit 7's Transform: maps a vector to its transformed position.
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.Vector3;

/**
 * Declares only apply, while WorldEdit's Transform also declares isIdentity, inverse and combine.
 */
public interface Transform {

    Vector3 apply(Vector3 input);
}
