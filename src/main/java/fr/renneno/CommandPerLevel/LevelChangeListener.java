/*
 * Ties each player's maximum health to their experience level and runs console commands set for
 * particular levels. Both handlers recompute max health from Settings.AddHealth. The level-change
 * handler then scans the LevelCmd rules and runs any whose level matches.
 */
package fr.renneno.CommandPerLevel;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LevelChangeListener implements Listener {

	private final perLevelMain main;

	public LevelChangeListener(perLevelMain main) {
		this.main = main;
	}

	@EventHandler
	public void onPlayerChangeLevel(PlayerLevelChangeEvent event){

		Player player = event.getPlayer();
		String HealthAddValue = "1";
		String LevelToCheck = "100";
		String CmdToCheck = "";

		//Ajoute le niveaux en vie souhaiteé/////////////////////////////////////////////////
		try{
			HealthAddValue = JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getString("Settings.AddHealth");
		} catch(Exception e){
		}finally {
				// A failed read keeps "1", and a null or non-numeric value also parses to 1. For
				// example, level 5 with AddHealth 2 gives 20 + 5*2 = 30.
				player.setMaxHealth(20 + player.getLevel() * tryParse(HealthAddValue));
		}

		//Lance la comman console sur level atteint//////////////////////////////////////////
		for (String key: JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getConfigurationSection("LevelCmd").getKeys(false)) {
			// Each child of LevelCmd is one rule. Only its "level" key (any case) starts the
			// check, and its sibling "cmd" supplies the command.
			for(String key2: JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getConfigurationSection("LevelCmd."+key).getKeys(false)){
				if(key2.equalsIgnoreCase("level")){
					try{
						LevelToCheck = JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getString("LevelCmd."+key+"."+key2);
						// $player becomes the player's name. A missing cmd makes replace throw,
						// and the catch swallows it so the remaining rules still run.
						CmdToCheck = JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getString("LevelCmd."+key+".cmd").replace("$player",player.getName());
							// A non-numeric level value parses to 1, so that rule fires at level
							// 1.
							if(player.getLevel() == tryParse(LevelToCheck)){
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),colorize(CmdToCheck));
							}
					}catch (Exception e){

					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){

		Player player = event.getPlayer();
		String HealthAddValue = "1";
		try{
			HealthAddValue = JavaPlugin.getProvidingPlugin(perLevelMain.class).getConfig().getString("Settings.AddHealth");
		} catch(Exception e){
			return;
		}finally {
			player.setMaxHealth(20 + player.getLevel() * tryParse(HealthAddValue));
		}
	}


	public Integer tryParse(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException nfe) {

			return 1;
		}
	}

	public String colorize(String msg) {
		String coloredMsg = "";
		for (int i = 0; i < msg.length(); i++) {
			// Each '&' becomes the section sign, which Minecraft uses as a colour-code prefix, so
			// "&aHi" becomes "§aHi".
			if (msg.charAt(i) == '&') {
				coloredMsg+='§';
			}else
				coloredMsg+=msg.charAt(i);
		}
		return coloredMsg;
	}
}
