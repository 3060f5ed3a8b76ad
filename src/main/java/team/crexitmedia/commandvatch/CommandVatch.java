/*
 * Lets players with permission opt in to receiving a copy of the commands other players type. The
 * plugin object is also its own event listener, so the spy list filled by the toggle subcommand is
 * the same one read when a command is typed and pruned when a player quits. The list is held only
 * in memory.
 */
package team.crexitmedia.commandvatch;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandVatch extends JavaPlugin implements Listener {
    /**
     * Players currently receiving command copies; the contains check before add keeps each player
     * in the list at most once.
     */
    private ArrayList<Player> spies;
    private String prefix;
    
    public CommandVatch() 
    {
        spies = new ArrayList<Player>();
        // Every message starts with this prefix; the § codes set Minecraft chat colours.
        prefix = "§9[§6CommandVatch§9] §r";
    }
    
    @Override
    public void onEnable() 
    {
        System.out.println("[CommandVatch] Version: " + this.getDescription().getVersion() + " by SampleStudio");
        // Registering this object is what makes both @EventHandler methods run; without it no
        // command is relayed.
        this.getServer().getPluginManager().registerEvents(this, this);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) 
    {
        Player p = null;
        if (sender instanceof Player) 
        {
            p = (Player) sender;
        }
        if (cmd.getName().equalsIgnoreCase("commandwatch")) 
        {
            // With no arguments anyone, including the console, gets the version; the branches
            // below need a player.
            if (args.length == 0) 
            {
                sender.sendMessage(prefix + "§6Version: " + this.getDescription().getVersion());
                return true;
            }
            if (p == null) 
            {
                sender.sendMessage(prefix + "§cOnly Players can use this command!");
                return true;
            }
            if (args.length == 1) 
            {
                if (args[0].equalsIgnoreCase("help")) 
                {
                    if (p.hasPermission("commandwatch.help")) 
                    {
                        p.sendMessage(prefix + "§6/cmdw toggle - Switch the Mode on/off");
                    }
                    else 
                    {
                        p.sendMessage(prefix + "§cYou don't have the permission to do that.");
                    }
                    return true;
                }
                else if (args[0].equalsIgnoreCase("toggle")) 
                {
                    if (p.hasPermission("commandwatch.toggle")) 
                    {
                        // Adds the sender if absent and removes them if present, so repeated calls
                        // alternate on and off.
                        if (!spies.contains(p)) 
                        {
                            spies.add(p);
                            p.sendMessage(prefix + "§6You are now a spy");
                        }
                        else 
                        {
                            spies.remove(p);
                            p.sendMessage(prefix + "§6You are no longer a spy"); 
                        }
                    }
                    else 
                    {
                        p.sendMessage(prefix + "§cYou don't have the permission to do that.");
                    }
                    return true;
                }
                // Other arguments fall through silently; every branch returns true, so Bukkit
                // never prints the command's usage text.
                return true;
            }
            return true;
        }
        return true;
    }
    
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e) 
    {
        for (Player spy : spies) 
        {
            // This tests the command's sender, not the current spy: if the sender is in the list,
            // no spy gets a copy; otherwise every spy sees the sender's name and full message.
            if (spies.contains(e.getPlayer())) 
            {
            }
            else 
            {
                spy.sendMessage(prefix + "§1" + e.getPlayer().getName() + "§7: §6" + e.getMessage());
            }
        }
    }
    
    @EventHandler
    public void onQuit(PlayerQuitEvent e) 
    {   
        // Removing quitting players means a rejoining player starts with spying off.
        if (spies.contains(e.getPlayer())) 
        {
            spies.remove(e.getPlayer());
        }
    }
}
