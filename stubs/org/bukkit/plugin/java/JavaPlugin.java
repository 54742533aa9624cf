// Stand-in for Bukkit's JavaPlugin: a plug-in, its settings file, commands and server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    // Set by the server from plugin.yml
    public String name;

    public void onEnable() {
    }

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        return null;
    }

    private Path configFile() {
        return Path.of("plugins", name, "config.yml");
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile())) return;
        try {
            Files.createDirectories(configFile().getParent());
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Rereads the file on every call, unlike Bukkit, which loads it once and keeps it until
     * reloadConfig.
     */
    public FileConfiguration getConfig() {
        try (Reader reader = Files.newBufferedReader(configFile())) {
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

}
