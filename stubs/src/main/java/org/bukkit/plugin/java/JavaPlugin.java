// Bukkit stand-in, with config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    public PluginDescriptionFile description;
    public File file;
    YamlConfiguration config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = new YamlConfiguration(file, getClass().getResourceAsStream("/config.yml"));
    }

    public void saveConfig() {
        getConfig().save(file);
    }

    /**
     * Writes a YAML dump of the defaults, where Bukkit copies the bundled file byte for byte.
     */
    public void saveDefaultConfig() {
        if (!file.exists()) {
            new YamlConfiguration(file, getClass().getResourceAsStream("/config.yml")).copyDefaults(true).save(file);
        }
    }
}
