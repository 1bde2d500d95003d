// Stand-in for the Towny plugin: reads towns (residents, enemy towns, claimed chunks) from
// plugins/Towny/towns.yml, again whenever the file has changed.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Towny extends JavaPlugin {

    private static Towny plugin;

    private final Map<String, Town> residentTowns = new HashMap<>();
    private final Map<String, TownBlock> townBlocks = new HashMap<>();
    private long loadedStamp = -1;

    public Towny() {
	plugin = this;
    }

    /**
     * Package-private in this stub, unlike Towny, whose getPlugin() is public.
     */
    static Towny getPlugin() {
	return plugin;
    }

    @Override
    public void onEnable() {
	load();
    }

    private static String key(String world, int x, int z) {
	return world + ";" + x + ";" + z;
    }

    synchronized Town getResidentTown(String name) {
	load();
	return residentTowns.get(name.toLowerCase());
    }

    synchronized TownBlock getTownBlock(String world, int x, int z) {
	load();
	return townBlocks.get(key(world, x, z));
    }

    /**
     * Layout: towns: {name: {world: world, residents: [..], enemies: [..], blocks: ["x,z", ..]}}, the
     * blocks being chunk coordinates; world defaults to "world".
     */
    @SuppressWarnings("unchecked")
    private void load() {
	File file = new File(getDataFolder(), "towns.yml");
	long stamp = file.isFile() ? file.lastModified() : 0;
	if (stamp == loadedStamp)
	    return;
	loadedStamp = stamp;
	residentTowns.clear();
	townBlocks.clear();
	if (stamp == 0)
	    return;

	Map<String, Object> root;
	try (InputStream in = new FileInputStream(file)) {
	    root = new Yaml().load(in);
	} catch (IOException | RuntimeException e) {
	    getLogger().warning("Could not read " + file + ": " + e.getMessage());
	    return;
	}
	if (root == null || !(root.get("towns") instanceof Map))
	    return;

	for (Map.Entry<String, Object> entry : ((Map<String, Object>) root.get("towns")).entrySet()) {
	    Map<String, Object> section = entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : Collections.emptyMap();
	    String name = String.valueOf(entry.getKey());
	    Town town = new Town(name, list(section.get("enemies")));
	    for (String resident : list(section.get("residents")))
		residentTowns.put(resident.toLowerCase(), town);
	    String world = section.get("world") == null ? "world" : String.valueOf(section.get("world"));
	    for (String block : list(section.get("blocks"))) {
		String[] xz = block.split(",");
		try {
		    int x = Integer.parseInt(xz[0].trim());
		    int z = Integer.parseInt(xz[1].trim());
		    townBlocks.put(key(world, x, z), new TownBlock(town));
		} catch (RuntimeException e) {
		    getLogger().warning("Town " + name + ": bad block \"" + block + "\", expected \"x,z\"");
		}
	    }
	}
    }

    private static List<String> list(Object value) {
	if (!(value instanceof List))
	    return Collections.emptyList();
	List<String> out = new ArrayList<>();
	for (Object one : (List<?>) value)
	    out.add(String.valueOf(one));
	return out;
    }
}
