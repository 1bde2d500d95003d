// Stand-in for WorldEdit's ClipboardHolder: a clipboard and the transform (rotation) to paste it with.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.math.transform.Transform;

public class ClipboardHolder {

    private final Clipboard clipboard;
    /**
     * Starts as an identity AffineTransform, while WorldEdit's holder starts with its Identity
     * transform.
     */
    private Transform transform = new AffineTransform();

    public ClipboardHolder(Clipboard clipboard) {
        this.clipboard = clipboard;
    }

    public Clipboard getClipboard() {
        return clipboard;
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }
}
