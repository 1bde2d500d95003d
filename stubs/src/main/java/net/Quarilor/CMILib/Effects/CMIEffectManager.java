// Stand-in for the author's library CMIEffectManager: the particle effects a config may name, and what each shows.
package net.Quarilor.CMILib.Effects;

import org.bukkit.Effect;
import org.bukkit.Particle;

public class CMIEffectManager {

    /** Constants carry Bukkit's Effect names; each has its lower-case effect name and the Bukkit Particle it shows. */
    public enum CMIParticle {
        FIREWORKS_SPARK("fireworksSpark", "FIREWORKS_SPARK", false),
        CRIT("crit", "CRIT", false),
        MAGIC_CRIT("magicCrit", "CRIT_MAGIC", false),
        POTION_SWIRL("mobSpell", "SPELL_MOB", true),
        POTION_SWIRL_TRANSPARENT("mobSpellAmbient", "SPELL_MOB_AMBIENT", true),
        SPELL("spell", "SPELL", false),
        INSTANT_SPELL("instantSpell", "SPELL_INSTANT", false),
        WITCH_MAGIC("witchMagic", "SPELL_WITCH", false),
        NOTE("note", "NOTE", true),
        PORTAL("portal", "PORTAL", false),
        FLYING_GLYPH("enchantmenttable", "ENCHANTMENT_TABLE", false),
        FLAME("flame", "FLAME", false),
        LAVA_POP("lava", "LAVA", false),
        SPLASH("splash", "WATER_SPLASH", false),
        PARTICLE_SMOKE("smoke", "SMOKE_NORMAL", false),
        EXPLOSION_HUGE("hugeexplosion", "EXPLOSION_HUGE", false),
        EXPLOSION_LARGE("largeexplode", "EXPLOSION_LARGE", false),
        EXPLOSION("explode", "EXPLOSION_NORMAL", false),
        VOID_FOG("depthsuspend", "SUSPENDED_DEPTH", false),
        SMALL_SMOKE("townaura", "TOWN_AURA", false),
        CLOUD("cloud", "CLOUD", false),
        COLOURED_DUST("reddust", "REDSTONE", true),
        SNOWBALL_BREAK("snowballpoof", "SNOWBALL", false),
        WATERDRIP("dripWater", "DRIP_WATER", false),
        LAVADRIP("dripLava", "DRIP_LAVA", false),
        SNOW_SHOVEL("snowshovel", "SNOW_SHOVEL", false),
        SLIME("slime", "SLIME", false),
        HEART("heart", "HEART", false),
        VILLAGER_THUNDERCLOUD("angryVillager", "VILLAGER_ANGRY", false),
        HAPPY_VILLAGER("happyVillager", "VILLAGER_HAPPY", false),
        LARGE_SMOKE("largesmoke", "SMOKE_LARGE", false);

        private final String name;
        private final String particleName;
        private final boolean colored;
        // Filled in by the version bridges: their own particle type and its packet data.
        private Object enumParticle;
        private int[] extra;
        private Particle particle;
        private boolean particleLooked;

        CMIParticle(String name, String particleName, boolean colored) {
            this.name = name;
            this.particleName = particleName;
            this.colored = colored;
        }

        /**
         * By constant name, effect name ("reddust") or Bukkit Particle name ("REDSTONE"), any case,
         * underscores optional; null when none matches.
         */
        public static CMIParticle getCMIParticle(String name) {
            if (name == null)
                return null;
            String n = name.trim().replace("_", "");
            for (CMIParticle p : values()) {
                if (p.name().replace("_", "").equalsIgnoreCase(n) || p.name.equalsIgnoreCase(n)
                    || p.particleName.replace("_", "").equalsIgnoreCase(n))
                    return p;
            }
            return null;
        }

        /** The lower-case effect name, e.g. "reddust". */
        public String getName() {
            return name;
        }

        /** The Bukkit Particle name, e.g. "REDSTONE". */
        public String getSecondaryName() {
            return particleName;
        }

        public boolean isParticle() {
            return particleName != null;
        }

        /** Whether the particle takes a colour. */
        public boolean isColored() {
            return colored;
        }

        /** The Bukkit Particle this shows, or null when the server has no such particle. */
        public Particle getParticle() {
            if (!particleLooked) {
                for (Particle p : Particle.values()) {
                    if (p.name().equals(particleName))
                        particle = p;
                }
                particleLooked = true;
            }
            return particle;
        }

        /** The Bukkit Effect of this name, or null when the server has no such effect. */
        public Effect getEffect() {
            for (Effect e : Effect.values()) {
                if (e.name().equals(name()))
                    return e;
            }
            return null;
        }

        public Object getEnumParticle() {
            return enumParticle;
        }

        public void setEnumParticle(Object enumParticle) {
            this.enumParticle = enumParticle;
        }

        public int[] getExtra() {
            return extra;
        }

        public void setExtra(int[] extra) {
            this.extra = extra;
        }
    }
}
