// Bukkit stand-in.
package org.bukkit;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static World getWorld(String name) {
        // Checks one world only, unlike Bukkit, which searches every loaded world.
        return server.world.name.equals(name) ? server.world : null;
    }
}
