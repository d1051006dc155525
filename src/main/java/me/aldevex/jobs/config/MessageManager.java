/*
 * Looks up message text in a config, translates color codes through ColorUtil, and sends lines to
 * a command sender behind a shared prefix. A multi-line message may be written as a list or as a
 * single string. Both send methods go through getList, so every line gets the prefix.
 */
package me.aldevex.jobs.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.aldevex.jobs.util.ColorUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class MessageManager {

    private final FileConfiguration cfg;
    public final String prefix;

    public MessageManager(FileConfiguration cfg) {
        this.cfg    = cfg;
        // The prefix is read and colored once; if it is missing, lines are sent without one.
        this.prefix = ColorUtil.color(cfg.getString("prefix", ""));
    }

    /** Single-line string */
    public String get(String path) {
        return ColorUtil.color(cfg.getString(path, ""));
    }

    /** Multi-line message as list */
    public List<String> getList(String path) {
        List<String> raw = cfg.getStringList(path);
        // When the path holds a plain string, getStringList comes back empty, so the string is
        // wrapped as a single line; when the path is missing entirely, the result is empty and
        // send prints nothing.
        if (raw.isEmpty()) {
            // fallback single string
            String s = cfg.getString(path);
            if (s != null) raw = List.of(s);
        }
        List<String> out = new ArrayList<>();
        for (String s : raw) out.add(ColorUtil.color(s));
        return out;
    }

    /** Multi-line with placeholder replacement */
    public List<String> getList(String path, Map<String, String> placeholders) {
        List<String> list = getList(path);
        List<String> out  = new ArrayList<>();
        for (String s : list) {
            for (Map.Entry<String, String> e : placeholders.entrySet())
                s = s.replace("{" + e.getKey() + "}", e.getValue());
            out.add(s);
        }
        return out;
    }

    /** Send every line of a message to the sender with prefix */
    public void send(CommandSender p, String path) {
        for (String s : getList(path))
            p.sendMessage(prefix + s);
    }

    /** Send multi-line message with placeholders */
    public void send(CommandSender p, String path, Map<String, String> ph) {
        for (String s : getList(path, ph))
            p.sendMessage(prefix + s);
    }
}
