// Stand-in for Vault's Economy API: the deposit the plugin makes.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

    /**
     * Returns nothing here. Vault's depositPlayer returns an EconomyResponse.
     */
    void depositPlayer(Player player, double amount);
}
