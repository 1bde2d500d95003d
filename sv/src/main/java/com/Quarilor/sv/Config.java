/*
 * Reads and writes the plugin's config.yml and locale files through ConfigReader, passing a
 * default for each key so missing entries are filled in and saved with their comments. load()
 * reads the general settings, then builds one svSelection per AreaType except NONE, with per-part
 * svEffect settings from getSvEffect, and stores them in the Effects map that getSelection serves.
 * LoadLang writes default locale text from LC, area names and the help text of every command that
 * is neither hidden nor test, including messages declared in a nested enum of the command class.
 * ChangeConfig and reload both call load, so values written to disk are read back into these
 * fields.
 */
package com.Quarilor.sv;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.GuiEdit;
import com.Quarilor.sv.Containers.svColor;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Locale.LC;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.CMICommand;
import com.Quarilor.sv.commands.Cmd;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	/**
	 * These field values hold only until load() replaces them from config.yml; versionCheck
	 * returns ShowNewVersion as loaded.
	 */
	public boolean ShowNewVersion = false;
	public boolean WorldBorder = true;
	List<String> HelpPage = new ArrayList<String>();
	public String Lang = "EN";
	/**
	 * Static, so all Config instances share it; load sets it to 0 when PlotSquared.Enter.Show is
	 * false, otherwise it holds the configured milliseconds.
	 */
	public static int PlotSquaredEnterDuration = 0;

	/**
	 * Maps a command name to its tab-completion entries from the command annotation; LoadLang only
	 * puts names with a non-empty tab array, and a later run overwrites an existing name's entry
	 * without clearing other names.
	 */
	public HashMap<String, List<String>> variables = new HashMap<String, List<String>>();

	private Sv plugin;

	public Config(Sv plugin) {
		this.plugin = plugin;
	}

	/**
	 * Filled by load with one selection per AreaType other than NONE; each load replaces the entry
	 * for a type.
	 */
	private HashMap<AreaType, svSelection> Effects = new HashMap<AreaType, svSelection>();

	/**
	 * On a miss (NONE, or before load has run) a new svSelection carrying only the type is
	 * returned and not stored, so every miss yields a separate object.
	 */
	public svSelection getSelection(AreaType type) {
		if (Effects.containsKey(type))
			return Effects.get(type);

		svSelection sel = new svSelection();
		sel.setType(type);
		return sel;
	}

	/**
	 * Edits the file directly with YamlConfiguration, then calls load so the new value reaches the
	 * fields; a failed save is only printed, and load then reads the file as it stands.
	 */
	public void ChangeConfig(String path, Object value) {
		File file = new File(plugin.getDataFolder(), "config.yml");
		YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file);

		cfg1.options().copyDefaults(true);

		cfg1.set(path, value);

		try {
			cfg1.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

		load();
	}

	/**
	 * Opens Locale_<lang>.yml in the data folder and returns without writing anything if the
	 * reader can't be created. Every c.get passes a default, and with copyDefaults on, the save at
	 * the end writes those defaults for keys absent from the file.
	 */
	public void LoadLang(String lang) {

		File file = new File(plugin.getDataFolder(), "Locale_" + lang + ".yml");
		ConfigReader c = null;
		try {
			c = new ConfigReader(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c == null) {
			return;
		}

		c.getC().options().copyDefaults(true);
		c.header(Arrays.asList("Full color code support and some variables", "Keep in mind that variables wont work for some lines, when it will for anothers :)", "Just keep them where there are now and everything will be ok :)"));
		// An LC constant name becomes a YAML path by turning underscores into dots, so a constant
		// named A_B_C is stored under A.B.C, with its comments attached to the same path.
		for (LC line : LC.values()) {
			if (line.getComments() != null && !line.getComments().isEmpty()) {
				for (String comment : line.getComments()) {
					c.addComment(line.name().replace("_", "."), comment);
				}
			}
			c.get(line.name().replace("_", "."), line.getText());
		}

		c.get("info.Gui.ColorLore", Arrays.asList(
			"&eColor: &6[number]",
			"&eUse left/right mouse buttons to adjust",
			"&eUse shift to increese 10x faster"
			));

		// Dots are removed from an area path to form one key, so a path a.b is written as
		// modes.ab; the next loop stores place names under modeNames the same way.
		for (AreaType area : AreaType.values()) {
			if (area == AreaType.NONE)
				continue;
			c.get("modes." + area.getPath().replace(".", ""), area.getOriginalName());
		}

		for (AreaType area : AreaType.values()) {
			if (area == AreaType.NONE)
				continue;
			c.get("modeNames." + area.getPath().replace(".", ""), area.getPlaceNames());
		}

		// Create help for all commands
		c.get("command.help.output.title", "&e-------&e ======= &6SV &e======= &e-------");
		c.get("command.help.output.page", "&e-----&e ====== Page &6[1] &eof &6[2] &e====== &e-----");
		c.get("command.help.output.baseline", "&2[command] &6[args]");
		c.get("command.help.output.infoline", " &e- [info]");
		c.get("command.help.output.prev", "&e<<<<< Prev page &e|");
		c.get("command.help.output.next", "&e|&e Next Page >>>>");
		c.get("command.help.output.usage", "&eUsage: %usage%");
		c.get("command.help.output.cmdInfoFormat", "[command] &f- &e[description]");
		c.get("command.help.output.cmdFormat", "&6/[command]&f[arguments]");
		c.get("command.help.output.helpPageDescription", "&e* [description]");
		c.get("command.help.output.explanation", "&e * [explanation]");

		c.get("command.nocmd.help.info", "&eShows all available commands");
		c.get("command.nocmd.help.args", "");

		// Commands flagged hidden or test get no help entries and no tab variables.
		for (Map.Entry<String, CMICommand> cmd : plugin.getCommandManager().getCommands().entrySet()) {

			CMICommand command = cmd.getValue();

			if (command.getAnottation().hidden()) {
				continue;
			}

			if (command.getAnottation().test()) {
				continue;
			}

			CAnnotation a = command.getAnottation();

			String info = a.info();

			if (info != null) {
				c.get("command." + command.getName() + ".help.info", info);
			}

			String args = a.args();
			if (args != null) {
				c.get("command." + command.getName() + ".help.args", args);
			}

			String[] tab = a.tab();
			if (tab.length > 0) {
				variables.put(command.getName(), Arrays.asList(tab));
			}

			// The explanation list is written only when the annotation array has at least one
			// element.
			List<String> explanation = Arrays.asList(a.explanation());
			if (explanation != null && !explanation.isEmpty()) {
				c.get("command." + command.getName() + ".help.explanation", explanation);
			}

			try {
				Cmd cmdClass = command.getCmdClass();
				// setP is given the command name before getExtra runs and resetP is called once
				// the nested-enum step is done.
				c.setP(command.getName());
				cmdClass.getExtra(c);

				// Builds the name of a nested class named after the command class in upper case;
				// for a class a.b.Foo this gives a.b.Foo$FOO.
				String sigClz = cmdClass.getClass().getName() + "$" + cmdClass.getClass().getSimpleName().toUpperCase();
				try {
					Class<?> Clz = Class.forName(sigClz);

					if (Clz != null) {
						// Each enum constant is written under its toString as key: its enuList if
						// that is non-null, otherwise its enuMsg if non-null. A missing class or
						// field, or a field that can't be read, silently ends this step for that
						// command.
						for (Object obj : Clz.getEnumConstants()) {
							Field enuList = obj.getClass().getDeclaredField("enuList");
							if (enuList.get(obj) != null) {
								c.get(obj.toString(), (List<String>) enuList.get(obj));
							} else {
								Field enuMsg = obj.getClass().getDeclaredField("enuMsg");
								if (enuMsg.get(obj) != null) {
									c.get(obj.toString(), (String) enuMsg.get(obj));
								}
							}
						}
					}
				} catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
				}

				c.resetP();
			} catch (IllegalArgumentException | SecurityException e1) {
				e1.printStackTrace();
			}
		}

		c.save();
	}

	/**
	 * A failed reader leaves all fields and Effects as they were. The language is upper-cased, and
	 * a value other than EN loads that locale during load itself.
	 */
	public void load() {
		File file = new File(plugin.getDataFolder(), "config.yml");
		ConfigReader c = null;
		try {
			c = new ConfigReader(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c == null) {
			return;
		}

		c.getC().options().copyDefaults(true);

		c.addComment("Language", "Language file you want to use");
		Lang = c.get("Language", "EN").toUpperCase();
		if (!Lang.equalsIgnoreCase("EN"))
			LoadLang(Lang);

		c.addComment("ShowNewVersion", "Shows if there is an available new version on login with sv.versioncheck permission node");
		ShowNewVersion = c.get("ShowNewVersion", true);

		c.addComment("WorldBorder", "Enable or disable world border compatability. In case you dont want world border visualization, just set this to false and restart server");
		WorldBorder = c.get("WorldBorder", true);

		c.addComment("PlotSquared.Enter.Show", "Will show plot boundaries when entering player owned area", "This doesnt require player to have /svis plot command permission to be able to see those particles");
		// When this is false the duration is forced to 0 below, whatever Duration says.
		Boolean PlotShow = c.get("PlotSquared.Enter.Show", true);

		c.addComment("PlotSquared.Enter.Duration", "Time in milliseconds for a particle duration when entering plot");
		PlotSquaredEnterDuration = c.get("PlotSquared.Enter.Duration", 2000);

		if (!PlotShow) {
			PlotSquaredEnterDuration = 0;
		}

		// Builds a comma-separated list of Bukkit Effect names whose type is PARTICLE, skipping
		// iconcrack and blockdust, for the comment on the Types section.
		String posibleEffects = "";
		for (Effect effect : Effect.values()) {
			if (effect == null)
				continue;
			if (effect.toString().equalsIgnoreCase("iconcrack") || effect.toString().equalsIgnoreCase("blockdust")) {
				continue;
			}

			if (!effect.getType().toString().equalsIgnoreCase("PARTICLE"))
				continue;

			if (!posibleEffects.isEmpty())
				posibleEffects += ", ";

			posibleEffects += effect.toString();
		}

		c.addComment("Types", "Posible particle effect names: " + posibleEffects);
		// i counts non-NONE area types from 1, so the explanatory comments are attached only under
		// the first area type's paths instead of being repeated for each.
		int i = 0;
		for (AreaType effectAreaType : AreaType.values()) {
			if (effectAreaType == AreaType.NONE)
				continue;
			i++;
			svSelection ret = new svSelection();

			ret.setType(effectAreaType);

			// Only the first getPartAmount constants of svEffectType are configured, in
			// declaration order; a part amount of 2 configures the first two.
			for (int x = 0; x < effectAreaType.getPartAmount(); x++) {

				svEffect effect = getSvEffect(c, effectAreaType, svEffectType.values()[x], i);
				ret.setSvEffect(svEffectType.values()[x], effect);
			}

			int def = 3;
			if (i == 1)
				c.addComment("Types." + effectAreaType.getPath() + ".Interval", "How often update particles for player. 20 = 1sec");
			ret.setUpdateInterval(c.get("Types." + effectAreaType.getPath() + ".Interval", def));

			def = 10;
			if (i == 1)
				c.addComment("Types." + effectAreaType.getPath() + ".SkipBy", "How many particles to skip. By increasing this will lower update interval but decrese particle count. Can create nice looking moving partile effects");
			ret.setSkipBy(c.get("Types." + effectAreaType.getPath() + ".SkipBy", def));

			if (i == 1)
				c.addComment("Types." + effectAreaType.getPath() + ".Range", "Maximum range in blocks to draw particle effects for player",
					"In general view range is unlimited, but keep it at 16-32 range for best experience and performance");
			ret.setRange(c.get("Types." + effectAreaType.getPath() + ".Range", 32));
			if (i == 1)
				c.addComment("Types." + effectAreaType.getPath() + ".ShowFor", "For how long in miliseconds (30000 = 30sec) to show particle effects", "Defines maximum time length");
			// ShowFor is clamped to at least 1, so 0 or a negative value becomes 1 ms.
			int v = c.get("Types." + effectAreaType.getPath() + ".ShowFor", 30000);
			if (v < 1)
				v = 1;
			ret.setShowFor(v);

			ret.setEnabled(c.get("Types." + effectAreaType.getPath() + ".ByDefaultIsEnabled", true));

			// Climbing is read only for types whose Climbing GUI button isn't disabled; the others
			// keep svSelection's own value.
			if (!ret.getType().isDisabledButton(GuiEdit.Climbing))
				ret.setClimbing(c.get("Types." + effectAreaType.getPath() + ".Climbing", false));

			Effects.put(effectAreaType, ret);

		}

		// Saving writes back any keys filled from defaults during this load.
		c.save();

	}

	// Set default values for effects
	private static svEffect getSvEffect(ConfigReader c, AreaType effectAreaType, svEffectType svEffectType, int i) {
		// default
		int red = 1;
		int green = 255;
		int blue = 1;
		int cap = 200;
		// Starts from RGB 1,255,1 with cap 200; Effect2 becomes 255,1,1 and Effect3 190,1,255. The
		// switch below overrides these per area type, and any part it doesn't name keeps them, so
		// GRID Effect3 stays 190,1,255.
		if (svEffectType == svEffectType.Effect2) {
			red = 255;
			green = 1;
			blue = 1;
		} else if (svEffectType == svEffectType.Effect3) {
			red = 190;
			green = 1;
			blue = 255;
		}

		// Only the colour, plus cap for GP and TOWNY Effect3, is chosen here; these values serve
		// only as defaults when the config has no Color or Cap entry.
		switch (effectAreaType) {
		case WEPASTE:
			if (svEffectType == svEffectType.Effect1) {
				red = 255;
				green = 255;
				blue = 180;
			} else if (svEffectType == svEffectType.Effect2) {
				red = 255;
				green = 1;
				blue = 255;
			} else if (svEffectType == svEffectType.Effect3) {
				red = 255;
				green = 1;
				blue = 1;
			}
			break;
		case WECUBOID:
		case WESPHERE:
		case WECYL:
		case WEPOLY:
		case WECONVEX:
			if (svEffectType == svEffectType.Effect1) {
				red = 119;
				green = 136;
				blue = 153;
			} else if (svEffectType == svEffectType.Effect2) {
				red = 168;
				green = 19;
				blue = 84;
			}
			break;
		case POINT:
			switch (svEffectType) {
			case Effect1:
				red = 255;
				green = 182;
				blue = 193;
				break;
			case Effect2:
				red = 255;
				green = 250;
				blue = 205;
				break;
			default:
				break;
			}
			break;
		case GRID:
			switch (svEffectType) {
			case Effect1:
				red = 244;
				green = 164;
				blue = 96;
				break;
			case Effect2:
				red = 255;
				green = 218;
				blue = 185;
				break;
			default:
				break;
			}
			break;

		case KINGDOMS:
		case FACTIONS:
			switch (svEffectType) {
			case Effect1:
				red = 21;
				green = 175;
				blue = 21;
				break;

			case Effect2:
				red = 255;
				green = 41;
				// 01 is an octal literal, equal to 1.
				blue = 01;
				break;

			case Effect3:
				red = 01;
				green = 206;
				blue = 209;
				break;

			case Effect4:
				red = 245;
				green = 222;
				blue = 179;
				break;

			case Effect5:
				red = 152;
				green = 251;
				blue = 152;
				break;

			default:
				break;
			}
			break;
		case GP:
			if (svEffectType == svEffectType.Effect3) {
				red = 0;
				green = 0;
				blue = 0;
				cap = 200;
			}
			break;
		case PLOTSQUARED:
			if (svEffectType == svEffectType.Effect1) {
				red = 253;
				green = 245;
				blue = 230;
			} else if (svEffectType == svEffectType.Effect2) {
				red = 123;
				green = 104;
				blue = 238;
			} else if (svEffectType == svEffectType.Effect3) {
				red = 1;
				green = 255;
				blue = 255;
			}
			break;
		case RESIDENCE:
			switch (svEffectType) {
			case Effect1:
				red = 173;
				green = 255;
				blue = 47;
				break;
			case Effect2:
				red = 255;
				green = 250;
				blue = 205;
				break;
			default:
				break;
			}
			break;
		case RESIDENCESUBZONE:
			switch (svEffectType) {
			case Effect1:
				red = 233;
				green = 150;
				blue = 122;
				break;
			case Effect2:
				red = 1;
				green = 1;
				blue = 1;
				break;
			default:
				break;
			}
			break;
		case TOWNY:
			if (svEffectType == svEffectType.Effect3) {
				red = 170;
				green = 255;
				blue = 170;
				cap = 200;
			}
			break;
		case CMI:
			switch (svEffectType) {
			case Effect1:
				red = 100;
				green = 149;
				blue = 237;
				break;
			case Effect2:
				red = 180;
				green = 255;
				blue = 107;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		svEffect a = new svEffect();
		// The effect name defaults to reddust and is lower-cased before lookup. An unknown name
		// falls back to FLAME for the world border's Effect1 and to COLOURED_DUST otherwise, with
		// a console message; the fallback is not written back to the config.
		CMIParticle eff = CMIParticle.getCMIParticle(c.get("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".Effect", "reddust").toLowerCase());
		if (eff == null) {

			if (effectAreaType == AreaType.WORLDBORDER && svEffectType == svEffectType.Effect1) {
				eff = CMIParticle.FLAME;
			} else
				eff = CMIParticle.COLOURED_DUST;

			Bukkit.getConsoleSender().sendMessage(
				"Can't find effect (" + effectAreaType.getPath().replace(".", " ") + " " + svEffectType.getName() + ") by given name, it was set to default " 
						+ eff.getName().toLowerCase());
		}
		a.setEffect(eff);

		if (i == 1)
			c.addComment("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".RowSpacing", "Minimum spacing in blocks between particle effects for rows", "Minal value 0.1");
		// Row and column spacing default to 1 block.
		a.setRow(c.get("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".RowSpacing", 1D));
		if (i == 1)
			c.addComment("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".CollumnSpacing", "Minimum spacing in blocks between particle effects for collums", "Minimal value 0.1");
		a.setCollumn(c.get("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".CollumnSpacing", 1D));
		// The colour is kept in the config as the string form of svColor and parsed back with
		// fromString; the default string comes from the red, green and blue picked above.
		a.setColor(svColor.fromString(c.get("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".Color", new svColor(red, green, blue).toString())));
		if (i == 1)
			c.addComment("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".Cap", "Max amount of particles allow to show for one player");
		// The cap default is 200 for every case in this method, since GP and TOWNY set it to the
		// same value.
		a.setCap(c.get("Types." + effectAreaType.getPath() + "." + svEffectType.getName() + ".Cap", cap));
		return a;
	}

	/**
	 * load already loads a non-EN language once; EN is then loaded and the chosen language loaded
	 * again, so the selected locale is written last before the reload feedback is sent.
	 */
	public void reload(CommandSender sender) {
		load();
		LoadLang("EN");
		if (!Lang.equalsIgnoreCase("EN"))
			LoadLang(Lang);

		plugin.getLM().reload();
		plugin.showCmdInfo("reload", sender, "feedback");
	}

	public boolean versionCheck() {
		return ShowNewVersion;
	}

	/**
	 * Returns true regardless of any config value.
	 */
	public boolean isPermisionOnError() {
		return true;
	}

}
