// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageEvent {
    Player player;
    DamageCause cause;
    public boolean cancelled;

    public EntityDamageEvent(Player player, DamageCause cause) {
        this.player = player;
        this.cause = cause;
    }

    public Player getEntity() {
        return player;
    }

    public DamageCause getCause() {
        return cause;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Only two causes, where Bukkit defines many more.
     */
    public enum DamageCause {
        FALL, LAVA
    }
}
