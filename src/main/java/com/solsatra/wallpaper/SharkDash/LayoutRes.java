/*
 * Holds four int constants, 0x7f030000 to 0x7f030003 in order, each named after its value.
 */
package com.solsatra.wallpaper.SharkDash;

public final class LayoutRes {
	public static final int layout_7f030000 = 0x7f030000;
	public static final int layout_7f030001 = 0x7f030001;
	public static final int layout_7f030002 = 0x7f030002;
	public static final int layout_7f030003 = 0x7f030003;
}
