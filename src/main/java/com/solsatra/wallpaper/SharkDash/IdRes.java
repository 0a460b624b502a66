/*
 * Holds 33 int constants whose values fill 0x7f080000 through 0x7f080020 without gaps or
 * duplicates, each named after its own hex value but declared in scattered order.
 */
package com.solsatra.wallpaper.SharkDash;

public final class IdRes {
	public static final int id_7f080010 = 0x7f080010;
	public static final int id_7f08001d = 0x7f08001d;
	public static final int id_7f08001f = 0x7f08001f;
	public static final int id_7f08001c = 0x7f08001c;
	public static final int id_7f08001e = 0x7f08001e;
	public static final int id_7f08000a = 0x7f08000a;
	public static final int id_7f08000f = 0x7f08000f;
	public static final int id_7f08000e = 0x7f08000e;
	public static final int id_7f080011 = 0x7f080011;
	public static final int id_7f080012 = 0x7f080012;
	public static final int id_7f080005 = 0x7f080005;
	public static final int id_7f080006 = 0x7f080006;
	public static final int id_7f080004 = 0x7f080004;
	public static final int id_7f08001b = 0x7f08001b;
	public static final int id_7f080017 = 0x7f080017;
	public static final int id_7f080015 = 0x7f080015;
	public static final int id_7f080018 = 0x7f080018;
	public static final int id_7f080014 = 0x7f080014;
	public static final int id_7f080019 = 0x7f080019;
	public static final int id_7f080016 = 0x7f080016;
	public static final int id_7f08001a = 0x7f08001a;
	/**
	 * 0x7f080020 is the largest value, so the range spans 0x20 + 1 = 33 entries, matching the
	 * field count.
	 */
	public static final int id_7f080020 = 0x7f080020;
	public static final int id_7f08000c = 0x7f08000c;
	public static final int id_7f080013 = 0x7f080013;
	/**
	 * The lowest value, 0x7f080000, sits here, past the middle of the list. Find an id by its name
	 * rather than by counting positions, because declaration order and value order differ.
	 */
	public static final int id_7f080000 = 0x7f080000;
	public static final int id_7f080001 = 0x7f080001;
	public static final int id_7f080007 = 0x7f080007;
	public static final int id_7f080008 = 0x7f080008;
	public static final int id_7f080002 = 0x7f080002;
	public static final int id_7f08000b = 0x7f08000b;
	public static final int id_7f080009 = 0x7f080009;
	public static final int id_7f080003 = 0x7f080003;
	public static final int id_7f08000d = 0x7f08000d;
}
