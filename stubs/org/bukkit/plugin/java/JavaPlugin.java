// Stand-in for Bukkit's JavaPlugin; its config is plugins/NAME/config.yml over the jar's.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File file;
    private FileConfiguration config;

    /**
     * An unmatched type fails here with NoSuchElementException from get(), not with Bukkit's
     * IllegalArgumentException or IllegalStateException.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(Bukkit.getServer().plugins.values().stream().filter(type::isInstance).findFirst().get());
    }

    public final void init(String name) { file = new File("plugins/" + name, "config.yml"); }

    public void onEnable() {}

    public Server getServer() { return Bukkit.getServer(); }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"))));
        }
        return config;
    }

    public void saveDefaultConfig() {
        file.getParentFile().mkdirs();
        try (var in = getClass().getResourceAsStream("/config.yml")) {
            if (!file.exists()) Files.copy(in, file.toPath());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
