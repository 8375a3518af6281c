/*
 * Plugin entry point. On enable it ensures config.yml exists, registers the level listener and
 * reloads settings. The /perlevel command, for players with renneno.perlevel, shows help, reloads
 * config, or stores a new Settings.AddHealth. After storing, it reapplies max health to everyone
 * online.
 */
package fr.renneno.CommandPerLevel;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class perLevelMain extends JavaPlugin{


    FileConfiguration config = getConfig();

    //Variable
    public perLevelMain main;

    public void onEnable() {
        //Evenement
        createConfig();
        // Registration lets the listener's @EventHandler methods receive join and level-change
        // events.
        getServer().getPluginManager().registerEvents(new LevelChangeListener(main), this);
        perLevelReload("plg");
    }



    @Deprecated
    public boolean onCommand( CommandSender sender,  Command cmd,  String label,  String[] args){
        if (sender instanceof Player) {
            Player playerL = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("perlevel")) {
                if (!playerL.hasPermission("renneno.perlevel")) {
                    return false;
                }
                if (args.length == 0){
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN +"########## CommandPerLevel ##########");
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN +" /perLevel reload");
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN +" /perLevel set <value>");
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN +"########## RenneNo ##########");
                    return false;
                }
                if(args[0].equalsIgnoreCase("set")){
                    if (args.length != 2){
                        playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " /perLevel set <value>");
                        return false;
                    }
                    try{
                        // The value is stored as an integer, and a non-number is saved as 1, so
                        // "/perlevel set abc" stores 1.
                        getConfig().set("Settings.AddHealth",tryParse(args[1]));
                        this.saveConfig();
                        playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " update config with "+ChatColor.RED+ tryParse(args[1]) +ChatColor.GREEN+". Modification Des joueurs en cours...");
                        // Only players online now are updated here. Others pick up the value on
                        // join or their next level change.
                        modifHP();
                        playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " Modification effectué");

                    }
                    catch (Exception e){ playerL.sendMessage(ChatColor.RED + " [perLevel] " + e.getMessage()); }
                    return false;
                }
                if(!args[0].equalsIgnoreCase("reload")){
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " /perLevel reload");
                    playerL.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " /perLevel set <value>");
                    return false;
                }
                else{
                    perLevelReload(playerL);
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets each online player's max health to 20 + level × AddHealth, so level 10 with value 3
     * gives 50.
     */
    private void modifHP(){
        for(Player p : Bukkit.getOnlinePlayers()){
            String HealthAddValue = "1";
            try{
                HealthAddValue = getConfig().getString("Settings.AddHealth");
            } catch(Exception e){
            }finally {
                p.setMaxHealth(20 + p.getLevel() * tryParse(HealthAddValue));
            }
        }
    }

    /**
     * Copies the bundled config.yml only when no file exists, so existing settings are kept.
     * Errors are printed and enabling continues.
     */
    private void createConfig() {
        //Deployement de config
        try {
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists()) {
                getLogger().info("Config.yml not found, creating!");
                this.saveDefaultConfig();
            } else {
                getLogger().info("Config.yml found, loading!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as the listener's copy: null or unparsable text yields 1.
     */
    private Integer tryParse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return 1;
        }
    }

    /**
     * Reloads the plugin registered as "CommandPerLevel" and confirms to the player.
     */
    private void perLevelReload(Player player){
        // Rereads config.yml from disk, replacing any unsaved in-memory values.
        Bukkit.getPluginManager().getPlugin("CommandPerLevel").reloadConfig();
        player.sendMessage(ChatColor.GOLD + " [perLevel]" + ChatColor.GREEN + " Config Reloaded");
    }

    /**
     * Used at startup. The lookup is always by "CommandPerLevel", whatever name is passed.
     */
    private void perLevelReload(String pluginName){
        Bukkit.getPluginManager().getPlugin("CommandPerLevel").reloadConfig();
    }
}
