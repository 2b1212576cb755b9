/*
 * Makes player-placed oak planks, cobblestone, water and lava disappear after a delay. Each
 * placement or bucket-empty event first checks an exempt-all permission, then a per-material
 * permission, then that material's decay flag. When all three allow it, a task is scheduled 200
 * ticks later that turns the block to air, but only if it still holds the same material. Settings
 * are read from the plugin's config on every event, so a reloaded config applies to the next
 * event.
 */
package net.mj33.blockdecay.listeners;

import net.mj33.blockdecay.BlockDecay;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class OnBlockPlace implements Listener {

    /**
     * Resolved when the listener is constructed, so the plugin must already be loaded, as it is
     * when onEnable creates this listener.
     */
    Plugin plugin = BlockDecay.getPlugin(BlockDecay.class);

    @SuppressWarnings("deprecation")
	@EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        // Bukkit's getBoolean returns false for a missing key, so decay for a material is off
        // unless its flag is set to true.
        boolean wood = this.plugin.getConfig().getBoolean("Oakwoodplanks-decay");
        String woodperm = this.plugin.getConfig().getString("Oakwoodplanks-permission");
        boolean cobble = this.plugin.getConfig().getBoolean("Cobblestone-decay");
        String cobbleperm = this.plugin.getConfig().getString("Cobblestone-permission");
        String allperm = this.plugin.getConfig().getString("ExemptAll-permission");
        Player p = e.getPlayer();

        if (p.hasPermission(allperm)){
            return;
        }
        else {
            final Block b = e.getBlock();

            // Legacy planks material, whose use triggers the deprecation warnings suppressed
            // above.
            if (b.getType().equals(Material.WOOD)) {
                if (p.hasPermission(woodperm)) {
                    return;
                }
                if (wood) {
                    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
                    // A delay of 200 ticks is 10 seconds at the normal 20 ticks per second.
                    scheduler.runTaskLater(Bukkit.getPluginManager().getPlugin("BlockDecay"),
                        new Runnable() {
                            public void run() {
                                // Checks the type again so that nothing is cleared if the block
                                // was broken or replaced by another material before the delay ran
                                // out.
                                if (b.getType().equals(Material.WOOD)) {
                                    b.setType(Material.AIR);
                                }
                            }
                        }, 200);
                } else {
                    return;
                }

            }
            // Reached only when the block is not wood or its decay was scheduled, and a wood block
            // never passes this check.
            if (b.getType().equals(Material.COBBLESTONE)) {
                if (p.hasPermission(cobbleperm)) {
                    return;
                }
                if (cobble) {
                    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
                    scheduler.runTaskLater(Bukkit.getPluginManager().getPlugin("BlockDecay"),
                        new Runnable() {
                            public void run() {
                                if (b.getType().equals(Material.COBBLESTONE)) {
                                    b.setType(Material.AIR);
                                }
                            }
                        }, 200);
                } else {
                    return;
                }

            }
        }

    }
    @SuppressWarnings("deprecation")
	@EventHandler
    public void onBucketUse(PlayerBucketEmptyEvent e){
        boolean water = this.plugin.getConfig().getBoolean("Water-decay");
        String waterperm = this.plugin.getConfig().getString("Water-permission");
        boolean lava = this.plugin.getConfig().getBoolean("Lava-decay");
        String lavaperm = this.plugin.getConfig().getString("Lava-permission");
        String allperm = this.plugin.getConfig().getString("ExemptAll-permission");
        Player p = e.getPlayer();

        if (p.hasPermission(allperm)){
            return;
        }
        else {
            Material bucket = e.getBucket();
            // The liquid lands next to the clicked block, on the face that was clicked; for
            // example, the top face of a block at y=64 gives the block at y=65.
            final Block block = e.getBlockClicked().getRelative(e.getBlockFace());

            // Matches on the bucket's enum name, so WATER_BUCKET qualifies.
            if (bucket.toString().contains("WATER")){
                    if (p.hasPermission(waterperm)) {
                        return;
                    }
                    if (water) {
                        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
                        scheduler.runTaskLater(Bukkit.getPluginManager().getPlugin("BlockDecay"),
                                new Runnable() {
                                    public void run() {
                                        // Accepts both flowing and stationary water, because the
                                        // placed source may have changed state during the 10
                                        // seconds.
                                        if (block.getType().equals(Material.WATER) || block.getType().equals(Material.STATIONARY_WATER)) {
                                            block.setType(Material.AIR);
                                        }
                                    }
                                }, 200);
                    } else {
                        return;
                    }
                }
            // LAVA_BUCKET contains "LAVA", so a lava bucket takes this branch.
            if (bucket.toString().contains("LAVA")){
                if (p.hasPermission(lavaperm)) {
                    return;
                }
                if (lava) {
                    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
                    scheduler.runTaskLater(Bukkit.getPluginManager().getPlugin("BlockDecay"),
                            new Runnable() {
                                public void run() {
                                    // Accepts both the flowing and stationary lava states for the
                                    // same reason as with water.
                                    if (block.getType().equals(Material.LAVA) || block.getType().equals(Material.STATIONARY_LAVA)) {
                                        block.setType(Material.AIR);
                                    }
                                }
                            }, 200);
                } else {
                    return;
                }

            }

        }
    }
}
