// Stand-in for FurnitureLib's LocationUtil: turns a player's yaw into the face looked at, a face into
// a model yaw, and steps a location from a model's front (player yaw: 0 south, 90 west, 180 north).
package de.Ste3et_C0st.FurnitureLib.Utilitis;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;

public class LocationUtil {

    /** Indexed by player yaw / 90; each next face is a quarter turn to the right. */
    private static final BlockFace[] faces = { BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST };

    public static BlockFace yawToFace(float yaw) {
        return faces[Math.round(yaw / 90f) & 0x3];
    }

    /** A model's yaw counts from east toward south: east 0, south 90, west 180, north 270. */
    public float FaceToYaw(BlockFace face) {
        return ((index(face) + 1) & 0x3) * 90f;
    }

    /** A copy of loc moved depth blocks back from a front facing face and side blocks to its right. */
    public Location getRelative(Location loc, BlockFace face, double side, double depth) {
        BlockFace right = faces[(index(face) + 1) & 0x3];
        return loc.clone().add(-face.getModX() * depth + right.getModX() * side, 0,
                -face.getModZ() * depth + right.getModZ() * side);
    }

    private static int index(BlockFace face) {
        for (int i = 0; i < faces.length; i++)
            if (faces[i] == face)
                return i;
        throw new IllegalArgumentException("Not a horizontal face: " + face);
    }
}
