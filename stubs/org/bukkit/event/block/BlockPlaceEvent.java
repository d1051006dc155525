// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent implements Cancellable {

    private final Block  block;
    private final Player player;
    private boolean      cancelled;

    /**
     * Bukkit's constructor also takes the replaced state, item and hand.
     */
    public BlockPlaceEvent(Block block, Player player) {
        this.block  = block;
        this.player = player;
    }

    public Block getBlockPlaced()       { return block; }
    public Player getPlayer()           { return player; }
    public boolean isCancelled()        { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
