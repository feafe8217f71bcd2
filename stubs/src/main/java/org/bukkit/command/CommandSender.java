// Bukkit stand-in: it prints what it is sent.
package org.bukkit.command;

public class CommandSender {
    protected String name;
    public boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    /**
     * Ignores the permission name and returns op, unlike Bukkit's permission lookup.
     */
    public boolean hasPermission(String permission) {
        return op;
    }
}
