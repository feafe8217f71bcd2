// Bukkit stand-in: the one world, with its spawn at 0, 64, 0.
package org.bukkit;

public class World {
    final String name = "world";

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }
}
