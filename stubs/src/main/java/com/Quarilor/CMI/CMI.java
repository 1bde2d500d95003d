// Stand-in for the CMI plugin: holds the selection manager, which listens for its wand (a stone
// axe) on block clicks.
package com.Quarilor.CMI;

import com.Quarilor.CMI.Modules.Selection.SelectionManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CMI extends JavaPlugin {

    private static CMI instance;
    private final SelectionManager selectionManager = new SelectionManager();

    public CMI() {
	instance = this;
    }

    public static CMI getInstance() {
	return instance;
    }

    public SelectionManager getSelectionManager() {
	return selectionManager;
    }

    @Override
    public void onEnable() {
	getServer().getPluginManager().registerEvents(selectionManager, this);
    }
}
