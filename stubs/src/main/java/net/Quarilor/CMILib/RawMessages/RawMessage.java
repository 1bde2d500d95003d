// Stand-in for the author's library RawMessage: a chat line built of parts with hover text and click commands.
// Sent as one plain message, each hover shown as " <hover: TEXT>" and each command as " <click: COMMAND>".
package net.Quarilor.CMILib.RawMessages;

import java.util.ArrayList;
import java.util.List;

import net.Quarilor.CMILib.Colors.CMIChatColor;

import org.bukkit.command.CommandSender;

public class RawMessage {

    private static class Part {
        String text;
        String hover;
        String command;
    }

    private final List<Part> parts = new ArrayList<>();

    public RawMessage add(String text) {
        return add(text, null, null);
    }

    public RawMessage add(String text, String hover) {
        return add(text, hover, null);
    }

    public RawMessage add(String text, String hover, String command) {
        Part part = new Part();
        part.text = text;
        part.hover = hover;
        part.command = command;
        parts.add(part);
        return this;
    }

    public RawMessage addText(String text) {
        return add(text);
    }

    /** Sets the hover text of the last part added. */
    public RawMessage addHoverText(String hover) {
        if (parts.isEmpty())
            add("");
        parts.get(parts.size() - 1).hover = hover;
        return this;
    }

    public void show(CommandSender sender) {
        if (sender == null || parts.isEmpty())
            return;
        StringBuilder line = new StringBuilder();
        for (Part part : parts) {
            if (part.text != null)
                line.append(CMIChatColor.translate(part.text));
            if (part.hover != null)
                line.append(" <hover: ").append(CMIChatColor.translate(part.hover)).append('>');
            if (part.command != null)
                line.append(" <click: ").append(part.command).append('>');
        }
        sender.sendMessage(line.toString());
    }
}
