// Stand-in for FurnitureLib's HiddenStringUtils: a lore line hides a string as a run of colour
// codes at its start, one per hidden character ("§c§h§a§i§r" hides "chair").
package de.Ste3et_C0st.FurnitureLib.Utilitis;

public class HiddenStringUtils {

    private static final char MARK = '\u00A7';

    public static boolean hasHiddenString(String line) {
        return line != null && line.length() >= 2 && line.charAt(0) == MARK;
    }

    /** The characters behind the leading run of § codes, or null when the line hides none. */
    public static String extractHiddenString(String line) {
        if (!hasHiddenString(line))
            return null;
        StringBuilder hidden = new StringBuilder();
        for (int i = 0; i + 1 < line.length() && line.charAt(i) == MARK; i += 2)
            hidden.append(line.charAt(i + 1));
        return hidden.toString();
    }
}
