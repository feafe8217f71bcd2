// Bukkit stand-in: plugin.yml's version.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    Object version;

    public PluginDescriptionFile(Object version) {
        this.version = version;
    }

    public String getVersion() {
        // A null version gives the text "null" here, unlike Bukkit, which rejects a missing
        // version.
        return "" + version;
    }
}
