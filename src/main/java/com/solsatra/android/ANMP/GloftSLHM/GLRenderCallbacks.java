package com.solsatra.android.ANMP.GloftSLHM;

public interface GLRenderCallbacks {
	
	/**
	 * Callbacks forwarded from the GL render loop.
	 */
	public void	onSurfaceCreated();
	public void	onSurfaceChanged(int n1, int n2);
	public void	onDrawFrame();

}
