/*
 * Loads and saves per-player display settings kept in playerData.yml under Data.<key>. load builds
 * an svPlayer for each stored key, with one svSelection per area type except NONE, and reads every
 * value with the config manager's global selection as its default. It then puts that svPlayer into
 * the plugin's player list. The two save methods go the other way: they pass a value to the reader
 * only where it differs from that global selection. Both saves share one static reader, which is
 * opened on first use and reused afterwards.
 */
package com.Quarilor.sv;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.GuiEdit;
import com.Quarilor.sv.Containers.svColor;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Containers.svSelection;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import net.Quarilor.CMILib.Effects.CMIEffectManager;
import net.Quarilor.CMILib.FileHandler.ConfigReader;

public class svSettings {

    private Sv plugin;

    public svSettings(Sv plugin) {
        this.plugin = plugin;
    }

    /**
     * This field is shared by every instance and every save call, and stays null until a save
     * opens the file. If opening fails it stays null and that save returns without writing. load
     * does not use it and reads through its own local reader.
     */
    static ConfigReader playerDataConfig = null;

    /**
     * Returns without changing anything when the file can't be opened or has no Data section. A
     * player with no stored Enabled value is loaded as enabled.
     */
    public void load() {
        File file = new File(Sv.getInstance().getDataFolder(), "playerData.yml");
        ConfigReader c = null;
        try {
            c = new ConfigReader(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c == null)
            return;

        if (!c.getC().isConfigurationSection("Data"))
            return;

        for (String uuid : c.getC().getConfigurationSection("Data").getKeys(false)) {
            String path = "Data." + uuid;

            svPlayer sPlayer = new svPlayer(uuid);

            sPlayer.setEnabled(c.get(path + ".Enabled", true));

            for (AreaType type : AreaType.values()) {

                if (type == AreaType.NONE)
                    continue;

                svSelection selection = new svSelection(type);

                for (svEffectType Eftype : svEffectType.values()) {
                    selection.setSvEffect(Eftype, get(c, type, Eftype, path + "." + type.getPath() + "." + Eftype.getName()));
                }

                svSelection defSelection = plugin.getConfigManager().getSelection(type);

                // Climbing is read only for area types that do not disable the Climbing button.
                // Otherwise the selection keeps whatever the svSelection constructor set.
                if (!type.isDisabledButton(GuiEdit.Climbing))
                    selection.setClimbing(c.get(path + "." + type.getPath() + ".Climbing", defSelection.isClimbing()));
                selection.setEnabled(c.get(path + "." + type.getPath() + ".Enabled", defSelection.isEnabled()));
                selection.setRange(c.get(path + "." + type.getPath() + ".Range", defSelection.getRange()));
                selection.setSkipBy(c.get(path + "." + type.getPath() + ".SkipBy", defSelection.getSkipBy()));
                selection.setUpdateInterval(c.get(path + "." + type.getPath() + ".Interval", defSelection.getUpdateInterval()));
                selection.setShowFor(c.get(path + "." + type.getPath() + ".ShowFor", defSelection.getShowFor()));

                sPlayer.setSelection(type, selection);

            }

            this.plugin.getSvPlayerList().put(uuid, sPlayer);

        }
    }

    /**
     * Builds one effect, falling back field by field to the global effect for the same area and
     * effect type. A missing Effect name falls back to the global particle's name, which
     * getCMIParticle then resolves. A missing Color falls back to the global color's string, which
     * svColor.fromString then parses. Spacing defaults are boxed as Double so the reader's get
     * returns a double.
     */
    private svEffect get(ConfigReader c, AreaType areaype, svEffectType effect, String path) {
        svEffect ef = new svEffect(areaype, effect);

        svSelection defSelection = plugin.getConfigManager().getSelection(areaype);

        svEffect defEf = defSelection.getSvEffect(effect);

        ef.setEffect(CMIEffectManager.CMIParticle.getCMIParticle(c.get(path + ".Effect", defEf.getEffect().name())));

        ef.setColor(svColor.fromString(c.get(path + ".Color", defEf.getColor().toString())));
        ef.setCap(c.get(path + ".Cap", defEf.getCap()));

        ef.setRow(c.get(path + ".Spacing.Row", Double.valueOf(defEf.getRowSpacing())));
        ef.setCollumn(c.get(path + ".Spacing.Collumn", Double.valueOf(defEf.getCollumnSpacing())));

        return ef;
    }

    /**
     * The whole Data section is cleared before writing, so every stored entry is rebuilt from the
     * in-memory player list on each call. Players no longer in that list are not written back.
     */
    public void save() {
        if (playerDataConfig == null) {
            File file = new File(Sv.getInstance().getDataFolder(), "playerData.yml");
            try {
                playerDataConfig = new ConfigReader(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (playerDataConfig == null)
            return;

        playerDataConfig.getC().options().copyDefaults(true);

        playerDataConfig.header(Arrays.asList("Player data file", "Dont edit by hand"));

        playerDataConfig.getC().set("Data", null);

        for (Map.Entry<String, svPlayer> svPlayer : this.plugin.getSvPlayerList().entrySet()) {

            String path = "Data." + svPlayer.getKey();

            svPlayer svP = svPlayer.getValue();

            // Only disabled players pass through this step. Their current false state is passed as
            // the default, and the returned value is assigned back.
            if (!svP.isEnabled())
                svP.setEnabled(playerDataConfig.get(path + ".Enabled", svP.isEnabled()));

            for (AreaType areaType : AreaType.values()) {
                if (areaType == AreaType.NONE)
                    continue;

                svSelection sS = svP.getSelection(areaType);
                svSelection sS2 = plugin.getConfigManager().getSelection(areaType);

                // Each field below reaches the reader only when it differs from the matching field
                // of the global selection for this area type. Equal values are left out.
                if (sS.isClimbing() != sS2.isClimbing())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".Climbing", sS.isClimbing());

                if (sS.isEnabled() != sS2.isEnabled())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".Enabled", sS.isEnabled());

                if (sS.getRange() != sS2.getRange())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".Range", sS.getRange());

                if (sS.getSkipBy() != sS2.getSkipBy())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".SkipBy", sS.getSkipBy());

                if (sS.getUpdateInterval() != sS2.getUpdateInterval())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".Interval", sS.getUpdateInterval());

                if (sS.getShowFor() != sS2.getShowFor())
                    playerDataConfig.get(path + "." + areaType.getPath() + ".ShowFor", sS.getShowFor());

                for (svEffectType type : svEffectType.values()) {
                    set(svP, playerDataConfig, areaType, path + "." + areaType.getPath(), type);
                }
            }
        }
        playerDataConfig.save();
    }

    /**
     * Rewrites a single player's entry under Data.<name>. That path is set to null first, so the
     * overrides written below replace whatever was stored for this player before.
     */
    public void save(svPlayer svP) {
        if (playerDataConfig == null) {
            File file = new File(Sv.getInstance().getDataFolder(), "playerData.yml");
            try {
                playerDataConfig = new ConfigReader(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (playerDataConfig == null)
            return;

        playerDataConfig.getC().options().copyDefaults(true);
        playerDataConfig.header(Arrays.asList("Player data file", "Dont edit by hand"));

        playerDataConfig.set("Data", playerDataConfig.getC().get("Data"));

        String path = "Data." + svP.getName();

        playerDataConfig.set(path, null);

        if (!svP.isEnabled())
            svP.setEnabled(playerDataConfig.get(path + ".Enabled", svP.isEnabled()));

        for (AreaType areaType : AreaType.values()) {
            if (areaType == AreaType.NONE)
                continue;

            svSelection sS = svP.getSelection(areaType);
            svSelection sS2 = plugin.getConfigManager().getSelection(areaType);

            if (sS.isClimbing() != sS2.isClimbing())
                playerDataConfig.get(path + "." + areaType.getPath() + ".Climbing", sS.isClimbing());

            if (sS.isEnabled() != sS2.isEnabled())
                playerDataConfig.get(path + "." + areaType.getPath() + ".Enabled", sS.isEnabled());

            if (sS.getRange() != sS2.getRange())
                playerDataConfig.get(path + "." + areaType.getPath() + ".Range", sS.getRange());

            if (sS.getSkipBy() != sS2.getSkipBy())
                playerDataConfig.get(path + "." + areaType.getPath() + ".SkipBy", sS.getSkipBy());

            if (sS.getUpdateInterval() != sS2.getUpdateInterval())
                playerDataConfig.get(path + "." + areaType.getPath() + ".Interval", sS.getUpdateInterval());

            if (sS.getShowFor() != sS2.getShowFor())
                playerDataConfig.get(path + "." + areaType.getPath() + ".ShowFor", sS.getShowFor());

            // Effect types are handled in enum order, and only as many as the area type has place
            // names. For example, with two place names, i reaches 3 on the third type and the loop
            // breaks, so later types are skipped for this area.
            int i = 0;

            for (svEffectType type : svEffectType.values()) {
                i++;
                if (i > areaType.getPlaceNames().size()) {
                    break;
                }
                set(svP, playerDataConfig, areaType, path + "." + areaType.getPath(), type);
            }
        }

        playerDataConfig.save();
    }

    /**
     * Compares one of the player's effects with the global one and passes each differing field to
     * the reader. The particle is compared with !=. The color is compared by its red, green and
     * blue parts, so two distinct color objects with equal components count as equal. Spacings are
     * boxed as Double, matching how get reads them back.
     */
    private void set(svPlayer svP, ConfigReader c, AreaType areType, String path, svEffectType efType) {
        svEffect player = svP.getSelection(areType).getSvEffect(efType);
        svEffect glob = plugin.getConfigManager().getSelection(areType).getSvEffect(efType);

        if (player.getEffect() != glob.getEffect())
            c.get(path + "." + efType.getName() + ".Effect", player.getEffect().name());

        if (player.getColor().getRed() != glob.getColor().getRed() ||
            player.getColor().getGreen() != glob.getColor().getGreen() ||
            player.getColor().getBlue() != glob.getColor().getBlue())
            c.get(path + "." + efType.getName() + ".Color", player.getColor().toString());

        if (player.getCap() != glob.getCap())
            c.get(path + "." + efType.getName() + ".Cap", player.getCap());

        if (player.getRowSpacing() != glob.getRowSpacing())
            c.get(path + "." + efType.getName() + ".Spacing.Row", Double.valueOf(player.getRowSpacing()));

        if (player.getCollumnSpacing() != glob.getCollumnSpacing())
            c.get(path + "." + efType.getName() + ".Spacing.Collumn", Double.valueOf(player.getCollumnSpacing()));
    }

}
