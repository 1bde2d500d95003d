// Stand-in for Bukkit's Color: an immutable RGB colour with the fromRGB/fromBGR factories.
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF);
    public static final Color SILVER = fromRGB(0xC0C0C0);
    public static final Color GRAY = fromRGB(0x808080);
    public static final Color BLACK = fromRGB(0x000000);
    public static final Color RED = fromRGB(0xFF0000);
    public static final Color MAROON = fromRGB(0x800000);
    public static final Color YELLOW = fromRGB(0xFFFF00);
    public static final Color OLIVE = fromRGB(0x808000);
    public static final Color LIME = fromRGB(0x00FF00);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color AQUA = fromRGB(0x00FFFF);
    public static final Color TEAL = fromRGB(0x008080);
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color NAVY = fromRGB(0x000080);
    public static final Color FUCHSIA = fromRGB(0xFF00FF);
    public static final Color PURPLE = fromRGB(0x800080);
    public static final Color ORANGE = fromRGB(0xFFA500);

    private final byte red, green, blue;

    private Color(int red, int green, int blue) {
        check(red, "Red");
        check(green, "Green");
        check(blue, "Blue");
        this.red = (byte) red;
        this.green = (byte) green;
        this.blue = (byte) blue;
    }

    private static void check(int v, String name) {
        if (v < 0 || v > 255)
            throw new IllegalArgumentException(name + " is not between 0-255: " + v);
    }

    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
    public static Color fromBGR(int blue, int green, int red) { return new Color(red, green, blue); }
    public static Color fromRGB(int rgb) {
        if ((rgb >> 24) != 0)
            throw new IllegalArgumentException("Extrenuous data in: " + rgb);
        return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }
    public static Color fromBGR(int bgr) {
        if ((bgr >> 24) != 0)
            throw new IllegalArgumentException("Extrenuous data in: " + bgr);
        return new Color(bgr & 0xFF, bgr >> 8 & 0xFF, bgr >> 16 & 0xFF);
    }

    public int getRed() { return red & 0xFF; }
    public int getGreen() { return green & 0xFF; }
    public int getBlue() { return blue & 0xFF; }
    public Color setRed(int red) { return fromRGB(red, getGreen(), getBlue()); }
    public Color setGreen(int green) { return fromRGB(getRed(), green, getBlue()); }
    public Color setBlue(int blue) { return fromRGB(getRed(), getGreen(), blue); }
    public int asRGB() { return getRed() << 16 | getGreen() << 8 | getBlue(); }
    public int asBGR() { return getBlue() << 16 | getGreen() << 8 | getRed(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB() ^ Color.class.hashCode();
    }

    @Override
    public String toString() {
        // Prints the packed value in padded hex, so RED gives Color:[rgb0xFF0000]; Bukkit instead
        // joins each channel's unpadded hex, giving Color:[rgb0xFF00] for RED.
        return "Color:[rgb0x" + Integer.toHexString(asRGB()).toUpperCase() + "]";
    }
}
