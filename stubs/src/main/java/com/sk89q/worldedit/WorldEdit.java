// Stand-in for WorldEdit's WorldEdit: the holder of the session manager.
package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

public class WorldEdit {

    private final SessionManager sessionManager;

    /**
     * WorldEdit's own class is a singleton reached through getInstance().
     */
    public WorldEdit(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
