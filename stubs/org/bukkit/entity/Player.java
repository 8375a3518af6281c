// Stand-in for the server API (not the real one): an online player; what it is told and each change
// of its max health are printed.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    public int level;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }
    public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public int getLevel() { return level; }
    public void setMaxHealth(double health) { System.out.println(name + " max health: " + health); }
}
