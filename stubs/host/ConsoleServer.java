// Stand-in for the Minecraft server: loads the plugin from plugin.yml and feeds it one action a line from standard input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private final Map<String, Player> players = new HashMap<>();
    private final World               world   = new World();
    private Map<String, Object>       description;
    private JavaPlugin                plugin;

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        server.start(new File("target/server/plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.run(line);
        server.stop();
    }

    public JavaPlugin start(File pluginsFolder) throws Exception {
        try (InputStream in = ConsoleServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Bukkit.reset();
        Bukkit.getServicesManager().register(Economy.class, new MemoryEconomy());
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) return;
        try {
            Player p = player(a[1]);
            switch (a[0]) {
                case "cmd"   -> command(p, a[2], Arrays.copyOfRange(a, 3, a.length));
                case "click" -> click(p, Integer.parseInt(a[2]), ClickType.valueOf(a[3]));
                case "perm"  -> p.addPermission(a[2]);
                case "hold"  -> hold(p, a);
                case "break" -> breakBlock(p, new Block(Material.valueOf(a[2]), world));
                case "place" -> call(new BlockPlaceEvent(new Block(Material.valueOf(a[2]), world), p));
                case "kill"  -> kill(p, EntityType.valueOf(a[2]), Arrays.copyOfRange(a, 3, a.length));
                case "fish"  -> fish(p, new ItemStack(Material.valueOf(a[2])));
                case "craft" -> craft(p, new ItemStack(Material.valueOf(a[2])));
                case "smelt" -> smelt(p, Material.valueOf(a[2]), Integer.parseInt(a[3]));
                default      -> throw new IllegalArgumentException("unknown action: " + a[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private void command(Player p, String name, String[] args) {
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        if (commands == null || !commands.containsKey(name)) throw new IllegalArgumentException("unknown command: /" + name);
        // Calls onCommand directly for any command listed in plugin.yml, ignoring permissions, and
        // the false return on which Bukkit would send the usage text.
        plugin.onCommand(p, new Command(name), name, args);
    }

    private void click(Player p, int slot, ClickType type) {
        Inventory inv = p.getOpenInventory();
        if (inv == null) throw new IllegalArgumentException("no inventory open");
        if (slot < 0 || slot >= inv.getSize()) throw new IllegalArgumentException("no slot " + slot);
        call(new InventoryClickEvent(p, inv, slot, type));
    }

    private void hold(Player p, String[] a) {
        ItemStack item = new ItemStack(Material.valueOf(a[2]));
        if (a.length > 3) item.addUnsafeEnchantment(Enchantment.valueOf(a[3]), Integer.parseInt(a[4]));
        p.getInventory().setItemInMainHand(item);
    }

    private void breakBlock(Player p, Block block) {
        // Drops are printed even when a listener cancels the event, unlike a real server, where a
        // cancelled break leaves the block and drops nothing.
        call(new BlockBreakEvent(block, p));
        for (ItemStack drop : block.getDrops(p.getInventory().getItemInMainHand()))
            world.dropItemNaturally(block.getLocation(), drop);
    }

    private void kill(Player p, EntityType type, String[] drops) {
        List<ItemStack> items = new ArrayList<>();
        for (String mat : drops) items.add(new ItemStack(Material.valueOf(mat)));
        call(new EntityDeathEvent(new LivingEntity(type, p), items));
        for (ItemStack drop : items) world.dropItemNaturally(null, drop);
    }

    /**
     * The catch is given even when the event is cancelled, whereas on a server a cancelled catch
     * yields nothing; crafting below does the same.
     */
    private void fish(Player p, ItemStack caught) {
        call(new PlayerFishEvent(p, new Item(caught), PlayerFishEvent.State.CAUGHT_FISH));
        p.getInventory().addItem(caught);
    }

    private void craft(Player p, ItemStack result) {
        call(new CraftItemEvent(p, () -> result));
        p.getInventory().addItem(result.clone());
    }

    private void smelt(Player p, Material type, int amount) {
        call(new FurnaceExtractEvent(p, type, amount));
        p.getInventory().addItem(new ItemStack(type, amount));
    }

    private void call(Object event) {
        Bukkit.getPluginManager().callEvent(event);
    }
}
