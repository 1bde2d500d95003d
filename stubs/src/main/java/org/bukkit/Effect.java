// Stand-in for Bukkit's Effect: world effects with their id, type (SOUND, VISUAL, PARTICLE) and data class.
package org.bukkit;

public enum Effect {
    CLICK2(1000, Type.SOUND, null),
    CLICK1(1001, Type.SOUND, null),
    BOW_FIRE(1002, Type.SOUND, null),
    DOOR_TOGGLE(1006, Type.SOUND, null),
    EXTINGUISH(1009, Type.SOUND, null),
    RECORD_PLAY(1010, Type.SOUND, Material.class),
    GHAST_SHRIEK(1007, Type.SOUND, null),
    BLAZE_SHOOT(1018, Type.SOUND, null),
    ZOMBIE_CHEW_WOODEN_DOOR(1019, Type.SOUND, null),
    SMOKE(2000, Type.VISUAL, org.bukkit.block.BlockFace.class),
    STEP_SOUND(2001, Type.SOUND, Material.class),
    POTION_BREAK(2002, Type.VISUAL, Color.class),
    ENDER_SIGNAL(2003, Type.VISUAL, null),
    MOBSPAWNER_FLAMES(2004, Type.VISUAL, null),
    VILLAGER_PLANT_GROW(2005, Type.VISUAL, Integer.class),
    FIREWORKS_SPARK(0, Type.PARTICLE, null),
    CRIT(0, Type.PARTICLE, null),
    MAGIC_CRIT(0, Type.PARTICLE, null),
    POTION_SWIRL(0, Type.PARTICLE, null),
    POTION_SWIRL_TRANSPARENT(0, Type.PARTICLE, null),
    SPELL(0, Type.PARTICLE, null),
    INSTANT_SPELL(0, Type.PARTICLE, null),
    WITCH_MAGIC(0, Type.PARTICLE, null),
    NOTE(0, Type.PARTICLE, null),
    PORTAL(0, Type.PARTICLE, null),
    FLYING_GLYPH(0, Type.PARTICLE, null),
    FLAME(0, Type.PARTICLE, null),
    LAVA_POP(0, Type.PARTICLE, null),
    FOOTSTEP(0, Type.PARTICLE, null),
    SPLASH(0, Type.PARTICLE, null),
    PARTICLE_SMOKE(0, Type.PARTICLE, null),
    EXPLOSION_HUGE(0, Type.PARTICLE, null),
    EXPLOSION_LARGE(0, Type.PARTICLE, null),
    EXPLOSION(0, Type.PARTICLE, null),
    VOID_FOG(0, Type.PARTICLE, null),
    SMALL_SMOKE(0, Type.PARTICLE, null),
    CLOUD(0, Type.PARTICLE, null),
    COLOURED_DUST(0, Type.PARTICLE, null),
    SNOWBALL_BREAK(0, Type.PARTICLE, null),
    WATERDRIP(0, Type.PARTICLE, null),
    LAVADRIP(0, Type.PARTICLE, null),
    SNOW_SHOVEL(0, Type.PARTICLE, null),
    SLIME(0, Type.PARTICLE, null),
    HEART(0, Type.PARTICLE, null),
    VILLAGER_THUNDERCLOUD(0, Type.PARTICLE, null),
    HAPPY_VILLAGER(0, Type.PARTICLE, null),
    LARGE_SMOKE(0, Type.PARTICLE, null),
    ITEM_BREAK(0, Type.PARTICLE, Material.class),
    TILE_BREAK(0, Type.PARTICLE, Material.class),
    TILE_DUST(0, Type.PARTICLE, Material.class);

    private final int id;
    private final Type type;
    private final Class<?> data;

    Effect(int id, Type type, Class<?> data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getData() {
        return data;
    }

    public enum Type {
        SOUND, VISUAL, PARTICLE
    }
}
