// Stand-in for Bukkit's Material.
package org.bukkit;

/**
 * Far fewer constants than Bukkit's Material.
 */
public enum Material { AIR, WOOD, COBBLESTONE, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, WATER_BUCKET, LAVA_BUCKET }
