/*
 * Loads an English locale file and a second one named by the config's Lang value, then answers
 * message lookups. Each lookup tries the custom file first and falls back to English, translates
 * colors through CMIChatColor, and returns "Missing locale for <key> " when neither file has the
 * key. Extra arguments are read as placeholder and replacement pairs, and the line marker "/n" is
 * expanded into real newlines. The constructor calls reload, which must fill both configs before
 * getMessage and the other methods that read the fields directly are used.
 */
package com.Quarilor.sv.Locale;

import com.Quarilor.sv.Sv;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Locale.Snd;
import net.Quarilor.CMILib.Locale.YmlMaker;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {

    public FileConfiguration enlocale;
    public FileConfiguration Customlocale;

    private String userPlaceholder = "%%__USER__%%";

    private Sv plugin;

    public Language(Sv plugin) {
	this.plugin = plugin;
	reload();
    }

    /**
     * Replaces both loaded configs, so lookups after this see the files as they are now.
     */
    public void reload() {
	enlocale = new YmlMaker(plugin, "Locale_EN.yml").getConfig();
	Customlocale = new YmlMaker(plugin, "Locale_" + Sv.getInstance().getConfigManager().Lang + ".yml").getConfig();
    }

    /**
     * Used by lookups that tolerate a missing English config: it loads one from the Translations
     * folder, and if that throws, prints the trace and returns null.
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

    public String getMessage(String locale) {
	return getMessage(locale, "");
    }

    /**
     * For example, getMessage("k", "[name]", "Bob") turns "Hi [name]" into "Hi Bob".
     */
    public String getMessage(String locale, Object... args) {

	String ret = "Missing locale for " + locale + " ";

	// A leading Snd (sender and target) comes before the placeholder pairs.
	if (args.length > 0 && args[0] instanceof Snd)
	    args = Arrays.copyOfRange(args, 1, args.length);

	if (Customlocale.isString(locale))
	    ret = Colors(Customlocale.getString(locale));
	else if (enlocale.isString(locale))
	    ret = Colors(enlocale.getString(locale));

	if (args.length > 0) {
	    for (int i = 0; i < args.length; i = i + 2) {
		// A trailing unpaired argument is skipped; the single-argument overload passes "" this
		// way, so it replaces nothing.
		if (args.length >= i + 2)
		    ret = ret.replace(String.valueOf(args[i]), String.valueOf(args[i + 1]));
	    }
	}

	StringBuilder br = new StringBuilder();
	// Each "/n" becomes a newline plus two spaces, e.g. "a/nb" gives "a\n  b"; split drops
	// trailing empty pieces, so "a/n" gives just "a".
	if (ret.contains("/n")) {
	    int a = 0;
	    for (String sp : ret.split("/n")) {
		a++;
		br.append(sp);
		if (a < ret.split("/n").length)
		    br.append("\n  ");
	    }
	    return br.toString();
	}
	return ret;
    }
    
    /**
     * Reads only the English file and applies no placeholders, keeping the same "/n" handling as
     * getMessage.
     */
    public String getDefaultMessage(String locale) {
   	String ret = "Missing locale for " + locale + " ";
   	if (enlocale.isString(locale))
   	    ret = Colors(enlocale.getString(locale));
   	StringBuilder br = new StringBuilder();
   	if (ret.contains("/n")) {
   	    int a = 0;
   	    for (String sp : ret.split("/n")) {
   		a++;
   		br.append(sp);
   		if (a < ret.split("/n").length)
   		    br.append("\n  ");
   	    }
   	    return br.toString();
   	}
   	return ret;
       }

    public List<String> getMessageList(String locale) {
	String ret = "Missing locale for " + locale + " ";
	if (Customlocale.isList(locale)) {
	    return ColorsArray(Customlocale.getStringList(locale));
	} else if (enlocale.getStringList(locale).size() > 0) {
	    return ColorsArray(enlocale.getStringList(locale));
	}
	return Arrays.asList(ret);
    }

    public boolean containsKey(String key) {
	if (Customlocale.contains(key))
	    return true;
	return enlocale.contains(key);
    }

    public String filterNewLine(String msg) {
	// Group 1 matches an optional space, "/n" and one following "$", "|" or whitespace character;
	// group 2 matches an optional space and a literal backslash-n. For example "a /n b" becomes
	// "a\nb", while "/n" at the very end is not matched.
	Matcher mc = Pattern.compile("([ ]?[\\/][n][$|\\s])|([ ]?\\\\n)").matcher(msg);
	while (mc.find()) {
	    if (mc.group(1) != null && !mc.group(1).isEmpty())
		msg = msg.replace(mc.group(1), "\n");
	    if (mc.group(2) != null && !mc.group(2).isEmpty())
		msg = msg.replace(mc.group(2), "\n");
	}
	return msg;
    }

    /**
     * Unlike the one-argument overload, the English fallback goes through getEN, and every entry
     * gets its "!prefix!" marker replaced even when no arguments are given.
     */
    public List<String> getMessageList(String locale, Object... args) {
	String ret = "Missing locale for " + locale + " ";

	List<String> list = new ArrayList<>();
	if (Customlocale.isList(locale)) {
	    list = ColorsArray(Customlocale.getStringList(locale), true);
	} else if (!getEN().getStringList(locale).isEmpty()) {
	    list = ColorsArray(getEN().getStringList(locale), true);
	} else {
	    list = Arrays.asList(ret);
	}

	if (args != null && args.length > 0) {
	    for (int k = 0; k < list.size(); k++) {
		String entry = list.get(k);
		for (int i = 0; i < args.length; i = i + 2) {
		    entry = entry.replace(String.valueOf(args[i]), String.valueOf(args[i + 1]));
		}
		// Newline markers are expanded before the colors are translated.
		list.set(k, Colors(filterNewLine(entry)));
	    }
	}

	int i = 0;
	for (String line : list) {
	    // Set works on every branch, including the fixed-size missing-key list, because set never
	    // changes the size.
	    list.set(i, line.replace("!prefix!", getM(LC.info_prefix)));
	    ++i;
	}

	return list;
    }

    /**
     * Same custom-then-English order as getMessage, but with no placeholders or newline handling.
     */
    private String getM(LC loc) {

	String locale = loc.getPt();
	String ret = "Missing locale for " + locale + " ";

	if (Customlocale.isString(locale))
	    ret = Colors(Customlocale.getString(locale));
	else if (getEN().isString(locale))
	    ret = Colors(getEN().getString(locale));
	return ret;
    }

    private List<String> ColorsArray(List<String> ls) {
	List<String> nls = new ArrayList<String>();
	for (String one : ls) {
	    nls.add(Colors(one));
	}
	return nls;
    }

    public List<String> ColorsArray(List<String> ls, Boolean pl) {
	List<String> nls = new ArrayList<String>();
	for (String one : ls) {
	    if (pl)
		one = Colors(one);
	    nls.add(Colors(one));
	}
	return nls;
    }

    public String Colors(String m) {
	return CMIChatColor.translate(m);
    }

    public boolean isList(String text) {
	// The custom file decides only when it contains the key; otherwise the English file's answer
	// is used.
	if (Customlocale != null && Customlocale.contains(text))
	    return Customlocale.isList(text);
	else if (getEN().contains(text))
	    return getEN().isList(text);
	else
	    return false;
    }

    public boolean isString(String text) {
	return getEN().isString(text);
    }

}
