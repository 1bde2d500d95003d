// Stand-in for Bukkit's JavaPlugin: the base class of plugins. The stand-in server calls init(...) with
// the server, description, data folder and jar, then setEnabled(true) (public here, protected in Bukkit).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled;
    private Server server;
    private File file;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration newConfig;
    private File configFile;
    private Logger logger;

    /**
     * Accepts any class loader, unlike Bukkit, whose constructor throws IllegalStateException
     * unless the plugin class was loaded by Bukkit's plugin class loader.
     */
    public JavaPlugin() { }

    /** Called once by the server before the plugin is enabled. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.configFile = new File(dataFolder, "config.yml");
        // A plain java.util.logging logger named after the plugin, unlike Bukkit, which gives each
        // plugin a PluginLogger that prefixes every message with the plugin's prefix or name.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override public final File getDataFolder() { return dataFolder; }
    @Override public final Server getServer() { return server; }
    @Override public final boolean isEnabled() { return isEnabled; }
    protected File getFile() { return file; }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public final String getName() { return description.getName(); }
    @Override public Logger getLogger() { return logger; }
    protected final ClassLoader getClassLoader() { return getClass().getClassLoader(); }

    /** config.yml of the data folder, with the jar's config.yml (if any) as defaults. */
    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null)
            reloadConfig();
        return newConfig;
    }

    @Override
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defConfigStream = getResource("config.yml");
        if (defConfigStream != null)
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists())
            saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        // Bukkit rejects a null or empty path with IllegalArgumentException, but here a null path
        // throws NullPointerException and an empty path is not checked.
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null)
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream i = in) {
            // If the file exists and replace is false, this stub does nothing and says nothing,
            // where Bukkit logs a warning that the file already exists.
            if (!outFile.exists() || replace) {
                outFile.getParentFile().mkdirs();
                java.nio.file.Files.copy(i, outFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    public InputStream getResource(String filename) {
        try {
            URL url = getClassLoader().getResource(filename);
            if (url == null)
                return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /** The command of that name (or "name:command") if this plugin owns it. */
    public PluginCommand getCommand(String name) {
        String alias = name.toLowerCase(java.util.Locale.ENGLISH);
        PluginCommand command = getServer().getPluginCommand(alias);
        if (command == null || command.getPlugin() != this)
            command = getServer().getPluginCommand(description.getName().toLowerCase(java.util.Locale.ENGLISH) + ":" + alias);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Turns the plugin on or off, calling onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled)
                onEnable();
            else
                onDisable();
        }
    }

    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    @Override public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
    @Override public void onLoad() { }
    @Override public void onDisable() { }
    @Override public void onEnable() { }

    @Override
    public String toString() { return description.getFullName(); }
}
