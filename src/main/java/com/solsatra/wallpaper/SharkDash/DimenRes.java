/*
 * Holds 29 distinct int constants covering 0x7f070000 through 0x7f07001c with no gaps, listed out
 * of numeric order and each named after its own hex value.
 */
package com.solsatra.wallpaper.SharkDash;

public final class DimenRes {
	/**
	 * The low digits start at 0x09, and the next nine lines fill 0x00 to 0x08. The high 16 bits,
	 * 0x7f07, are shared by every field here and differ from the second byte used by each other
	 * constant class in this package, so no value here repeats one there.
	 */
	public static final int dimen_7f070009 = 0x7f070009;
	public static final int dimen_7f070000 = 0x7f070000;
	public static final int dimen_7f070002 = 0x7f070002;
	public static final int dimen_7f070003 = 0x7f070003;
	public static final int dimen_7f070001 = 0x7f070001;
	public static final int dimen_7f070008 = 0x7f070008;
	public static final int dimen_7f070004 = 0x7f070004;
	public static final int dimen_7f070006 = 0x7f070006;
	public static final int dimen_7f070007 = 0x7f070007;
	public static final int dimen_7f070005 = 0x7f070005;
	public static final int dimen_7f070019 = 0x7f070019;
	public static final int dimen_7f07001a = 0x7f07001a;
	public static final int dimen_7f070017 = 0x7f070017;
	public static final int dimen_7f07000f = 0x7f07000f;
	public static final int dimen_7f07000a = 0x7f07000a;
	public static final int dimen_7f070010 = 0x7f070010;
	public static final int dimen_7f07000c = 0x7f07000c;
	public static final int dimen_7f07000b = 0x7f07000b;
	public static final int dimen_7f07000e = 0x7f07000e;
	public static final int dimen_7f07000d = 0x7f07000d;
	public static final int dimen_7f070014 = 0x7f070014;
	public static final int dimen_7f070013 = 0x7f070013;
	public static final int dimen_7f070012 = 0x7f070012;
	public static final int dimen_7f070011 = 0x7f070011;
	public static final int dimen_7f070015 = 0x7f070015;
	public static final int dimen_7f070016 = 0x7f070016;
	public static final int dimen_7f07001b = 0x7f07001b;
	public static final int dimen_7f07001c = 0x7f07001c;
	public static final int dimen_7f070018 = 0x7f070018;
}
