/*
 * Stores an RGB colour whose channels are kept between 1 and 255, defaulting to grey 122 each, and
 * converts it to and from the "r;g;b" text that toString writes. computeMSE compares the stored
 * channels against other channel values.
 */
package com.Quarilor.sv.Containers;

public class svColor {
    private int red = 122;
    private int green = 122;
    private int blue = 122;
    private String name = null;

    public svColor() {
    }

    /**
     * Clamps each channel to 1..255, so 0 becomes 1: (0, 300, 50) gives (1, 255, 50).
     */
    public svColor(int red, int green, int blue) {
	this.red = red < 1 ? 1 : red > 255 ? 255 : red;
	this.green = green < 1 ? 1 : green > 255 ? 255 : green;
	this.blue = blue < 1 ? 1 : blue > 255 ? 255 : blue;
    }

    /**
     * A named entry of ColorUtils' table; the channels are clamped as in the unnamed form.
     */
    public svColor(String name, int red, int green, int blue) {
	this(red, green, blue);
	this.name = name;
    }

    /**
     * The copy keeps the channels but not the name.
     */
    public svColor clone() {
	return new svColor(red, green, blue);
    }

    public void setRed(int red) {
	this.red = red < 1 ? 1 : red > 255 ? 255 : red;
    }

    public void setGreen(int green) {
	this.green = green < 1 ? 1 : green > 255 ? 255 : green;
    }

    public void setBlue(int blue) {
	this.blue = blue < 1 ? 1 : blue > 255 ? 255 : blue;
    }

    public int getRed() {
	return red;
    }

    public int getGreen() {
	return green;
    }

    public int getBlue() {
	return blue;
    }

    /**
     * Null unless built with a name.
     */
    public String getName() {
	return name;
    }

    /**
     * The mean of the three squared channel differences, rounded down: 0 for the same colour, and
     * (10, 20, 30) against (13, 24, 30) gives (9 + 16 + 0) / 3 = 8.
     */
    public int computeMSE(int red, int green, int blue) {
	return ((red - this.red) * (red - this.red) + (green - this.green) * (green - this.green) + (blue - this.blue) * (blue - this.blue)) / 3;
    }

    @Override
    public String toString() {
	return String.valueOf(red) + ";" + green + ";" + blue;
    }

    /**
     * Without a semicolon the default grey comes back. Otherwise each of the first three parts
     * that fails to parse keeps 122, so "10;abc" gives (10, 122, 122), and the constructor clamps
     * the rest. No name is restored.
     */
    public static svColor fromString(String color) {
	if (!color.contains(";"))
	    return new svColor();
	String[] parts = color.split(";");
	int r = 122;
	int g = 122;
	int b = 122;

	if (parts.length > 0) {
	    try {
		r = Integer.parseInt(parts[0]);
	    } catch (Exception e) {
	    }
	}
	if (parts.length > 1) {
	    try {
		g = Integer.parseInt(parts[1]);
	    } catch (Exception e) {
	    }
	}
	if (parts.length > 2) {
	    try {
		b = Integer.parseInt(parts[2]);
	    } catch (Exception e) {
	    }
	}
	return new svColor(r, g, b);
    }
}
