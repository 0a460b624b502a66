/*
 * Holds 89 int constants whose values fill 0x7f060000 through 0x7f060058 with no gaps or
 * duplicates, each named after its own hex value and declared in an order that differs from
 * numeric order. Being static final ints set from literals, they are compile-time constants
 * inlined into the classes that read them, so a changed value needs those classes recompiled.
 */
package com.solsatra.wallpaper.SharkDash;

public final class StringRes {
	/**
	 * The first field holds the largest value, 0x7f060058. Since 0x58 = 88, the full range holds
	 * 89 values, one per field.
	 */
	public static final int string_7f060058 = 0x7f060058;
	/**
	 * This line and the next fifteen cover 0x7f060020 to 0x7f06002f, in the low-digit order b, 8,
	 * 7, 2, 0, 1, d, 3, 5, 6, 9, 4, c, a, e, f.
	 */
	public static final int string_7f06002b = 0x7f06002b;
	public static final int string_7f060028 = 0x7f060028;
	public static final int string_7f060027 = 0x7f060027;
	public static final int string_7f060022 = 0x7f060022;
	public static final int string_7f060020 = 0x7f060020;
	public static final int string_7f060021 = 0x7f060021;
	public static final int string_7f06002d = 0x7f06002d;
	public static final int string_7f060023 = 0x7f060023;
	public static final int string_7f060025 = 0x7f060025;
	public static final int string_7f060026 = 0x7f060026;
	public static final int string_7f060029 = 0x7f060029;
	public static final int string_7f060024 = 0x7f060024;
	public static final int string_7f06002c = 0x7f06002c;
	public static final int string_7f06002a = 0x7f06002a;
	public static final int string_7f06002e = 0x7f06002e;
	public static final int string_7f06002f = 0x7f06002f;
	/**
	 * The 0x7f060030 block repeats the low-digit order of the block above, and the 0x7f060040
	 * block that follows does too, so corresponding lines in the three blocks differ by exactly
	 * 0x10.
	 */
	public static final int string_7f06003b = 0x7f06003b;
	public static final int string_7f060038 = 0x7f060038;
	public static final int string_7f060037 = 0x7f060037;
	public static final int string_7f060032 = 0x7f060032;
	public static final int string_7f060030 = 0x7f060030;
	public static final int string_7f060031 = 0x7f060031;
	public static final int string_7f06003d = 0x7f06003d;
	public static final int string_7f060033 = 0x7f060033;
	public static final int string_7f060035 = 0x7f060035;
	public static final int string_7f060036 = 0x7f060036;
	public static final int string_7f060039 = 0x7f060039;
	public static final int string_7f060034 = 0x7f060034;
	public static final int string_7f06003c = 0x7f06003c;
	public static final int string_7f06003a = 0x7f06003a;
	public static final int string_7f06003e = 0x7f06003e;
	public static final int string_7f06003f = 0x7f06003f;
	public static final int string_7f06004b = 0x7f06004b;
	public static final int string_7f060048 = 0x7f060048;
	public static final int string_7f060047 = 0x7f060047;
	public static final int string_7f060042 = 0x7f060042;
	public static final int string_7f060040 = 0x7f060040;
	public static final int string_7f060041 = 0x7f060041;
	public static final int string_7f06004d = 0x7f06004d;
	public static final int string_7f060043 = 0x7f060043;
	public static final int string_7f060045 = 0x7f060045;
	public static final int string_7f060046 = 0x7f060046;
	public static final int string_7f060049 = 0x7f060049;
	public static final int string_7f060044 = 0x7f060044;
	public static final int string_7f06004c = 0x7f06004c;
	public static final int string_7f06004a = 0x7f06004a;
	public static final int string_7f06004e = 0x7f06004e;
	public static final int string_7f06004f = 0x7f06004f;
	/**
	 * From here the 0x7f060000 to 0x7f06001f range is listed in mixed order, interleaved with
	 * 0x7f060050 through 0x7f060057, and the list closes with 0x7f06001f.
	 */
	public static final int string_7f060001 = 0x7f060001;
	public static final int string_7f060002 = 0x7f060002;
	public static final int string_7f060003 = 0x7f060003;
	public static final int string_7f060004 = 0x7f060004;
	public static final int string_7f060005 = 0x7f060005;
	/**
	 * 0x7f060000, the smallest value, comes after 0x7f060001 to 0x7f060005 rather than before
	 * them.
	 */
	public static final int string_7f060000 = 0x7f060000;
	public static final int string_7f060056 = 0x7f060056;
	public static final int string_7f060011 = 0x7f060011;
	public static final int string_7f060010 = 0x7f060010;
	public static final int string_7f06000f = 0x7f06000f;
	public static final int string_7f06000a = 0x7f06000a;
	public static final int string_7f06000e = 0x7f06000e;
	public static final int string_7f06000c = 0x7f06000c;
	public static final int string_7f06000d = 0x7f06000d;
	public static final int string_7f06000b = 0x7f06000b;
	public static final int string_7f060017 = 0x7f060017;
	public static final int string_7f060016 = 0x7f060016;
	public static final int string_7f060009 = 0x7f060009;
	public static final int string_7f060015 = 0x7f060015;
	public static final int string_7f060014 = 0x7f060014;
	public static final int string_7f060007 = 0x7f060007;
	public static final int string_7f060008 = 0x7f060008;
	public static final int string_7f060006 = 0x7f060006;
	public static final int string_7f060018 = 0x7f060018;
	public static final int string_7f06001b = 0x7f06001b;
	public static final int string_7f06001a = 0x7f06001a;
	public static final int string_7f060019 = 0x7f060019;
	public static final int string_7f06001c = 0x7f06001c;
	public static final int string_7f060013 = 0x7f060013;
	public static final int string_7f060012 = 0x7f060012;
	public static final int string_7f06001d = 0x7f06001d;
	public static final int string_7f06001e = 0x7f06001e;
	/**
	 * The following lines hold 0x7f060057, 0x7f060055, 0x7f060053, 0x7f060054, 0x7f060050,
	 * 0x7f060051 and 0x7f060052 in that order, and 0x7f060056 sits earlier in the list.
	 */
	public static final int string_7f060057 = 0x7f060057;
	public static final int string_7f060055 = 0x7f060055;
	public static final int string_7f060053 = 0x7f060053;
	public static final int string_7f060054 = 0x7f060054;
	public static final int string_7f060050 = 0x7f060050;
	public static final int string_7f060051 = 0x7f060051;
	public static final int string_7f060052 = 0x7f060052;
	public static final int string_7f06001f = 0x7f06001f;
}
