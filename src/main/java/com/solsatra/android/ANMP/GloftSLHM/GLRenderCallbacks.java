/*
 * Callbacks for GL surface creation, resize to a new width and height, and per-frame drawing.
 */
package com.solsatra.android.ANMP.GloftSLHM;

public interface GLRenderCallbacks {
	
	public void	onSurfaceCreated();
	public void	onSurfaceChanged(int width, int height);
	public void	onDrawFrame();

}
