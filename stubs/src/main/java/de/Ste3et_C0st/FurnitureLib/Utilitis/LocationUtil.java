// Stand-in for FurnitureLib's LocationUtil: turns yaws into block faces and back, and steps a
// location along a facing (Minecraft yaw: 0 south, 90 west, 180 north, 270 east).
package de.Ste3et_C0st.FurnitureLib.Utilitis;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

public class LocationUtil {

    /** Indexed by yaw / 90; each next face is a quarter turn to the right. */
    private static final BlockFace[] faces = { BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST };

    public static BlockFace yawToFace(float yaw) {
        return faces[Math.round(yaw / 90f) & 0x3];
    }

    public float FaceToYaw(BlockFace face) {
        return index(face) * 90f;
    }

    /** A copy of loc moved forward blocks along face and side blocks to its right. */
    public Location getRelative(Location loc, BlockFace face, double side, double forward) {
        BlockFace right = faces[(index(face) + 1) & 0x3];
        return loc.clone().add(face.getModX() * forward + right.getModX() * side, 0,
                face.getModZ() * forward + right.getModZ() * side);
    }

    private static int index(BlockFace face) {
        for (int i = 0; i < faces.length; i++)
            if (faces[i] == face)
                return i;
        throw new IllegalArgumentException("Not a horizontal face: " + face);
    }
}
