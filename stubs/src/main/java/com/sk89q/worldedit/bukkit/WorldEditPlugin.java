// Stand-in for WorldEdit's Bukkit plugin class: gives out the WorldEdit instance, whose sessions are
// read from the files in <data folder>/sessions; config.yml (wand-item) is read by getConfig().
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.session.SessionManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    private WorldEdit worldEdit;

    /** Like WorldEdit, writes its default config.yml on the first start. */
    @Override
    public void onEnable() {
        File config = new File(getDataFolder(), "config.yml");
        if (config.exists())
            return;
        try {
            Files.createDirectories(getDataFolder().toPath());
            Files.writeString(config.toPath(), "wand-item: minecraft:wooden_axe\n");
        } catch (IOException e) {
            getLogger().warning("Cannot write " + config + ": " + e);
        }
    }

    public synchronized WorldEdit getWorldEdit() {
        // Built lazily for this plugin here, while WorldEdit's plugin returns the
        // WorldEdit.getInstance() singleton.
        if (worldEdit == null)
            worldEdit = new WorldEdit(new SessionManager(new File(getDataFolder(), "sessions")));
        return worldEdit;
    }
}
