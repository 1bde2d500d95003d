// Stand-in for FurnitureLib's Type: the enums a project and a placed object carry.
package de.Ste3et_C0st.FurnitureLib.main;

public class Type {

    /** Where the item's anchor block sits within the furniture. */
    public enum CenterType {
        LEFT, CENTER, RIGHT, FRONT
    }

    /** Which kind of surface the furniture is placed on. */
    public enum PlaceableSide {
        TOP, SIDE
    }

    /** The database action an object waits for. */
    public enum SQLAction {
        NOTHING, SAVE, REMOVE
    }
}
