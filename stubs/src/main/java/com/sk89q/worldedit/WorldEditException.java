// Stand-in for WorldEditException: the parent of WorldEdit's checked exceptions.
package com.sk89q.worldedit;

public abstract class WorldEditException extends Exception {

    protected WorldEditException(String message) {
        super(message);
    }
}
