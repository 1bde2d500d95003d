/*
 * Turns one or more cylindrical areas into particle positions around the player. For each area,
 * calculateLocations builds outline ellipses at the bottom and top caps (Effect1) and shrinking
 * rings filling those caps (Effect2), when the caps are shown and near enough in height. It also
 * builds vertical lines (Effect3), copied from a bottom ellipse across a band of heights near the
 * player. Every ellipse comes from cylPlotEllipse, which plots the whole ellipse or only an arc
 * facing the player depending on distance, and drops points too far away horizontally.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class svVisualCylinder extends svVisual implements svVisualInterface {
    private double fixY = -1;
    
    /**
     * Areas drawn; the set constructor takes the world from whichever area iterates first.
     */
    Set<CylindricalArea> cylinderAreas = new HashSet<CylindricalArea>();

    public svVisualCylinder(Player player, CylindricalArea ca, AreaType type) {
        super(player, ca.getWorld(), type);
        this.cylinderAreas.add(ca);
        Sv.getInstance().getSvPlayer(player).setVisual(type, this);
    }

    public svVisualCylinder(Player player, CylindricalArea ca, AreaType type, String saveName) {
        super(player, ca.getWorld(), type, saveName);
        this.cylinderAreas.add(ca);
        // Registers under saveName rather than under the area type.
        Sv.getInstance().getSvPlayer(player).setVisual(saveName, this);
    }

    public svVisualCylinder(Player player, Set<CylindricalArea> cylinderAreas, AreaType type) {
        super(player, (cylinderAreas != null && !cylinderAreas.isEmpty() ? cylinderAreas.iterator().next().getWorld() : player.getWorld()), type);
        this.cylinderAreas.addAll(cylinderAreas);
        Sv.getInstance().getSvPlayer(player).setVisual(type, this);
    }

    public svVisualCylinder(Player player, CylindricalArea ca) {
        // Defaults the area type to WECYL.
        this(player, ca, AreaType.WECYL);
    }


    @Override
    public void startRender() {
        // Positions are computed once; the flag is set even when the player is offline.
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

        ArrayList<Location> locations2 = new ArrayList<Location>();
        List<Location> locations4 = new ArrayList<Location>();
        List<Location> locations3 = new ArrayList<Location>();
        // Ring spacing comes from Effect1, and outline spacing for the vertical lines from Effect2.
        svEffect secondaryEffect = getSecondaryEffect();
        svEffect primaryEffect = getPrimaryEffect();
        svEffect midlinesEffect = getMidlinesEffect();
        for (CylindricalArea ca : cylinderAreas) {
            // Half the width and half the length give the X and Z radii.
            double radiusX = ca.getWidth() / 2D;
            double radiusZ = ca.getLength() / 2D;

            double steps = primaryEffect.getCollumnSpacing();

            // loc is the bottom cap: the centre lowered by half the height, then raised by one
            // block. Example: centre Y 70 and height 10 give a bottom at Y 66 and a top, loc plus
            // the height, at Y 76.
            Location loc = ca.getCenter().clone().add(0D, -(ca.getHeight() / 2D) + 1D, 0D);

            double lowerYrange = loc.getY();
            int playerY = getSourcePlayer().getPlayer().getLocation().getBlockY();
            double yDistance = lowerYrange - playerY;
            if (yDistance < 0)
                yDistance = -yDistance;

            // A cap is drawn only when its Y lies within range minus 2 of the player's block Y;
            // with range 20, a bottom 19 blocks below the player is skipped.
            if (ca.isShowBottom() && yDistance <= range - 2) {
                locations4.addAll(cylPlotEllipse(loc, new Location(getWorld(), radiusX, 0, radiusZ), steps));
            }

            double topYrange = loc.getY() + ca.getHeight();
            yDistance = topYrange - playerY;
            if (yDistance < 0)
                yDistance = -yDistance;

            if (ca.isShowTop() && yDistance <= range - 2) {
                locations4.addAll(cylPlotEllipse(loc.clone().add(0D, ca.getHeight(), 0D), new Location(getWorld(), radiusX, 0, radiusZ), steps));
            }

            double radiusZ2 = radiusZ;

            if (ca.isShowBottom()) {

                yDistance = lowerYrange - playerY;
                if (yDistance < 0)
                    yDistance = -yDistance;

                if (yDistance <= range - 2) {
                    // Fills the cap with rings whose X radius falls by one each step, while the Z
                    // radius also falls by one but never reaches zero. Example with radii 3 and 2:
                    // rings of 3 by 1, 2 by 1 and 1 by 1, so even the first ring is already
                    // narrowed on Z.
                    for (double x = radiusX; x > 0; x = x - 1.0) {
                        if (radiusZ2 - 1 > 0)
                            radiusZ2 = radiusZ2 - 1;
                        locations2.addAll(cylPlotEllipse(loc, new Location(getWorld(), x, 0, radiusZ2), steps));
                    }
                }
            }
            if (ca.isShowTop()) {
                yDistance = topYrange - playerY;
                if (yDistance < 0)
                    yDistance = -yDistance;
                // The Z radius is reset so the top fill starts from the full value again.
                radiusZ2 = radiusZ;

                if (yDistance <= range - 2) {
                    for (double x = radiusX; x > 0; x = x - 1.0) {
                        if (radiusZ2 - 1 > 0)
                            radiusZ2 = radiusZ2 - 1;
                        locations2.addAll(cylPlotEllipse(loc.clone().add(0D, ca.getHeight(), 0D), new Location(getWorld(), x, 0, radiusZ2), steps));
                    }
                }
            }

            // The vertical lines are this one ellipse at the bottom, copied to each height below.
            List<Location> midline = cylPlotEllipse(loc, new Location(getWorld(), radiusX, 0, radiusZ), secondaryEffect.getCollumnSpacing());

            Double pY = getSourcePlayer().getPlayer().getLocation().getY();
            double bottom = lowerYrange;
            double top = topYrange;
            // Heights run from 5 below to 8 above the player's Y, clipped to the cylinder's bottom
            // and top, with end exclusive. Example: a player at 70 in a cylinder from 66 to 76
            // gets 66 up to just below 76, while a player at 100 gets a start above the end and no
            // lines.
            double start = (pY - 5 < bottom ? bottom : pY - 5);
            double end = (pY + 8 > top ? top : pY + 8);

            for (double y = start; y < end; y = y + midlinesEffect.getRowSpacing()) {
                for (Location l : midline) {
                    Location lc = l.clone();
                    lc.setY(y);
                    locations3.add(lc);
                }
            }
        }

        setLocations(svEffectType.Effect1, locations4);
        setLocations(svEffectType.Effect2, locations2);
        setLocations(svEffectType.Effect3, locations3);
    }

    /**
     * Plots points on an ellipse around center, with radius holding one radius per axis. The first
     * zero component among X, Y and Z selects the plane, and the calls here pass Y 0, so points
     * lie in X and Z at the centre's height. The parameter i runs in turns from a to b, each step
     * placing points about xdist apart along the largest radius; radius 5 and xdist 1 give a step
     * near 0.032 turns, around 32 points per full turn.
     */
    private List<Location> cylPlotEllipse(Location center, Location radius, double xdist) {
        int pX = getSourcePlayer().getPlayer().getLocation().getBlockX();
        int pZ = getSourcePlayer().getPlayer().getLocation().getBlockZ();

        // Offsets are scaled by the radii, so on an oval the arc is centred on the point beside the
        // player.
        double angle = Math.toDegrees(Math.atan2((pX - center.getX()) / radius.getX(), (pZ - center.getZ()) / radius.getZ()));
        double max = 1;

        // The player's angle in degrees is normalised to 0 up to 360 and turned into a fraction of
        // a turn, subtracted from 1, and a quarter turn is added; an angle of -90 becomes 270,
        // giving a of 0.5.
        double a = (max - (angle + Math.ceil(-angle / 360) * 360) * 100 / 360 / 100 + 0.25);
        double b = a;

        ArrayList<Location> locations = new ArrayList<Location>();
        double circumference = (2.0 * Math.PI) * Math.max(radius.getX(), Math.max(radius.getY(), radius.getZ()));

        double distance = getSourcePlayer().getPlayer().getLocation().distance(new Location(getSourcePlayer().getPlayer().getWorld(), center.getX(), center.getY(), center.getZ()));
        // distFactor equals 2 divided by the distance, and the arc spans from a minus it to a plus
        // it, so it is 4 over the distance turns wide, capped at one turn. Distance 8 gives half a
        // turn and 40 a tenth. Below distance 2 the factor would exceed 1, so it and the arc are
        // reset to cover exactly one turn.
        double distFactor = 1 / distance + distance / (distance * distance);
        if (distFactor > 1) {
            distFactor = 0.5;
            a = 0.5;
            b = 0.5;
        }

        a = a - distFactor;
        b = b + distFactor;

        if (b - a > 1) {
            b = 1 + a;
        }

        // Within range, measured in three dimensions from the player to the centre, the whole
        // ellipse is plotted regardless of direction.
        if (distance < range) {
            a = 0;
            b = 1;
        }

        double step = xdist / circumference;

        int loopcounter = 0;

        for (double i = a; i < b; i = i + step) {
            loopcounter++;
            // At most 1000 steps are taken per ellipse, counting points later dropped by the range
            // check.
            if (loopcounter > 1000)
                break;

            double x = center.getX();
            double y = center.getY();
            double z1 = center.getZ();

            if (radius.getX() == 0) {
                y = center.getY() + Math.cos(i * (2.0 * Math.PI)) * radius.getY();
                z1 = center.getZ() + Math.sin(i * (2.0 * Math.PI)) * radius.getZ();
            } else if (radius.getY() == 0) {
                x = center.getX() + Math.cos(i * (2.0 * Math.PI)) * radius.getX();
                z1 = center.getZ() + Math.sin(i * (2.0 * Math.PI)) * radius.getZ();
            } else if (radius.getZ() == 0) {
                x = center.getX() + Math.cos(i * (2.0 * Math.PI)) * radius.getX();
                y = center.getY() + Math.sin(i * (2.0 * Math.PI)) * radius.getY();
            }

            // A point is kept when its X and Z each lie within range of the player's block
            // position; height is not checked here.
            double xdi = x - pX;
            if (xdi < 0)
                xdi = -xdi;

            double zdi = z1 - pZ;
            if (zdi < 0)
                zdi = -zdi;

            if (xdi < 0 || xdi > range) {
                continue;
            }
            if (zdi < 0 || zdi > range) {
                continue;
            }

            locations.add(new Location(center.getWorld(), x, y, z1));
        }
        return locations;
    }
    
    @Override
    public double getFixY() {
        return fixY;
    }

    @Override
    public void setFixY(double fixY) {
        this.fixY = fixY;
    }

    /**
     * Like the secondary and midline getters, reads the effect for its slot from the player's
     * selection for this area type on first use and stores it, after which the stored effect is
     * returned.
     */
    public svEffect getPrimaryEffect() {
        if (getEffect(svEffectType.Effect1) == null) {
            svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect1);
            setPrimaryEffect(effect);
            return effect;
        }
        return getEffect(svEffectType.Effect1);
    }

    public void setPrimaryEffect(svEffect effect) {
        setEffect(svEffectType.Effect1, effect);
    }

    public svEffect getSecondaryEffect() {
        if (getEffect(svEffectType.Effect2) == null) {
            svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect2);
            setSecondaryEffect(effect);
            return effect;
        }
        return getEffect(svEffectType.Effect2);
    }

    public void setSecondaryEffect(svEffect effect) {
        setEffect(svEffectType.Effect2, effect);
    }

    public svEffect getMidlinesEffect() {
        if (getEffect(svEffectType.Effect3) == null) {
            svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect3);
            setMidlinesEffect(effect);
            return effect;
        }
        return getEffect(svEffectType.Effect3);
    }

    public void setMidlinesEffect(svEffect effect) {
        setEffect(svEffectType.Effect3, effect);
    }

    @Override
    public AreaType getAreaType() {
        return this.type;
    }
}
