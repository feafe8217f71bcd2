/*
 * When a move event finds a player at height zero or below, the plugin optionally wipes their
 * inventory, resets health, food and experience, teleports them to either the world spawn or a
 * configured custom point, and sends the configured message. Each teleported player sits in a
 * shared list for 20 ticks, and the damage handler cancels their fall damage while they are
 * listed. Both onEnable and the reload command correct the config so that one of the two teleport
 * targets is on, saving each change to disk.
 */
package me.zaltalix.voidkill;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

    // Players just teleported out of the void; their fall damage is ignored for a short time
    List<Player> died = new ArrayList<>();

    @EventHandler
    public void onDmg(EntityDamageEvent e){
        // Only fall damage is cancelled; any other damage to a listed player still applies.
        if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
            // The damaged entity is matched against the list with Player equality, so entities
            // that are not listed players are never affected.
            if(died.contains(e.getEntity())){
                e.setCancelled(true);
            }
        }
    }

    public void onEnable() {
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        // copyDefaults merges the bundled defaults into the loaded config, saveDefaultConfig
        // writes config.yml only if it is absent, and saveConfig then writes the merged result.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        saveConfig();
        // The three axis checks are independent, so a config missing both X and Y gets two
        // messages and two saves; getString returns null when a key is absent.
        if(getConfig().getBoolean("Custom spawn location.Valid")) {
            if (getConfig().getString("Custom spawn location.X") == null) {
                getServer().getConsoleSender().sendMessage("§cYou need to set the X location! It will wont work, so i  set the custom location to false");
                getConfig().set("Custom spawn location.Valid", false);
                saveConfig();
            }
            if (getConfig().getString("Custom spawn location.Y") == null) {
                getServer().getConsoleSender().sendMessage("§cYou need to set the Y location! It will wont work, so i  set the custom location to false");
                getConfig().set("Custom spawn location.Valid", false);
                saveConfig();
            }
            if (getConfig().getString("Custom spawn location.Z") == null) {
                getServer().getConsoleSender().sendMessage("§cYou need to set the Z location! It will wont work, so i  set the custom location to false");
                getConfig().set("Custom spawn location.Valid", false);
                saveConfig();
            }
        }
        // This runs after the axis checks, so a custom location just disabled for a missing
        // coordinate falls back to the world spawn.
        if(!getConfig().getBoolean("Teleport to world spawn") && !getConfig().getBoolean("Custom spawn location.Valid")){
            getConfig().set("Teleport to world spawn", true);
            saveConfig();
            getServer().getConsoleSender().sendMessage("§cThe custom location disabled and the world spawn too, then i set the world spawn true. Make sure you enable one next time.");
        }
        // When both targets are enabled, the world spawn wins and the custom location is switched
        // off.
        if(getConfig().getBoolean("Teleport to world spawn") && getConfig().getBoolean("Custom spawn location.Valid")){
            getConfig().set("Custom spawn location.Valid", false);
            saveConfig();
            getServer().getConsoleSender().sendMessage("§cThe custom location enabled and the world spawn too, then i set the custom location false. Make sure you set only one true.");
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();
        // The test is inclusive, so a player at Y 0 or Y -5 both trigger it.
        if (e.getPlayer().getLocation().getY() <= 0) {
            // Only inventory, health, food and the experience bar's progress are reset; setExp
            // sets progress within the current level, not the level itself.
            if(getConfig().getBoolean("Clear inventory on death")) {
                player.getInventory().clear();
                player.setHealth(20);
                player.setFoodLevel(20);
                player.setExp(0);
            }
            if(getConfig().getBoolean("Teleport to world spawn")){
                // The player is listed before the teleport so the landing's fall damage is
                // cancelled; the task removes them 20 ticks later. The list allows duplicates, so
                // a second void fall within that window adds a second entry, and each task removes
                // one.
                died.add(player);
                player.teleport(player.getWorld().getSpawnLocation());
                new BukkitRunnable(){
                    @Override
                    public void run() {
                        if(died.contains(player)){
                            died.remove(player);
                        }
                    }
                }.runTaskLater(this, 20);
            }
            if(getConfig().getBoolean("Custom spawn location.Valid")) {
                // If no loaded world has the configured name, the player's current world is used;
                // the world spawn supplies only the world and facing, since X, Y and Z are then
                // overwritten with whole numbers from the config.
                Location spawn = Objects.requireNonNullElse(Bukkit.getWorld(getConfig().getString("Custom spawn location.world")), player.getWorld()).getSpawnLocation();
                spawn.setX(getConfig().getInt("Custom spawn location.X"));
                spawn.setY(getConfig().getInt("Custom spawn location.Y"));
                spawn.setZ(getConfig().getInt("Custom spawn location.Z"));
                died.add(player);
                player.teleport(spawn);
                new BukkitRunnable(){
                    @Override
                    public void run() {
                        if(died.contains(player)){
                            died.remove(player);
                        }
                    }
                }.runTaskLater(this, 20);
            }
            // The message is sent on every void trigger, whether or not the inventory was cleared.
            player.sendMessage(getConfig().getString("Death message"));
        }
    }
    
    /**
     * Holders of the reload permission reload with no arguments or get an error with any; others
     * see author and version lines. Only a successful reload returns true, and a false return lets
     * Bukkit show the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("voidkill")){
            if(sender.hasPermission("voidkill.reloadconfig")){
                if(args.length == 0){
                    sender.sendMessage("§aConfig has been reloaded.");
                    // The confirmation is sent before reloadConfig re-reads the file from disk, so
                    // it appears even if later checks change the config.
                    reloadConfig();
                    if(getConfig().getBoolean("Custom spawn location.Valid")) {
                        if (getConfig().getString("Custom spawn location.X") == null) {
                            sender.sendMessage("§cYou need to set the X location! It will wont work, so i  set the custom location to false");
                            getConfig().set("Custom spawn location.Valid", false);
                            saveConfig();
                        }
                        if (getConfig().getString("Custom spawn location.Y") == null) {
                            sender.sendMessage("§cYou need to set the Y location! It will wont work, so i  set the custom location to false");
                            getConfig().set("Custom spawn location.Valid", false);
                            saveConfig();
                        }
                        if (getConfig().getString("Custom spawn location.Z") == null) {
                            sender.sendMessage("§cYou need to set the Z location! It will wont work, so i  set the custom location to false");
                            getConfig().set("Custom spawn location.Valid", false);
                            saveConfig();
                        }
                    }
                    // Unlike onEnable, a reload fills in "world" when no world name is set.
                    if (getConfig().getString("Custom spawn location.world") == null) {
                        getConfig().set("Custom spawn location.world", "world");
                        saveConfig();
                    }
                    if (!getConfig().getBoolean("Teleport to world spawn") && !getConfig().getBoolean("Custom spawn location.Valid")) {
                        getConfig().set("Teleport to world spawn", true);
                        saveConfig();
                        sender.sendMessage("§cPlease turn on one teleportation point! Now I set the world spawnpoint!");
                    }
                    // These two checks mirror onEnable, but report to the sender instead of the
                    // console.
                    if (getConfig().getBoolean("Teleport to world spawn") && getConfig().getBoolean("Custom spawn location.Valid")) {
                        getConfig().set("Custom spawn location.Valid", false);
                        saveConfig();
                        sender.sendMessage("§cThe custom location and the world spawn are turned on! Make sure you turned on only one!");
                    }
                    return true;
                } else {
                    sender.sendMessage("§cWrong command, try /voidkill for help.");
                }
            }else{
                sender.sendMessage("§cPlugin created by: §eExampleDev");
                sender.sendMessage("§cPlugin version: §7" + getDescription().getVersion());
            }
        }
        return false;
    }
}
