// Stand-in for WorldEdit's EmptyClipboardException: thrown by LocalSession.getClipboard() when nothing was copied.
package com.sk89q.worldedit;

public class EmptyClipboardException extends WorldEditException {

    public EmptyClipboardException() {
        super("Your clipboard is empty.");
    }
}
