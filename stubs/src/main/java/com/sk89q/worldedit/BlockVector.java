// Stand-in for WorldEdit 6's BlockVector (a Vector on whole blocks), cast to by the plugin's pre-7 branches only.
package com.sk89q.worldedit;

public class BlockVector extends Vector {

    public BlockVector(double x, double y, double z) {
        super(x, y, z);
    }
}
