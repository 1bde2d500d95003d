// Stand-in for FurnitureLib's ObjectID: one placed furniture object, its start location and
// pending database action.
package de.Ste3et_C0st.FurnitureLib.main;

import org.bukkit.Location;

public class ObjectID {

    private final Location startLocation;
    private final Type.SQLAction sqlAction;

    public ObjectID(Location startLocation, Type.SQLAction sqlAction) {
        this.startLocation = startLocation;
        this.sqlAction = sqlAction;
    }

    public Location getStartLocation() {
        return startLocation == null ? null : startLocation.clone();
    }

    public Type.SQLAction getSQLAction() {
        return sqlAction;
    }
}
