// Stand-in for FurnitureLib's Project: one furniture kind read from projects.yml (system id,
// size, centre type, placeable side, model blocks).
package de.Ste3et_C0st.FurnitureLib.Crafting;

import de.Ste3et_C0st.FurnitureLib.ModelLoader.Modelschematic;
import de.Ste3et_C0st.FurnitureLib.main.Type;

import org.bukkit.configuration.ConfigurationSection;

public class Project {

    private final String systemID;
    private final int width, height, length;
    private final Type.CenterType centerType;
    private final Type.PlaceableSide placeableSide;
    private final Modelschematic modelschematic;

    public Project(String systemID, ConfigurationSection s) {
        this.systemID = systemID;
        this.width = s.getInt("width");
        this.height = s.getInt("height");
        this.length = s.getInt("length");
        this.centerType = Type.CenterType.valueOf(s.getString("center", "LEFT").toUpperCase());
        this.placeableSide = Type.PlaceableSide.valueOf(s.getString("side", "TOP").toUpperCase());
        this.modelschematic = new Modelschematic(s.getStringList("blocks"));
    }

    public String getSystemID() {
        return systemID;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getLength() {
        return length;
    }

    public Type.CenterType getCenterType() {
        return centerType;
    }

    public Type.PlaceableSide getPlaceableSide() {
        return placeableSide;
    }

    public Modelschematic getModelschematic() {
        return modelschematic;
    }
}
