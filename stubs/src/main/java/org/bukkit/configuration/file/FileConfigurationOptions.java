// Stand-in for Bukkit's FileConfigurationOptions: adds the header written at the top of the file.
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationOptions;

public class FileConfigurationOptions extends ConfigurationOptions {
    private String header = null;
    private boolean copyHeader = true;
    private int indent = 2;

    protected FileConfigurationOptions(FileConfiguration configuration) { super(configuration); }

    @Override public FileConfiguration configuration() { return (FileConfiguration) super.configuration(); }
    @Override public FileConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    @Override public FileConfigurationOptions pathSeparator(char value) { super.pathSeparator(value); return this; }
    public String header() { return header; }
    public FileConfigurationOptions header(String value) { this.header = value; return this; }
    public boolean copyHeader() { return copyHeader; }
    public FileConfigurationOptions copyHeader(boolean value) { this.copyHeader = value; return this; }
    public int indent() { return indent; }
    /**
     * Any value is taken here, while Bukkit's YamlConfigurationOptions, which holds indent, throws
     * below 2 or above 9.
     */
    public FileConfigurationOptions indent(int value) { this.indent = value; return this; }
}
