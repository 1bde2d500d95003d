// Stand-in for the Jobs plugin: holds the area selection manager and listens for its wand
// (a wooden hoe) on block clicks.
package com.gamingmesh.jobs;

import com.gamingmesh.jobs.selection.SelectionManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Jobs extends JavaPlugin {

    private static SelectionManager selectionManager = new SelectionManager();

    public static SelectionManager getSelectionManager() {
	return selectionManager;
    }

    @Override
    public void onEnable() {
	getServer().getPluginManager().registerEvents(selectionManager, this);
    }
}
