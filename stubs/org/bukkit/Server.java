// Stand-in for a Bukkit server: loads the plug-in, then plays lines from standard input.
package org.bukkit;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements BukkitScheduler {
    public final Map<Block, Material> world = new HashMap<>();
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long now;

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        var yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
        var plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(yml.getString("name"));
        server.plugins.put(yml.getString("name"), plugin);
        plugin.onEnable();
        for (var in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] w = in.nextLine().trim().split(" +");
            if (w[0].equals("tick")) {
                server.tick(Long.parseLong(w[1]));
                continue;
            }
            var block = new Block(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
            var type = Material.valueOf(w[1]);
            if (w[0].equals("place")) {
                block.setType(type);
                // The player is a lambda over the words after the coordinates, so hasPermission is
                // true only for names listed there, without the defaults or operator status that
                // Bukkit's permission checks use.
                server.call(new BlockPlaceEvent(block, Arrays.asList(w).subList(5, w.length)::contains));
            } else {
                var face = BlockFace.valueOf(w[5]);
                server.call(new PlayerBucketEmptyEvent(Arrays.asList(w).subList(6, w.length)::contains, block, face, type));
                block.getRelative(face).setType(Material.valueOf(w[1].replace("_BUCKET", "")));
            }
        }
    }

    private void call(Object event) throws Exception {
        for (var listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }

    private void tick(long n) {
        while (n-- > 0) {
            now++;
            for (var task : List.copyOf(tasks))
                if (task.getKey() <= now && tasks.remove(task)) task.getValue().run();
        }
    }

    public Server getPluginManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /**
     * Returns nothing, where Bukkit returns a BukkitTask; the task runs in the first tick whose
     * count reaches now plus delay.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) { tasks.add(Map.entry(now + delay, task)); }
}
