// Stand-in for FurnitureLib's model schematic: a project's model blocks as offsets from the
// anchor block, turned to the placing direction.
package de.Ste3et_C0st.FurnitureLib.ModelLoader;

import de.Ste3et_C0st.FurnitureLib.main.FurnitureLib;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

public class Modelschematic {

    /** Each offset is {side, up, depth}: blocks to the right of the front, up, and back from it. */
    private final List<int[]> offsets = new ArrayList<>();

    public Modelschematic(List<String> blocks) {
        for (String line : blocks) {
            String[] p = line.trim().split("[\\s,]+");
            offsets.add(new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]) });
        }
    }

    /** A new, modifiable list with the world location of every model block placed at loc facing face. */
    public List<Location> getBlockLocations(Location loc, BlockFace face) {
        List<Location> list = new ArrayList<>();
        for (int[] o : offsets)
            list.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, face, o[0], o[2]).add(0, o[1], 0));
        return list;
    }
}
