/*
 * Holds a single int constant, 0x7f090000, named after its own value.
 */
package com.solsatra.wallpaper.SharkDash;

public final class BoolRes {
	public static final int bool_7f090000 = 0x7f090000;
}
