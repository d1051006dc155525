// Stand-in for an economy plugin behind Vault: balances kept in memory.
package host;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;

public class MemoryEconomy implements Economy {

    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public void depositPlayer(Player player, double amount) {
        // Prints each deposit and the new balance to the player, which Vault's depositPlayer does
        // not.
        double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
        player.print(String.format(Locale.ROOT, "+%.2f, balance %.2f", amount, balance));
    }
}
