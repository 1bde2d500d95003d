// Stand-in for Bukkit's StringUtil: prefix matching for tab completion.
package org.bukkit.util;

import java.util.Collection;

public class StringUtil {
    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        if (token == null)
            throw new IllegalArgumentException("Search token cannot be null");
        if (collection == null)
            throw new IllegalArgumentException("Collection cannot be null");
        if (originals == null)
            throw new IllegalArgumentException("Originals cannot be null");
        for (String s : originals)
            if (startsWithIgnoreCase(s, token))
                collection.add(s);
        return collection;
    }

    public static boolean startsWithIgnoreCase(String string, String prefix) {
        // A null string throws NullPointerException here, where Bukkit throws
        // IllegalArgumentException.
        if (string == null || prefix == null)
            throw new NullPointerException("Cannot check a null string for a match");
        return string.length() >= prefix.length() && string.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
