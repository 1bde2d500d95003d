package com.Quarilor.sv.Locale;

import com.Quarilor.sv.Sv;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Locale.YmlMaker;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {
	public FileConfiguration enlocale;
	public FileConfiguration Customlocale;
	private Sv plugin;
	private String code = "100001";

	public Language(Sv plugin) {
		this.plugin = plugin;
		reload();
	}

	public void reload() {
		enlocale = new YmlMaker(plugin, "Locale_EN.yml").getConfig();
		// The language code is read from the config manager, so that must be set up before this is
		// constructed or reloaded.
		Customlocale = new YmlMaker(plugin, "Locale_" + Sv.getInstance().getConfigManager().Lang + ".yml").getConfig();
	}

	/**
	 * Loads the English file from the Translations folder only while enlocale is still null. Most
	 * other methods read enlocale directly.
	 */
	private FileConfiguration getEN() {
		if (enlocale == null) {
			try {
				enlocale = new YmlMaker(plugin, "Translations" + File.separator + "Locale_EN.yml").getConfig();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return enlocale;
	}

	public String getMessage(String path) {
		return getMessage(path, "");
	}

	/**
	 * vars are read as placeholder/value pairs. An unpaired last entry is ignored, so the single
	 * "" passed by getMessage(path) changes nothing.
	 */
	public String getMessage(String path, Object... vars) {

		String nf = "Missing locale for " + path + " ";
		String msg = "";
		// The custom locale wins, and the English file is the fallback. After that comes a
		// "Missing locale" text rather than null.
		if (Customlocale.isString(path)) {
			msg = CMIChatColor.translate(Customlocale.getString(path));
		} else {
			msg = enlocale.isString(path) ? CMIChatColor.translate(enlocale.getString(path)) : nf;
		}

		if (vars.length > 0) {
			for (int i = 0; i < vars.length; ++i) {
				if (vars.length >= i + 2) {
					msg = msg.replace(String.valueOf(vars[i]), String.valueOf(vars[++i]));
				}
			}
		}

		int a = 0;
		StringBuilder endString = new StringBuilder();

		// Each "/n" becomes a line break followed by a two-space indent, so "a/nb" gives "a\n  b".
		// split drops trailing empty pieces, so "a/n" gives just "a".
		if (msg.contains("/n")) {
			for (String msgS : msg.split("/n")) {
				a++;
				endString.append(msgS);
				if (a < msg.split("/n").length) {
					endString.append("\n  ");
				}
			}
			msg = endString.toString();
		}
		return msg;
	}

	public String getDefaultMessage(String path) {
		String nf = "Missing locale for " + path + " ";
		String msg = "";
		msg = enlocale.isString(path) ? CMIChatColor.translate(enlocale.getString(path)) : nf;

		int a = 0;
		StringBuilder endString = new StringBuilder();

		if (msg.contains("/n")) {
			for (String msgS : msg.split("/n")) {
				a++;
				endString.append(msgS);
				if (a < msg.split("/n").length) {
					endString.append("\n  ");
				}
			}
			msg = endString.toString();
		}
		return msg;
	}

	public List<String> getMessageList(String path) {
		String nf = "Missing locale for " + path + " ";
		if (Customlocale.isList(path)) {
			return ColorsArray(Customlocale.getStringList(path));
		}
		return enlocale.getStringList(path).size() > 0 ? ColorsArray(enlocale.getStringList(path)) : Arrays.asList(nf);
	}

	public boolean containsKey(String path) {
		if (Customlocale.contains(path))
			return true;
		return enlocale.contains(path);
	}

	public String filterNewLine(String message) {
		// Group 1 matches an optional space, "/n" and one following "$", "|" or whitespace
		// character. Group 2 matches an optional space and a literal backslash-n. Both become a
		// newline, so "a /n b" turns into "a\nb".
		Pattern patt = Pattern.compile("([ ]?[\\/][n][$|\\s])|([ ]?\\\\n)");
		Matcher match = patt.matcher(message);
		while (match.find()) {
			if (match.group(1) != null && !match.group(1).isEmpty())
				message = message.replace(match.group(1), "\n");
			if (match.group(2) != null && !match.group(2).isEmpty())
				message = message.replace(match.group(2), "\n");
		}
		return message;
	}

	public List<String> getMessageList(String path, Object... vars) {
		String nf = "Missing locale for " + path + " ";
		List<String> list;

		if (Customlocale.isList(path)) {
			list = ColorsArray(Customlocale.getStringList(path), true);
		} else {
			list = !getEN().getStringList(path).isEmpty() ? ColorsArray(getEN().getStringList(path), true) : Arrays.asList(nf);
		}

		if (vars != null && vars.length > 0) {
			for (int a = 0; a < list.size(); a++) {
				String part = list.get(a);
				// vars are taken as placeholder/value pairs.
				for (int i = 0; i < vars.length; i += 2) {
					part = part.replace(String.valueOf(vars[i]), String.valueOf(vars[i + 1]));
				}
				list.set(a, CMIChatColor.translate(filterNewLine(part)));
			}
		}

		int a = 0;
		for (String part : list) {
			// Every line gets "!prefix!" replaced, even when no vars were given.
			part = part.replace("!prefix!", getM(LC.info_prefix));
			list.set(a, part);
			a++;
		}

		return list;
	}

	private String getM(LC path) {
		String pth = path.getPt();
		String nf = "Missing locale for " + pth + " ";
		String msg = "";
		if (Customlocale.isString(pth)) {
			msg = CMIChatColor.translate(Customlocale.getString(pth));
		} else {
			msg = getEN().isString(pth) ? CMIChatColor.translate(getEN().getString(pth)) : nf;
		}
		return msg;
	}

	private List<String> ColorsArray(List<String> list) {
		List<String> result = new ArrayList<String>();
		for (String oneString : list) {
			result.add(Colors(oneString));
		}
		return result;
	}

	public List<String> ColorsArray(List<String> list, Boolean cont) {
		List<String> result = new ArrayList<String>();
		for (String oneString : list) {
			if (cont)
				oneString = Colors(oneString);
			result.add(Colors(oneString));
		}
		return result;
	}

	public String Colors(String text) {
		return CMIChatColor.translate(text);
	}

	public boolean isList(String msg) {
		// The custom locale decides only when it contains the key; otherwise the English file
		// does.
		if (Customlocale != null && Customlocale.contains(msg)) {
			return Customlocale.isList(msg);
		}
		if (getEN().contains(msg))
			return getEN().isList(msg);
		return false;
	}

	public boolean isString(String msg) {
		return getEN().isString(msg);
	}
}
