// Bukkit stand-in.
package org.bukkit;

public class Location {
    public World world;
    double x;
    double y;
    double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setZ(double z) {
        this.z = z;
    }

    /**
     * Gives the world name and coordinates, unlike Bukkit's Location{...} form with pitch and yaw.
     */
    @Override
    public String toString() {
        return world.name + " " + x + " " + y + " " + z;
    }
}
