/*
 * Names an RGB triple by scoring each entry of a static table of named colours with
 * svColor.computeMSE and returning the name of the lowest-scoring entry. The table is filled once
 * by the static initialiser and kept in a single mutable list shared by all callers.
 * getColorNameFromRgb reads that list on every call, and getColorList hands out the same list, so
 * anything added or removed through it changes later lookups. When no entry is chosen, the lookup
 * answers with a fixed fallback string instead of a name.
 */
package com.Quarilor.sv.utils;

import com.Quarilor.sv.Containers.svColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Maps an RGB triple to the name of the closest entry in a fixed table of named colours.
 */
public class ColorUtils {

    /**
     * getColorList hands out this same list. Entries added or removed through that reference
     * change what getColorNameFromRgb can return for every caller.
     */
    private static List<svColor> colorList = new ArrayList<>();

    static {
        // Order matters here. The lookup keeps the first entry on a tie, and some names share a
        // triple. So Aqua (0, 255, 255) wins over Cyan, and Fuchsia (255, 0, 255) wins over
        // Magenta. Keep each new component within 0 to 255 like the rest.
        colorList.addAll(Arrays.asList(
            new svColor("AliceBlue", 240, 248, 255),
            new svColor("AntiqueWhite", 250, 235, 215),
            new svColor("Aqua", 0, 255, 255),
            new svColor("Aquamarine", 127, 255, 212),
            new svColor("Azure", 240, 255, 255),
            new svColor("Beige", 245, 245, 220),
            new svColor("Bisque", 255, 228, 196),
            new svColor("Black", 0, 0, 0),
            new svColor("BlanchedAlmond", 255, 235, 205),
            new svColor("Blue", 0, 0, 255),
            new svColor("BlueViolet", 138, 43, 226),
            new svColor("Brown", 165, 42, 42),
            new svColor("BurlyWood", 222, 184, 135),
            new svColor("CadetBlue", 95, 158, 160),
            new svColor("Chartreuse", 127, 255, 0),
            new svColor("Chocolate", 210, 105, 30),
            new svColor("Coral", 255, 127, 80),
            new svColor("CornflowerBlue", 100, 149, 237),
            new svColor("Cornsilk", 255, 248, 220),
            new svColor("Crimson", 220, 20, 60),
            new svColor("Cyan", 0, 255, 255),
            new svColor("DarkBlue", 0, 0, 139),
            new svColor("DarkCyan", 0, 139, 139),
            new svColor("DarkGoldenRod", 184, 134, 11),
            new svColor("DarkGray", 169, 169, 169),
            new svColor("DarkGreen", 0, 100, 0),
            new svColor("DarkKhaki", 189, 183, 107),
            new svColor("DarkMagenta", 139, 0, 139),
            new svColor("DarkOliveGreen", 85, 107, 47),
            new svColor("DarkOrange", 255, 140, 0),
            new svColor("DarkOrchid", 153, 50, 204),
            new svColor("DarkRed", 139, 0, 0),
            new svColor("DarkSalmon", 233, 150, 122),
            new svColor("DarkSeaGreen", 143, 188, 143),
            new svColor("DarkSlateBlue", 72, 61, 139),
            new svColor("DarkSlateGray", 47, 79, 79),
            new svColor("DarkTurquoise", 0, 206, 209),
            new svColor("DarkViolet", 148, 0, 211),
            new svColor("DeepPink", 255, 20, 147),
            new svColor("DeepSkyBlue", 0, 191, 255),
            new svColor("DimGray", 105, 105, 105),
            new svColor("DodgerBlue", 30, 144, 255),
            new svColor("FireBrick", 178, 34, 34),
            new svColor("FloralWhite", 255, 250, 240),
            new svColor("ForestGreen", 34, 139, 34),
            new svColor("Fuchsia", 255, 0, 255),
            new svColor("Gainsboro", 220, 220, 220),
            new svColor("GhostWhite", 248, 248, 255),
            new svColor("Gold", 255, 215, 0),
            new svColor("GoldenRod", 218, 165, 32),
            new svColor("Gray", 128, 128, 128),
            new svColor("Green", 0, 128, 0),
            new svColor("GreenYellow", 173, 255, 47),
            new svColor("HoneyDew", 240, 255, 240),
            new svColor("HotPink", 255, 105, 180),
            new svColor("IndianRed", 205, 92, 92),
            new svColor("Indigo", 75, 0, 130),
            new svColor("Ivory", 255, 255, 240),
            new svColor("Khaki", 240, 230, 140),
            new svColor("Lavender", 230, 230, 250),
            new svColor("LavenderBlush", 255, 240, 245),
            new svColor("LawnGreen", 124, 252, 0),
            new svColor("LemonChiffon", 255, 250, 205),
            new svColor("LightBlue", 173, 216, 230),
            new svColor("LightCoral", 240, 128, 128),
            new svColor("LightCyan", 224, 255, 255),
            new svColor("LightGoldenRodYellow", 250, 250, 210),
            new svColor("LightGray", 211, 211, 211),
            new svColor("LightGreen", 144, 238, 144),
            new svColor("LightPink", 255, 182, 193),
            new svColor("LightSalmon", 255, 160, 122),
            new svColor("LightSeaGreen", 32, 178, 170),
            new svColor("LightSkyBlue", 135, 206, 250),
            new svColor("LightSlateGray", 119, 136, 153),
            new svColor("LightSteelBlue", 176, 196, 222),
            new svColor("LightYellow", 255, 255, 224),
            new svColor("Lime", 0, 255, 0),
            new svColor("LimeGreen", 50, 205, 50),
            new svColor("Linen", 250, 240, 230),
            new svColor("Magenta", 255, 0, 255),
            new svColor("Maroon", 128, 0, 0),
            new svColor("MediumAquaMarine", 102, 205, 170),
            new svColor("MediumBlue", 0, 0, 205),
            new svColor("MediumOrchid", 186, 85, 211),
            new svColor("MediumPurple", 147, 112, 219),
            new svColor("MediumSeaGreen", 60, 179, 113),
            new svColor("MediumSlateBlue", 123, 104, 238),
            new svColor("MediumSpringGreen", 0, 250, 154),
            new svColor("MediumTurquoise", 72, 209, 204),
            new svColor("MediumVioletRed", 199, 21, 133),
            new svColor("MidnightBlue", 25, 25, 112),
            new svColor("MintCream", 245, 255, 250),
            new svColor("MistyRose", 255, 228, 225),
            new svColor("Moccasin", 255, 228, 181),
            new svColor("NavajoWhite", 255, 222, 173),
            new svColor("Navy", 0, 0, 128),
            new svColor("OldLace", 253, 245, 230),
            new svColor("Olive", 128, 128, 0),
            new svColor("OliveDrab", 107, 142, 35),
            new svColor("Orange", 255, 165, 0),
            new svColor("OrangeRed", 255, 69, 0),
            new svColor("Orchid", 218, 112, 214),
            new svColor("PaleGoldenRod", 238, 232, 170),
            new svColor("PaleGreen", 152, 251, 152),
            new svColor("PaleTurquoise", 175, 238, 238),
            new svColor("PaleVioletRed", 219, 112, 147),
            new svColor("PapayaWhip", 255, 239, 213),
            new svColor("PeachPuff", 255, 218, 185),
            new svColor("Peru", 205, 133, 63),
            new svColor("Pink", 255, 192, 203),
            new svColor("Plum", 221, 160, 221),
            new svColor("PowderBlue", 176, 224, 230),
            new svColor("Purple", 128, 0, 128),
            new svColor("Red", 255, 0, 0),
            new svColor("RosyBrown", 188, 143, 143),
            new svColor("RoyalBlue", 65, 105, 225),
            new svColor("SaddleBrown", 139, 69, 19),
            new svColor("Salmon", 250, 128, 114),
            new svColor("SandyBrown", 244, 164, 96),
            new svColor("SeaGreen", 46, 139, 87),
            new svColor("SeaShell", 255, 245, 238),
            new svColor("Sienna", 160, 82, 45),
            new svColor("Silver", 192, 192, 192),
            new svColor("SkyBlue", 135, 206, 235),
            new svColor("SlateBlue", 106, 90, 205),
            new svColor("SlateGray", 112, 128, 144),
            new svColor("Snow", 255, 250, 250),
            new svColor("SpringGreen", 0, 255, 127),
            new svColor("SteelBlue", 70, 130, 180),
            new svColor("Tan", 210, 180, 140),
            new svColor("Teal", 0, 128, 128),
            new svColor("Thistle", 216, 191, 216),
            new svColor("Tomato", 255, 99, 71),
            new svColor("Turquoise", 64, 224, 208),
            new svColor("Violet", 238, 130, 238),
            new svColor("Wheat", 245, 222, 179),
            new svColor("White", 255, 255, 255),
            new svColor("WhiteSmoke", 245, 245, 245),
            new svColor("Yellow", 255, 255, 0),
            new svColor("YellowGreen", 154, 205, 50)
        ));
    }

