// Stand-in for the server API (not the real one): the base of a plug-in, with its data folder and its
// config.yml, which getConfig() loads on first use and reloadConfig() reads again into a new object.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private final File dataFolder = server.dataFolder;
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    /** The stand-in server loads one plug-in, which provides all of its classes. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) { return Bukkit.getServer().plugin; }

    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
    public void reloadConfig() { config = FileConfiguration.loadConfiguration(configFile); }
    public void saveConfig() throws IOException { getConfig().save(configFile); }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveDefaultConfig() throws IOException {
        if (!configFile.exists()) {
            Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
        }
    }
}
