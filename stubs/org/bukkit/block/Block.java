// Stand-in for Bukkit's Block; the server's world map keeps its type.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public record Block(int x, int y, int z) {
    public Material getType() { return Bukkit.getServer().world.getOrDefault(this, Material.AIR); }

    public void setType(Material type) {
        Bukkit.getServer().world.put(this, type);
        // Prints each change, unlike Bukkit.
        System.out.println(x + " " + y + " " + z + " " + type);
    }

    public Block getRelative(BlockFace face) { return new Block(x + face.x, y + face.y, z + face.z); }
}
