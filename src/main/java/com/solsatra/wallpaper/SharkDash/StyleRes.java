/*
 * Holds twelve int constants that fill 0x7f050000 through 0x7f05000b with no gaps, declared out of
 * numeric order and each named after its own hex value. The largest, 0x0b = 11, sits second, which
 * gives 12 values in all.
 */
package com.solsatra.wallpaper.SharkDash;

public final class StyleRes {
	public static final int style_7f050000 = 0x7f050000;
	public static final int style_7f05000b = 0x7f05000b;
	public static final int style_7f050008 = 0x7f050008;
	public static final int style_7f050007 = 0x7f050007;
	public static final int style_7f05000a = 0x7f05000a;
	public static final int style_7f050009 = 0x7f050009;
	public static final int style_7f050005 = 0x7f050005;
	public static final int style_7f050006 = 0x7f050006;
	public static final int style_7f050003 = 0x7f050003;
	public static final int style_7f050002 = 0x7f050002;
	public static final int style_7f050001 = 0x7f050001;
	public static final int style_7f050004 = 0x7f050004;
}
