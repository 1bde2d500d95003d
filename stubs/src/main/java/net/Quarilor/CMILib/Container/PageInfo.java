// Stand-in for the author's library PageInfo: splits a list of entries into numbered pages.
package net.Quarilor.CMILib.Container;

public class PageInfo {

    private final int totalEntries;
    private final int totalPages;
    private final int currentPage;
    private final int start;
    private final int end;

    /** Pages count from 1; a page outside 1..total is moved to the nearest one. */
    public PageInfo(int perPage, int totalEntries, int currentPage) {
        if (perPage < 1)
            perPage = 1;
        this.totalEntries = Math.max(0, totalEntries);
        this.totalPages = (this.totalEntries + perPage - 1) / perPage;
        this.currentPage = Math.max(1, Math.min(currentPage, Math.max(1, totalPages)));
        this.start = (this.currentPage - 1) * perPage;
        this.end = Math.min(start + perPage, this.totalEntries) - 1;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    /** Zero-based index of the page's first entry. */
    public int getStart() {
        return start;
    }

    /** Zero-based index of the page's last entry (start - 1 when the page is empty). */
    public int getEnd() {
        return end;
    }

    public boolean isInRange(int index) {
        return index >= start && index <= end;
    }
}
