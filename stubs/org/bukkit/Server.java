// Stand-in for Bukkit's Server and its plugin manager; main is the start.
package org.bukkit;

import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Returns this server itself, unlike Bukkit, where getPluginManager gives a separate
     * PluginManager object.
     */
    public Server getPluginManager() { return this; }
    /**
     * Ignores the plugin argument; handlers later run in registration order, with no EventPriority
     * ordering as Bukkit has.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    private void callEvent(Object event) throws Exception {
        // Runs only handlers whose first parameter is exactly the event's class, so handlers for a
        // supertype get nothing.
        for (Listener listener : listeners)
            for (var method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
                    method.invoke(listener, event);
    }

    public static void main(String[] ops) throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, List<String>>> commands = (Map) yml.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        Server server = plugin.server = new Server();
        plugin.description = () -> (String) yml.get("version");
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            String[] words = line.split(" ");
            boolean quit = words[0].equals("quit");
            String name = words[quit ? 1 : 0];
            Player player = new Player(name, Arrays.asList(ops).contains(name));
            if (quit) {
                server.callEvent(new PlayerQuitEvent(player));
                continue;
            }
            CommandSender sender = name.equals("console") ? message -> System.out.println("[console] " + message) : player;
            if (sender == player) server.callEvent(new PlayerCommandPreprocessEvent(player, line.substring(name.length() + 1)));
            String label = words[1].substring(1);
            commands.forEach((command, entry) -> {
                if (command.equals(label) || entry.get("aliases").contains(label))
                    plugin.onCommand(sender, new Command(command), label, Arrays.copyOfRange(words, 2, words.length));
            });
        }
    }
}
