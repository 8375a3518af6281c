// Stand-in for the Minecraft server, which is not rebuilt: it loads the plug-in that plugin.yml names,
// with its data folder in plugins/<name>, and hands it the players, level changes and typed commands
// read from standard input, one per line:
//   join NAME [PERMISSION...]   level NAME N   NAME /COMMAND [ARGS...]
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final CommandSender console = () -> "CONSOLE";
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Object> description;
    public final File dataFolder;
    public final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            server.handle(input.nextLine());
        }
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) {
                List<String> permissions = Arrays.asList(words).subList(2, words.length);
                callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], name -> new Player(name, permissions))));
            } else if (words[0].equals("level")) {
                Player player = players.get(words[1]);
                player.level = Integer.parseInt(words[2]);
                callEvent(new PlayerLevelChangeEvent(player));
            } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
                dispatchCommand(players.get(words[0]), line.substring(line.indexOf('/') + 1));
            }
        } catch (Exception e) {
            System.out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
        }
    }

    /** A command that plugin.yml declares goes to the plug-in; any other is printed as run. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String name = words[0].toLowerCase();
        if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
            return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        // Unlike Bukkit, which returns false for a command that nothing has registered, this stub
        // prints the command as run and returns true.
        System.out.println(sender.getName() + " ran: " + commandLine);
        return true;
    }

    public Server getPluginManager() { return this; }
    /**
     * The plugin argument is ignored here, and the server itself serves as the plugin manager.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public JavaPlugin getPlugin(String name) { return name.equals(description.get("name")) ? plugin : null; }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only handlers whose first parameter is exactly the event's class are called;
                // subtypes and supertypes are not matched.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
