// Stand-in for WorldEdit's LocalSession: one player's selection (in its world) and clipboard.
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.world.World;

public class LocalSession {

    /**
     * The final fields keep one selection and clipboard for the session's life; WorldEdit's
     * LocalSession takes new ones as the player selects and copies.
     */
    private final World selectionWorld;
    private final Region selection;
    private final ClipboardHolder clipboard;

    /** selection is null while the selection in selectionWorld is incomplete; clipboard null when empty. */
    public LocalSession(World selectionWorld, Region selection, ClipboardHolder clipboard) {
        this.selectionWorld = selectionWorld;
        this.selection = selection;
        this.clipboard = clipboard;
    }

    /** The world the selection is being made in, or null when nothing is selected. */
    public World getSelectionWorld() {
        return selectionWorld;
    }

    /** The selector for that world; for any other world an empty one, as WorldEdit clears it on a world change. */
    public RegionSelector getRegionSelector(World world) {
        Region region = world != null && world.equals(selectionWorld) ? selection : null;
        return new RegionSelector() {
            @Override
            public boolean isDefined() {
                return region != null;
            }

            @Override
            public Region getRegion() throws IncompleteRegionException {
                if (region == null)
                    throw new IncompleteRegionException();
                return region;
            }
        };
    }

    public ClipboardHolder getClipboard() throws EmptyClipboardException {
        if (clipboard == null)
            throw new EmptyClipboardException();
        return clipboard;
    }
}
