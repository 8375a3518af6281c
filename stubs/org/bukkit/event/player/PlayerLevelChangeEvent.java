// Stand-in for the server API (not the real one): a player's level has changed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLevelChangeEvent {
    private final Player player;

    public PlayerLevelChangeEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
}
