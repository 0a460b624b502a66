/*
 * Forwards GL surface callbacks to native rendering and tracks a static view size. Surface changes
 * are reconciled against that size so that a rotation swaps width and height. onSurfaceCreated
 * gathers device info and initializes native code, then sets `initialized`, which release checks
 * so that nativeDestroy runs once per init.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class GameRenderer implements GLRenderCallbacks {
	public static int viewWidth = 0;
	public static int viewHeight = 0;

	public static Context context = null;
	public static boolean initialized = false;

	public static void release(){
		if (initialized) {
			initialized = false;
			nativeDestroy();
		}
	}
	
	/**
	 * Example: the view is 480x800 and the call is (800,400). The sums differ (1280 vs 1200), but
	 * viewHeight 800 equals width, so the view swaps to 800x480.
	 */
	public static void resetViewport(int width, int height) {
		if(viewWidth != width || viewHeight != height) {

			if ((viewWidth==0) || (viewHeight==0)) {
				viewWidth = width;
				viewHeight = height;
			}
			
			if (viewWidth + viewHeight == width + height) {
				viewWidth = width;
				viewHeight = height;
			}

			if (viewHeight == width || viewWidth == height) {				
				int tmp = viewWidth;
				viewWidth = viewHeight;
				viewHeight = tmp;
			}		
			
        	// On KitKat and later with useSurfaceSize, native code gets the real surface size;
        	// otherwise it gets the adjusted view size.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        		if (GLWallpaperService.useSurfaceSize){
        			nativeResize(width, height);
        		}
        		else{
        			nativeResize(viewWidth, viewHeight);
        		}
        		
        	}else{
        		nativeResize(viewWidth, viewHeight);
        	}
			
			Log.i("JDOE" , "GameRenderer Reset Viewport ");			
		}
	}
	
	private static native void nativeInit(int manufacturer, int w, int h,
			String version);
	
	private static native void nativeRender();
	
	public static native void nativeResize(int w, int h);
	
	public static native void nativeDestroy();
	
	public static native void nativeResetLoaded();
	
	public static native int nativeIsReloadFinish();

	@Override
	public final void onDrawFrame() {
		nativeRender();
		try {
			// Adds at least 5 ms per frame, which limits rendering to 200 frames/s.
			Thread.sleep(5);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public final void onSurfaceCreated() 
    {  	
    	Log.i("GLOFT","GameRenderer onSurfaceCreated");
    	// Runs first so that textureFormat and the device fields are set before native init.
    	// viewWidth and viewHeight are still 0 if no resize has happened yet.
    	Game.GetPhoneInfo();
    	Game.nativeInit();
        nativeInit(Game.getManufacture(), viewWidth, viewHeight, Game.version);
        initialized = true;
        
    	}

    @Override
    public final void onSurfaceChanged(int width, int height) {
    	Log.i("GLOFT","GameRenderer onSurfaceChanged");
    	// Unlike resetViewport, this grows the height when the width is unchanged: 480x800 with
    	// (480,854) becomes 480x854.
    	if (viewHeight < height && width == viewWidth) {
    		viewWidth = width;
    		viewHeight = height;
    	}
    	
    	if (viewWidth + viewHeight == width + height) {
    		viewWidth = width;
    		viewHeight = height;
    	} 
    	
    	if (viewHeight == width || viewWidth == height) {				
    		int tmp = viewWidth;
    		viewWidth = viewHeight;
    		viewHeight = tmp;
    	}

    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
    		if (GLWallpaperService.useSurfaceSize){
    			nativeResize(width, height);
    		}
    		else{
    			nativeResize(viewWidth, viewHeight);
    		}
    		
    	}else{
    		nativeResize(viewWidth, viewHeight);
    	}
    }
}
