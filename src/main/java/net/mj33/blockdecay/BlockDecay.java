/*
 * Plugin entry point: when enabled, logs startup lines, registers the block and bucket listener
 * and sets up the configuration defaults.
 */
package net.mj33.blockdecay;

import net.mj33.blockdecay.listeners.OnBlockPlace;

import org.bukkit.plugin.java.JavaPlugin;

public final class BlockDecay extends JavaPlugin {

	@Override
	public void onEnable() {
		System.out.println("Block Decay is starting...");
		System.out.println("Author Example Author");
		getServer().getPluginManager().registerEvents(new OnBlockPlace(), this);
		getConfig().options().copyDefaults();
		// Adds an in-memory default, so the key reads as true even when the saved file omits it.
		getConfig().addDefault("Oakwoodplanks-decay", true);
		saveDefaultConfig();
	}
}
