// Bukkit stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    Location location;
    public double health = 20;
    int foodLevel = 20;
    float exp;
    List<String> inventory = new ArrayList<>();

    public Player(String name, Location location) {
        super(name, false);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.world;
    }

    public List<String> getInventory() {
        return inventory;
    }

    /**
     * Takes any value, where Bukkit throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return name + " at " + location + ", health " + health + ", food " + foodLevel + ", exp " + exp + ", inventory " + inventory;
    }
}
