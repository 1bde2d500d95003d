/*
 * Turns one or more cuboid areas into particle positions for a player. calculateLocations clips a
 * copy of each area to a cube reaching range blocks around the player. It then drops every face
 * that was clipped or is listed in hiddenSides, and stores face-grid points under Effect1 and
 * edge-line points under Effect2. Face points come from getSidesLocations and edge points from
 * getEdgeLocations; both step through a grid using the spacings of the effect for their slot and
 * keep only points that pass inRange. startRender computes the positions once, on first use,
 * before handing off to the parent's render.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class svVisualCuboid extends svVisual implements svVisualInterface {

    private double fixY = -1;
    /**
     * Areas drawn by this visual; calculateLocations clips a clone of each one rather than the
     * stored area.
     */
    protected Set<CuboidArea> cuboidAreas = new HashSet<>();
    /**
     * Faces left out of every area, applied after the range clipping in calculateLocations.
     */
    private Set<CuboidSide> hiddenSides = new HashSet<>();

    public svVisualCuboid(Player player, CuboidArea wca, AreaType type) {
        super(player, wca.getWorld(), type);
        this.cuboidAreas.add(wca);
        // Registers this instance with the player's record under its area type as part of
        // construction.
        Sv.getInstance().getSvPlayer(player).setVisual(type, this);
    }

    public svVisualCuboid(Player player, Set<CuboidArea> cuboidAreas, AreaType type) {
        // The world comes from whichever area the set's iterator returns first, or from the player
        // when the set is empty.
        super(player, (cuboidAreas == null || cuboidAreas.isEmpty() ? player.getWorld() : cuboidAreas.iterator().next().getWorld()), type);
        this.cuboidAreas.addAll(cuboidAreas);
        Sv.getInstance().getSvPlayer(player).setVisual(type, this);
    }

    public svVisualCuboid(Player player, CuboidArea wca) {
        // Defaults the area type to CHUNK.
        this(player, wca, AreaType.CHUNK);
    }

    @Override
    public void startRender() {
        // Positions are computed only once; calculateLocations sets the flag before its online
        // check, so even a call made while the player is offline marks them as done.
        if (!locationsCalculated) {
            calculateLocations();
        }
        super.startRender();
    }

    @Override
    public void calculateLocations() {
        locationsCalculated = true;
        if (!isOnline())
            return;

        // The reference point is the player's position raised by half a block, and the range box
        // below uses its block coordinates.
        Location centerLoc = getSourcePlayer().getPlayer().getLocation().clone();
        List<Location> locations1 = new ArrayList<Location>();
        List<Location> locations2 = new ArrayList<Location>();
        centerLoc = centerLoc.add(0, 0.5, 0);

        for (CuboidArea ca : cuboidAreas) {
            // All six faces start visible; each clip below removes the face on the side that was
            // cut, since that face now lies at the range limit rather than at the area's boundary.
            Set<CuboidSide> cs = new HashSet<CuboidSide>();
            cs.addAll(Arrays.asList(CuboidSide.values()));

            CuboidArea wca = ca.clone();

            // Example with range 20 and the player at block X 100: an area whose low corner is at
            // X 50 is moved to X 80 and loses its West face, while one starting at X 90 is left as
            // is.
            double leftXrange = centerLoc.getBlockX() - range;
            if (wca.getLowLoc().getBlockX() < leftXrange) {
                wca.getLowLoc().setX(leftXrange);
                cs.remove(CuboidSide.West);
            }

            double rightXrange = centerLoc.getBlockX() + range;
            if (wca.getHighLoc().getBlockX() > rightXrange) {
                wca.getHighLoc().setX(rightXrange);
                cs.remove(CuboidSide.East);
            }

            double leftZrange = centerLoc.getBlockZ() - range;
            if (wca.getLowLoc().getBlockZ() < leftZrange) {
                wca.getLowLoc().setZ(leftZrange);
                cs.remove(CuboidSide.North);
            }

            double rightZrange = centerLoc.getBlockZ() + range;
            if (wca.getHighLoc().getBlockZ() > rightZrange) {
                wca.getHighLoc().setZ(rightZrange);
                cs.remove(CuboidSide.South);
            }

            double lowerYrange = centerLoc.getBlockY() - range;
            if (wca.getLowLoc().getBlockY() < lowerYrange) {
                wca.getLowLoc().setY(lowerYrange);
                cs.remove(CuboidSide.Bottom);
            }

            double topYrange = centerLoc.getBlockY() + range;
            if (wca.getHighLoc().getBlockY() > topYrange) {
                wca.getHighLoc().setY(topYrange);
                cs.remove(CuboidSide.Top);
            }

            // Hidden sides are removed after clipping, so a face is drawn only when it is both
            // within range and not hidden.
            cs.removeAll(hiddenSides);
            // Each size has 1 subtracted, so an area whose getXSize is 5 gives an X span of 4 from
            // the low corner.
            double xSize = wca.getXSize() - 1;
            double ySize = wca.getYSize() - 1;
            double zSize = wca.getZSize() - 1;

            locations1.addAll(getSidesLocations(centerLoc, new Vector(xSize, ySize, zSize), wca.getLowLoc().clone(), cs));
            locations2.addAll(getEdgeLocations(centerLoc, new Vector(xSize, ySize, zSize), wca.getLowLoc().clone(), cs));

        }

        setLocations(svEffectType.Effect1, locations1);
        setLocations(svEffectType.Effect2, locations2);
    }

    /**
     * For each visible face, the face's V1 vector scaled by the size picks the face's corner from
     * startLoc, and V3 scaled the same way gives its extent per axis. V2 shifts the player-centred
     * point that serves as the range centre. Scaling is per component, so a component of 1 takes
     * the full size on that axis and 0 leaves it out.
     */
    public List<Location> getSidesLocations(Location CenterLoc, Vector size, Location startLoc, Set<CuboidSide> cs) {
        List<Location> locations1 = new ArrayList<Location>();

        for (CuboidSide ct : cs) {
            Location v1 = startLoc.clone();
            v1.add(ct.getV1().getX() * size.getX(), ct.getV1().getY() * size.getY(), ct.getV1().getZ() * size.getZ());

            Location v2 = CenterLoc.clone();
            v2.add(ct.getV2().getX() * size.getX(), ct.getV2().getY() * size.getY(), ct.getV2().getZ() * size.getZ());

            Vector v3 = new Vector(ct.getV3().getX() * size.getX(), ct.getV3().getY() * size.getY(), ct.getV3().getZ() * size.getZ());

            locations1.addAll(getSidesLocations(v1, v2, v3));
        }

        return locations1;
    }

    /**
     * Draws each of the twelve edges only when both faces meeting there are still in cs, so edges
     * on clipped or hidden faces are skipped. startLoc is the low corner, and West, North and
     * Bottom are the low X, Z and Y faces, matching the clipping in calculateLocations. Each edge
     * starts at the matching corner and runs along one axis for that axis's size.
     */
    public List<Location> getEdgeLocations(Location CenterLoc, Vector size, Location startLoc, Set<CuboidSide> cs) {
        List<Location> locations1 = new ArrayList<Location>();

        if (cs.contains(CuboidSide.Bottom) && cs.contains(CuboidSide.North)) {
            locations1.addAll(getEdgeLocations(startLoc.clone(), CenterLoc.clone(), new Vector(size.getX(), 0, 0)));
        }
        if (cs.contains(CuboidSide.Top) && cs.contains(CuboidSide.North)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, size.getY(), 0), CenterLoc.clone(), new Vector(size.getX(), 0, 0)));
        }
        if (cs.contains(CuboidSide.Bottom) && cs.contains(CuboidSide.South)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, 0, size.getZ()), CenterLoc.clone(), new Vector(size.getX(), 0, 0)));
        }
        if (cs.contains(CuboidSide.Top) && cs.contains(CuboidSide.South)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, size.getY(), size.getZ()), CenterLoc.clone(), new Vector(size.getX(), 0, 0)));
        }

        if (cs.contains(CuboidSide.West) && cs.contains(CuboidSide.North)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, 0, 0), CenterLoc.clone(), new Vector(0, size.getY(), 0)));
        }
        if (cs.contains(CuboidSide.East) && cs.contains(CuboidSide.North)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(size.getX(), 0, 0), CenterLoc.clone(), new Vector(0, size.getY(), 0)));
        }
        if (cs.contains(CuboidSide.South) && cs.contains(CuboidSide.West)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, 0, size.getZ()), CenterLoc.clone(), new Vector(0, size.getY(), 0)));
        }
        if (cs.contains(CuboidSide.South) && cs.contains(CuboidSide.East)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(size.getX(), 0, size.getZ()), CenterLoc.clone(), new Vector(0, size.getY(), 0)));
        }

        if (cs.contains(CuboidSide.West) && cs.contains(CuboidSide.Bottom)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, 0, 0), CenterLoc.clone(), new Vector(0, 0, size.getZ())));
        }
        if (cs.contains(CuboidSide.East) && cs.contains(CuboidSide.Bottom)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(size.getX(), 0, 0), CenterLoc.clone(), new Vector(0, 0, size.getZ())));
        }
        if (cs.contains(CuboidSide.West) && cs.contains(CuboidSide.Top)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(0, size.getY(), 0), CenterLoc.clone(), new Vector(0, 0, size.getZ())));
        }
        if (cs.contains(CuboidSide.East) && cs.contains(CuboidSide.Top)) {
            locations1.addAll(getEdgeLocations(startLoc.clone().add(size.getX(), size.getY(), 0), CenterLoc.clone(), new Vector(0, 0, size.getZ())));
        }

        return locations1;
    }

    private List<Location> getSidesLocations(Location startLoc, Location centerLoc, Vector size) {
        return getSidesLocations(startLoc, centerLoc, size, getSideEffect());
    }

    private List<Location> getEdgeLocations(Location startLoc, Location centerLoc, Vector size) {
        return getLocations(startLoc, centerLoc, size, getEdgeEffect());
    }

    /**
     * Fills a grid with column spacing on X and Z and row spacing on Y. For a positive spacing, a
     * zero extent is widened to 1.1 times the spacing so its loop runs once, and that axis's
     * offset is not added, leaving the point on the start plane. Loops start at one spacing and
     * stop before the extent, so the face's borders, which the edges cover, are skipped. Example
     * with extent 10 and spacing 2 on X: offsets 2, 4, 6 and 8.
     */
    private List<Location> getSidesLocations(Location startLoc, Location centerLoc, Vector size, svEffect effect) {
        double xdist = effect.getCollumnSpacing();
        double ydist = effect.getRowSpacing();

        double x = size.getX();
        double y = size.getY();
        double z = size.getZ();

        if (x == 0)
            x = xdist + xdist * 0.1;
        if (y == 0)
            y = ydist + ydist * 0.1;
        if (z == 0)
            z = xdist + xdist * 0.1;

        List<Location> locations = new ArrayList<Location>();

        // A start in a different world from the range centre yields an empty list.
        if (startLoc.getWorld() != centerLoc.getWorld())
            return locations;

        int loopcount = 0;

        for (double xd = xdist; xd < x; xd = xd + xdist) {
            Location lstart = startLoc.clone();
            if (x > xdist + xdist * 0.1)
                lstart.add(xd, 0.0, 0.0);
            for (double yd = ydist; yd < y; yd = yd + ydist) {
                Location lstart2 = lstart.clone();
                if (y > ydist + ydist * 0.1)
                    lstart2.add(0.0, yd, 0.0);
                for (double zd = xdist; zd < z; zd = zd + xdist) {

                    // The counter is never reset, so once 10000 inner iterations have run, each
                    // remaining inner loop breaks at its first step; the grid is capped at 10000
                    // points.
                    loopcount++;
                    if (loopcount > 10000)
                        break;

                    Location lstart3 = lstart2.clone();
                    if (z > xdist + xdist * 0.1)
                        lstart3.add(0.0, 0.0, zd);

                    // Points outside the range box around centerLoc are skipped.
                    if (!inRange(centerLoc, lstart3))
                        continue;
                    locations.add(lstart3.clone());

                }

            }

        }
        return locations;

    }

    /**
     * Same grid walk as the face fill but used for edges: loops start at 0 so a line begins at its
     * corner, and the Z loop also includes its end. For an edge along Z with size 6 and spacing 2
     * this gives offsets 0, 2, 4 and 6, while along X or Y the far end is left out.
     */
    private List<Location> getLocations(Location startLoc, Location centerLoc, Vector size, svEffect effect) {
        double xdist = effect.getCollumnSpacing();
        double ydist = effect.getRowSpacing();

        double x = size.getX();
        double y = size.getY();
        double z = size.getZ();

        if (x == 0)
            x = xdist + xdist * 0.1;
        if (y == 0)
            y = ydist + ydist * 0.1;
        if (z == 0)
            z = xdist + xdist * 0.1;

        List<Location> locations = new ArrayList<Location>();

        if (startLoc.getWorld() != centerLoc.getWorld())
            return locations;

        int loopcount = 0;

        for (double xd = 0; xd < x; xd = xd + xdist) {
            Location lstart = startLoc.clone();
            if (x > xdist + xdist * 0.1)
                lstart.add(xd, 0.0, 0.0);
            for (double yd = 0; yd < y; yd = yd + ydist) {
                Location lstart2 = lstart.clone();
                if (y > ydist + ydist * 0.1)
                    lstart2.add(0.0, yd, 0.0);
                for (double zd = 0; zd <= z; zd = zd + xdist) {

                    loopcount++;
                    if (loopcount > 10000)
                        break;

                    Location lstart3 = lstart2.clone();
                    if (z > xdist + xdist * 0.1)
                        lstart3.add(0.0, 0.0, zd);

                    if (!inRange(centerLoc, lstart3))
                        continue;
                    locations.add(lstart3.clone());

                }

            }

        }
        return locations;

    }

    /**
     * Checks a cube in block coordinates: a point is in range when no axis differs by more than
     * range blocks, so with range 10 a point 10 blocks away on every axis still passes.
     */
    private boolean inRange(Location centerLoc, Location targetLoc) {
        double xDistance = targetLoc.getBlockX() - centerLoc.getBlockX();
        if (xDistance < 0)
            xDistance = -xDistance;

        double zDistance = targetLoc.getBlockZ() - centerLoc.getBlockZ();
        if (zDistance < 0)
            zDistance = -zDistance;

        double yDistance = targetLoc.getBlockY() - centerLoc.getBlockY();
        if (yDistance < 0)
            yDistance = -yDistance;

        if (xDistance > range || yDistance > range || zDistance > range)
            return false;

        return true;
    }

    @Override
    public double getFixY() {
        return fixY;
    }

    @Override
    public void setFixY(double fixY) {
        this.fixY = fixY;
    }

    public Set<CuboidSide> getHiddenSides() {
        return hiddenSides;
    }

    public void setHiddenSides(Set<CuboidSide> hiddenSides) {
        this.hiddenSides = hiddenSides;
    }

    /**
     * Adds to whatever set is current, including one handed to setHiddenSides.
     */
    public void addHiddenSide(CuboidSide hiddenSide) {
        this.hiddenSides.add(hiddenSide);
    }

    /**
     * On first call, reads the side effect from the player's selection for this area type and
     * stores it in the Effect1 slot; later calls return the stored one.
     */
    public svEffect getSideEffect() {
        if (getEffect(svEffectType.Effect1) == null) {
            svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect1);
            setSideEffect(effect);
            return effect;
        }
        return getEffect(svEffectType.Effect1);
    }

    public void setSideEffect(svEffect effect) {
        setEffect(svEffectType.Effect1, effect);
    }

    /**
     * Same lazy lookup as getSideEffect, for the Effect2 slot.
     */
    public svEffect getEdgeEffect() {
        if (getEffect(svEffectType.Effect2) == null) {
            svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect2);
            setEdgeEffect(effect);
            return effect;
        }
        return getEffect(svEffectType.Effect2);
    }

    public void setEdgeEffect(svEffect effect) {
        setEffect(svEffectType.Effect2, effect);
    }

    @Override
    public AreaType getAreaType() {
        return this.type;
    }

}
