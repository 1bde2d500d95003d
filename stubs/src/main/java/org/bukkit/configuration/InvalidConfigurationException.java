// Stand-in for Bukkit's InvalidConfigurationException: text that is not a valid configuration.
package org.bukkit.configuration;

/**
 * Unlike Bukkit's class, this stub has no no-argument constructor.
 */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String msg) { super(msg); }
    public InvalidConfigurationException(Throwable cause) { super(cause); }
    public InvalidConfigurationException(String msg, Throwable cause) { super(msg, cause); }
}
