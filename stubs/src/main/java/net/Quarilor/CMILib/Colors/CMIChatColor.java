// Stand-in for the author's library CMIChatColor: turns '&' colour and format codes into the '§' codes the game reads.
package net.Quarilor.CMILib.Colors;

public final class CMIChatColor {

    private static final String CODES = "0123456789abcdefklmnor";

    private CMIChatColor() {
    }

    /** "&6Hi &lyou" becomes "§6Hi §lyou"; an '&' not followed by a code stays as it is. */
    public static String translate(String text) {
        if (text == null)
            return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == '&' && CODES.indexOf(code) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }
}
