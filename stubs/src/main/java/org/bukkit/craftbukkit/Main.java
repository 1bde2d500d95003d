// Stand-in for CraftBukkit's Main: starts the stand-in server in the working folder and runs the actions
// read from standard input, one a line, until `stop` or the end of input.
//
// Start: java -jar stubs.jar (in the run folder; plugins are in ./plugins). Lines starting with '#' and
// blank lines are skipped. Actions (coordinates are numbers, <material> a Bukkit Material name, any case):
//   join <player> [x y z]         joins at x y z (default 0.5 64 0.5), yaw and pitch 0; fires PlayerJoinEvent
//   quit <player>                 fires PlayerQuitEvent, the player goes offline
//   perm <player> <node>          grants the node ("*" grants every node); may come before join
//   cmd <player> /<line>          PlayerCommandPreprocessEvent, then unless cancelled the command (label =
//                                 first word, any case, "plugin:label" too); unknown label: the player gets
//                                 `Unknown command. Type "/help" for help.`
//   console <line>                the console runs the command line (a leading '/' is dropped)
//   tab <player> /<partial>       prints `[tab] c1 c2 ...` (space-separated; `[tab]` when none); with no space
//                                 in the line the candidates are the command labels as "/label", else the
//                                 command's completions for args split on ' ' (a trailing space gives a last
//                                 empty argument)
//   move <player> x y z [yaw pitch]  one PlayerMoveEvent from where the player is (yaw, pitch kept if not
//                                 given), the player standing at "to" meanwhile; unless cancelled the player
//                                 ends at the event's "to"
//   hold <player> <slot> <material> [text | model=<id>]  puts one item in hotbar slot 0-8 (air empties it);
//                                 text: the rest of the line is its one lore line; model=<id>: the string <id>
//                                 under persistent data key furniturelib:model, and as custom model data when
//                                 <id> is a whole number
//   slot <player> <n>             PlayerItemHeldEvent from the held slot to n; unless cancelled n is held
//   click <player> left|right [x y z]  PlayerInteractEvent, LEFT/RIGHT_CLICK_BLOCK on that block (face toward
//                                 the player's eyes) if given, else LEFT/RIGHT_CLICK_AIR; item = the held one
//                                 (null if the hand is empty)
//   setblock x y z <material>     changes one block of the world "world" (stone below y 64, air above)
//   tick [n]                      runs the scheduler n ticks (default 1), async tasks included
//   particles <player> [file]     prints the particle packets the player got since the last call:
//                                   [particles <player>] <count>                      (count 0: only this line)
//                                   [particles <player>] <count> min <x y z> max <x y z>
//                                   [particles <player>] <NAME> <r g b | -> <count>   (one line a particle
//                                                                 name + colour, in order of first arrival)
//                                 one packet counts as one particle; NAME is the Bukkit Particle name; the
//                                 colour is the dust colour (0-255), '-' when the particle has none; numbers
//                                 are rounded to 3 decimals without trailing zeros. With a file it also writes
//                                 (replacing it) one line a particle: `x y z NAME r g b` (or `x y z NAME -`)
//   stop                          disables the plugins (onDisable, last first) and exits; so does end of input
// Output: a message sent to a player prints as `[<player>] text`, to the console as `[console] text`, a
// line each for a multi-line message, colour codes (section sign or '&' + code) stripped. Errors in an
// action, a command, a task or an event handler go to standard error and the run goes on.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_16_R3.ParticleParamRedstone;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Main {
    private final CraftServer server;
    private final CraftWorld world;

    private Main(CraftServer server) {
        this.server = server;
        this.world = server.getWorld();
    }

    /**
     * args is ignored here, while CraftBukkit's Main parses it as server options before it starts
     * a server.
     */
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        CraftServer server = CraftServer.start(new File("plugins"));
        server.loadPlugins();
        Main main = new Main(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#"))
                continue;
            if (trimmed.equals("stop"))
                break;
            try {
                main.run(line.replace("\r", "").stripLeading());
            } catch (Throwable ex) {
                System.err.println("Action failed: " + line);
                ex.printStackTrace();
            }
        }
        server.shutdown();
        System.out.flush();
        System.exit(0);
    }

    private void run(String line) throws IOException {
        String[] w = line.split("\\s+");
        switch (w[0]) {
        case "join": {
            if (server.getPlayerExact(w[1]) != null)
                throw new IllegalArgumentException(w[1] + " is already online");
            Location at = w.length >= 5 ? new Location(world, d(w[2]), d(w[3]), d(w[4])) : world.getSpawnLocation();
            CraftPlayer p = server.addPlayer(new CraftPlayer(server, w[1], at));
            server.getPluginManager().callEvent(new PlayerJoinEvent(p, "\u00A7e" + p.getName() + " joined the game"));
            break;
        }
        case "quit": {
            CraftPlayer p = player(w[1]);
            server.getPluginManager().callEvent(new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game"));
            server.removePlayer(p);
            break;
        }
        case "perm":
            server.grant(w[1], w[2]);
            break;
        case "cmd": {
            CraftPlayer p = player(w[1]);
            String message = rest(line, 2);
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, message.startsWith("/") ? message : "/" + message);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled())
                server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
            break;
        }
        case "console": {
            String message = rest(line, 1);
            server.dispatchCommand(server.getConsoleSender(), message.startsWith("/") ? message.substring(1) : message);
            break;
        }
        case "tab": {
            CraftPlayer p = player(w[1]);
            String message = restRaw(line, 2);
            List<String> out = server.tabComplete(p, message.startsWith("/") ? message.substring(1) : message);
            System.out.println(out.isEmpty() ? "[tab]" : "[tab] " + String.join(" ", out));
            break;
        }
        case "move": {
            CraftPlayer p = player(w[1]);
            Location from = p.getLocation();
            Location to = new Location(world, d(w[2]), d(w[3]), d(w[4]), w.length >= 7 ? (float) d(w[5]) : from.getYaw(), w.length >= 7 ? (float) d(w[6]) : from.getPitch());
            PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
            // As on a server, the player already stands at "to" while the event runs.
            p.teleport(to);
            server.getPluginManager().callEvent(event);
            p.teleport(event.isCancelled() ? from : event.getTo());
            break;
        }
        case "hold": {
            CraftPlayer p = player(w[1]);
            int slot = Integer.parseInt(w[2]);
            Material m = material(w[3]);
            ItemStack item = m.isAir() ? null : new ItemStack(m);
            String extra = w.length > 4 ? rest(line, 4) : "";
            if (item != null && !extra.isEmpty()) {
                ItemMeta meta = item.getItemMeta();
                if (extra.startsWith("model=")) {
                    String id = extra.substring(6);
                    meta.getPersistentDataContainer().set(new NamespacedKey("furniturelib", "model"), PersistentDataType.STRING, id);
                    if (id.matches("-?\\d+"))
                        meta.setCustomModelData(Integer.parseInt(id));
                } else {
                    meta.setLore(Collections.singletonList(extra));
                }
                item.setItemMeta(meta);
            }
            p.getInventory().setItem(slot, item);
            break;
        }
        case "slot": {
            CraftPlayer p = player(w[1]);
            int slot = Integer.parseInt(w[2]);
            PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled())
                p.getInventory().setHeldItemSlot(slot);
            break;
        }
        case "click": {
            CraftPlayer p = player(w[1]);
            boolean left = w[2].equalsIgnoreCase("left");
            if (!left && !w[2].equalsIgnoreCase("right"))
                throw new IllegalArgumentException("click needs left or right");
            Block block = w.length >= 6 ? world.getBlockAt((int) Math.floor(d(w[3])), (int) Math.floor(d(w[4])), (int) Math.floor(d(w[5]))) : null;
            Action action = block != null ? (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK) : (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR);
            ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
            server.getPluginManager().callEvent(new PlayerInteractEvent(p, action, hand, block, block == null ? null : face(p, block), EquipmentSlot.HAND));
            break;
        }
        case "setblock":
            world.setType((int) Math.floor(d(w[1])), (int) Math.floor(d(w[2])), (int) Math.floor(d(w[3])), material(w[4]));
            break;
        case "tick": {
            int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
            for (int i = 0; i < n; i++)
                server.getScheduler().heartbeat();
            break;
        }
        case "particles":
            particles(player(w[1]), w.length > 2 ? rest(line, 2) : null);
            break;
        default:
            throw new IllegalArgumentException("Unknown action " + w[0]);
        }
    }

    private void particles(CraftPlayer p, String file) throws IOException {
        String prefix = "[particles " + p.getName() + "] ";
        List<Packet<?>> sent = p.getHandle().playerConnection.takeSent();
        Map<String, Integer> groups = new LinkedHashMap<>();
        double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
        double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        int count = 0;
        try (PrintWriter out = file == null ? null : new PrintWriter(file, "UTF-8")) {
            for (Packet<?> packet : sent) {
                if (!(packet instanceof PacketPlayOutWorldParticles))
                    continue;
                PacketPlayOutWorldParticles pk = (PacketPlayOutWorldParticles) packet;
                double[] at = { pk.getX(), pk.getY(), pk.getZ() };
                for (int i = 0; i < 3; i++) {
                    min[i] = Math.min(min[i], at[i]);
                    max[i] = Math.max(max[i], at[i]);
                }
                String colour = "-";
                if (pk.getParticle() instanceof ParticleParamRedstone) {
                    ParticleParamRedstone dust = (ParticleParamRedstone) pk.getParticle();
                    colour = Math.round(dust.getRed() * 255) + " " + Math.round(dust.getGreen() * 255) + " " + Math.round(dust.getBlue() * 255);
                }
                String key = pk.getParticle().a() + " " + colour;
                groups.merge(key, 1, Integer::sum);
                count++;
                if (out != null)
                    out.println(n(at[0]) + " " + n(at[1]) + " " + n(at[2]) + " " + key);
            }
        }
        if (count == 0) {
            System.out.println(prefix + "0");
            return;
        }
        System.out.println(prefix + count + " min " + n(min[0]) + " " + n(min[1]) + " " + n(min[2]) + " max " + n(max[0]) + " " + n(max[1]) + " " + n(max[2]));
        for (Map.Entry<String, Integer> e : groups.entrySet())
            System.out.println(prefix + e.getKey() + " " + e.getValue());
    }

    /** The face of block turned toward the player's eyes (the axis where they are furthest off). */
    private static BlockFace face(CraftPlayer p, Block block) {
        Location eye = p.getEyeLocation();
        double dx = eye.getX() - (block.getX() + 0.5), dy = eye.getY() - (block.getY() + 0.5), dz = eye.getZ() - (block.getZ() + 0.5);
        if (Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) >= Math.abs(dz))
            return dy > 0 ? BlockFace.UP : BlockFace.DOWN;
        if (Math.abs(dx) >= Math.abs(dz))
            return dx > 0 ? BlockFace.EAST : BlockFace.WEST;
        return dz > 0 ? BlockFace.SOUTH : BlockFace.NORTH;
    }

    private CraftPlayer player(String name) {
        CraftPlayer p = (CraftPlayer) server.getPlayerExact(name);
        if (p == null)
            throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null)
            throw new IllegalArgumentException("Unknown material " + name);
        return m;
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    /** The line after its first n words, trimmed. */
    private static String rest(String line, int n) {
        return restRaw(line, n).trim();
    }

    /** The line after its first n words and the spaces after them, trailing spaces kept. */
    private static String restRaw(String line, int n) {
        int i = 0;
        for (int k = 0; k < n; k++) {
            while (i < line.length() && Character.isWhitespace(line.charAt(i)))
                i++;
            while (i < line.length() && !Character.isWhitespace(line.charAt(i)))
                i++;
        }
        while (i < line.length() && Character.isWhitespace(line.charAt(i)))
            i++;
        return line.substring(i);
    }

    private static String n(double v) {
        if (!Double.isFinite(v))
            return String.valueOf(v);
        BigDecimal b = BigDecimal.valueOf(v).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.signum() == 0 ? "0" : b.toPlainString();
    }
}
