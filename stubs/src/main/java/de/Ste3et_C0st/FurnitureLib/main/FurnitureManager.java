// Stand-in for FurnitureLib's FurnitureManager: holds the loaded projects and the placed objects.
package de.Ste3et_C0st.FurnitureLib.main;

import de.Ste3et_C0st.FurnitureLib.Crafting.Project;

import java.util.ArrayList;
import java.util.List;

public class FurnitureManager {

    private static FurnitureManager instance;
    private final List<Project> projects = new ArrayList<>();
    private final List<ObjectID> objects = new ArrayList<>();

    FurnitureManager() {
        instance = this;
    }

    public static FurnitureManager getInstance() {
        return instance;
    }

    public List<Project> getProjects() {
        return projects;
    }

    public List<ObjectID> getObjectList() {
        return objects;
    }
}
