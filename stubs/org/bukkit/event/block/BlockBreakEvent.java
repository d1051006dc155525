// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Extends no event base class here, unlike Bukkit, where it descends from BlockEvent.
 */
public class BlockBreakEvent implements Cancellable {

    private final Block  block;
    private final Player player;
    private boolean      cancelled;

    public BlockBreakEvent(Block block, Player player) {
        this.block  = block;
        this.player = player;
    }

    public Block getBlock()             { return block; }
    public Player getPlayer()           { return player; }
    public boolean isCancelled()        { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
