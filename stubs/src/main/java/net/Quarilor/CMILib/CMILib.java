// Stand-in for the author's library entry point, reached only by the compile-only 1.18 bridge.
// The stand-in server runs v1_16_R3, which talks to its own server classes instead.
package net.Quarilor.CMILib;

import net.Quarilor.CMILib.Effects.CMIEffect;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CMILib {

    private static final CMILib instance = new CMILib();
    private final ReflectionManager reflectionManager = new ReflectionManager();

    public static CMILib getInstance() {
        return instance;
    }

    public ReflectionManager getReflectionManager() {
        return reflectionManager;
    }

    public static class ReflectionManager {

        /** The server's tile entity at a block; the stand-in server keeps none, so there is never one. */
        public Object getTileEntityAt(Location location) {
            return null;
        }

        /** Nothing to send with: the 1.18 server classes behind this exist for the compiler only. */
        public void playEffect(Player player, Location location, CMIEffect effect) {
        }
    }
}
