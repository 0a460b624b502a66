/*
 * Holds four int constants, 0x7f0a0000 through 0x7f0a0003, each named after its value.
 */
package com.solsatra.wallpaper.SharkDash;

public final class ColorRes {
	public static final int color_7f0a0002 = 0x7f0a0002;
	public static final int color_7f0a0003 = 0x7f0a0003;
	public static final int color_7f0a0000 = 0x7f0a0000;
	public static final int color_7f0a0001 = 0x7f0a0001;
}
