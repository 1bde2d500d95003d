/*
 * Supplies each fixed message with its default text and the locale path it is stored under. Texts
 * use & followed by a code for colours. Placeholders in brackets, such as [%1], [permission] or
 * [current], stay in the text as written, because nothing here fills them.
 */
package com.Quarilor.sv.Locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every fixed message of the plugin. The locale path is the constant's name with '_' read as '.',
 * so info_prefix is stored under info.prefix.
 */
public enum LC {

	info_prefix("&e[&2SV&e] "),
	info_NoPermission("&cYou don't have permission!"),
	info_NoPlayerPermission("&cA player lacks the permission for this command: [permission]"),
	info_NoCommand("&cThere is no command by this name!"),
	/**
	 * Two separate placeholders, [%1] for the name that was typed and [%2] for the suggestion.
	 */
	info_cantFindCommand("&5Can't find [%1] command! Did you mean &6[%2]&5?"),
	info_Click("&eClick to perform"),
	info_UseInteger("&4Please use an integer!"),
	info_FromConsole("&2You can use this command only from console!"),
	info_Ingame("&cYou can use this command only in game!"),
	info_Enabled("&2Enabled"),
	info_Disabled("&cDisabled"),
	info_GlobalDisable("&cYou have disabled all selection visualizations"),
	info_TypeDisable("&cYou have disabled this selection visualization type"),
	info_prevPage("&2----<< &6Prev "),
	info_prevPageOff("&7----<< &6Prev "),
	info_nextPage("&6 Next &2>>----"),
	info_nextPageOff("&6 Next &7>>----"),
	info_pageCount("&2[current]&7/&2[total]"),
	info_pageCountHover("&e[totalEntries] entries"),
	info_prevPageHover("&7<<<"),
	info_nextPageHover("&7>>>"),
	info_firstPageHover("&7|<"),
	info_lastPageHover("&7>|");

	private String text;
	/**
	 * Each constant has its own list, filled once in the constructor. It stays empty for every
	 * constant here, since none passes comments.
	 */
	private List<String> comments = new ArrayList<String>();

	/**
	 * The varargs let a constant give only its text, in which case comments gets an empty array.
	 */
	private LC(String text, String... comments) {
		this.text = text;
		this.comments.addAll(Arrays.asList(comments));
	}

	public String getPt() {
		// Every underscore becomes a dot, so no path can contain an underscore, and each extra
		// underscore nests the key one level deeper.
		return name().replace("_", ".");
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns the live list, so anything a caller adds stays visible to every later caller.
	 */
	public List<String> getComments() {
		return comments;
	}
}
