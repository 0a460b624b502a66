/*
 * Holds two int constants, 0x7f040000 and 0x7f040001, named after their values.
 */
package com.solsatra.wallpaper.SharkDash;

public final class MenuRes {
	public static final int menu_7f040000 = 0x7f040000;
	public static final int menu_7f040001 = 0x7f040001;
}
