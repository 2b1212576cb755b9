// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();
}
