/*
 * Contract for an object that hands out its OpenGL ES GL interface.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import javax.microedition.khronos.opengles.GL;

public interface GLProvider  {
	
	public GL	getGL();

}
