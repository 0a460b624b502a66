/*
 * Holds 32 int constants whose values run without gaps from 0x7f010000 to 0x7f01001f, each named
 * after its own hex value, so a value seen in a debugger or log maps straight back to a field
 * name. The fields are listed out of numeric order, which has no effect on their values.
 */
package com.solsatra.wallpaper.SharkDash;

public final class AttrRes {
	/**
	 * Being static final ints set from literals, these are compile-time constants that javac
	 * copies into every class that reads them, so a changed value only takes effect once those
	 * classes are recompiled.
	 */
	public static final int attr_7f010000 = 0x7f010000;
	public static final int attr_7f010001 = 0x7f010001;
	public static final int attr_7f010002 = 0x7f010002;
	public static final int attr_7f010018 = 0x7f010018;
	public static final int attr_7f010015 = 0x7f010015;
	public static final int attr_7f010017 = 0x7f010017;
	public static final int attr_7f010016 = 0x7f010016;
	public static final int attr_7f010004 = 0x7f010004;
	public static final int attr_7f010005 = 0x7f010005;
	public static final int attr_7f010006 = 0x7f010006;
	public static final int attr_7f010007 = 0x7f010007;
	public static final int attr_7f010008 = 0x7f010008;
	public static final int attr_7f010012 = 0x7f010012;
	public static final int attr_7f010014 = 0x7f010014;
	public static final int attr_7f010013 = 0x7f010013;
	public static final int attr_7f010003 = 0x7f010003;
	public static final int attr_7f01001b = 0x7f01001b;
	public static final int attr_7f01001d = 0x7f01001d;
	public static final int attr_7f01001c = 0x7f01001c;
	public static final int attr_7f01001a = 0x7f01001a;
	public static final int attr_7f01001f = 0x7f01001f;
	public static final int attr_7f01001e = 0x7f01001e;
	public static final int attr_7f010019 = 0x7f010019;
	public static final int attr_7f010011 = 0x7f010011;
	public static final int attr_7f010009 = 0x7f010009;
	public static final int attr_7f01000a = 0x7f01000a;
	public static final int attr_7f01000b = 0x7f01000b;
	public static final int attr_7f01000c = 0x7f01000c;
	public static final int attr_7f01000d = 0x7f01000d;
	public static final int attr_7f01000e = 0x7f01000e;
	public static final int attr_7f01000f = 0x7f01000f;
	public static final int attr_7f010010 = 0x7f010010;
}
