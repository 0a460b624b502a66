/*
 * Live-wallpaper engine that draws with a GameRenderer in an OpenGL ES 2 context, rendering
 * continuously. Each time it becomes visible it reads the default display's size and resets the
 * renderer's viewport to that size. On destroy it releases the renderer and clears the reference.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

final class WallpaperEngine extends GLWallpaperService.GLEngine {
	GameRenderer renderer = new GameRenderer();
	final Game game;
	
	public WallpaperEngine(Game g) {
		super(g);
		game = g;
		// Context client version and render mode must be set here.
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

    public final void onDestroy() {
        super.onDestroy();

        if (renderer != null) {
            renderer.release();
        }

        renderer = null;
    }

    public final void onVisibilityChanged(boolean visible) {
        
    	  if (visible) {
              Display display = ((WindowManager) game
                      .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
              int width = display.getWidth();
              int height = display.getHeight();
              Log.i("VIEWPORT", "**** Current size: " + width + " ---- " + height);
              // The size is re-read on every visibility gain; for example, a 720x1280 display
              // resets the viewport to 720 by 1280.
              renderer.resetViewport(width, height);
          }
          super.onVisibilityChanged(visible);
    }
}