    /**
     * Returns the name of the entry with the lowest computeMSE value for (r, g, b). The inputs are
     * not clamped, so values outside 0 to 255 still select whichever entry scores lowest.
     */
    public static String getColorNameFromRgb(int r, int g, int b) {
        // Starting with no match lets an empty table fall through to the fallback return below
        // without any special check before the loop.
        svColor closestMatch = null;
        // Starting at Integer.MAX_VALUE lets the first entry with any smaller score replace the
        // empty match.
        int minMSE = Integer.MAX_VALUE;
        // Only holds the score of the entry being looked at; each pass overwrites it before it is
        // compared.
        int mse;
        // Every entry is scored in list order and the loop never stops early, so each lookup costs
        // one computeMSE call per entry, and list order alone decides ties.
        for (svColor c : colorList) {
            // Only the relative order of scores matters here: lower means closer. Entries with
            // identical triples, such as Aqua and Cyan, get equal scores, so only their position
            // in the list separates them.
            mse = c.computeMSE(r, g, b);
            // The strict less-than keeps the earlier entry when two scores are equal. Changing it
            // to <= would make the later duplicate name win.
            if (mse < minMSE) {
                // The score and the match are updated together, so minMSE is always the score of
                // closestMatch once a match exists.
                minMSE = mse;
                // Keeps the svColor itself, not just its name, because the name is only read after
                // the whole list has been scanned.
                closestMatch = c;
            }
        }

        // closestMatch is still null only if the list is empty or no entry scored below
        // Integer.MAX_VALUE.
        if (closestMatch != null) {
            // Returns the stored name unchanged. With duplicate triples this is the earlier
            // entry's name.
            return closestMatch.getName();
        } else {
            // No entry in the built-in table is named Unknown, so this value stands apart from
            // real names. An entry with that name added through getColorList would make the two
            // cases look the same to callers.
            return "Unknown";
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<svColor> getColorList() {
        // The list is static, so every caller shares it. A change made through this reference
        // shows up in the next getColorNameFromRgb call. If every entry is removed, every lookup
        // returns "Unknown".
        return colorList;
    }
}
