// Stand-in for Bukkit's PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public record PlayerFishEvent(Player getPlayer, Entity getCaught, State getState) {

    public enum State {
        /**
         * Bukkit has more states, but only this one exists here.
         */
        CAUGHT_FISH
    }
}
