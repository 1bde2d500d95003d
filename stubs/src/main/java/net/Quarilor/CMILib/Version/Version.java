// Stand-in for the author's library Version: the server versions, the current one read from the server's package name.
package net.Quarilor.CMILib.Version;

import org.bukkit.Bukkit;

public enum Version {
    v1_7_R4, v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1,
    v1_13_R1, v1_13_R2, v1_14_R1, v1_15_R1, v1_16_R1, v1_16_R2, v1_16_R3, v1_17_R1, v1_18_R1;

    private static Version current;

    /** From the server class's package, e.g. org.bukkit.craftbukkit.v1_16_R3 gives v1_16_R3; null when unknown. */
    public static Version getCurrent() {
        if (current == null && Bukkit.getServer() != null) {
            String pkg = Bukkit.getServer().getClass().getPackage().getName();
            String last = pkg.substring(pkg.lastIndexOf('.') + 1);
            for (Version v : values()) {
                if (v.name().equals(last))
                    current = v;
            }
        }
        return current;
    }

    public static boolean isCurrentEqualOrHigher(Version version) {
        Version now = getCurrent();
        return now != null && now.ordinal() >= version.ordinal();
    }
}
