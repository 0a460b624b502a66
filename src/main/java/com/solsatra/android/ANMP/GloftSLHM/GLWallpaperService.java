/*
 * Runs a wallpaper engine's GL drawing on a thread of its own. onSurfaceCreated starts a GLThread
 * for the holder, onSurfaceChanged passes it the size, onVisibilityChanged pauses or resumes it,
 * and surface or engine destruction ends it and drops it. The thread reads the renderer, client
 * version and render mode, so setRenderer must be called before the surface is created. Size and
 * flags are shared between the engine callbacks and the thread under the thread's monitor, and
 * every change wakes the loop with notifyAll.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw through a GLRenderCallbacks on a GL thread of their own.
 */
public abstract class GLWallpaperService extends WallpaperService {
	public static boolean isKitKatOrLater = false;
	// When set, the renderer is resized to the raw surface size instead of the adjusted view size.
	public static boolean useSurfaceSize = false;

	public static class GLEngine extends WallpaperService.Engine {
		private GLRenderCallbacks renderer;
		private int clientVersion = 2;
		// RENDERMODE_CONTINUOUSLY draws once the surface has a size, RENDERMODE_WHEN_DIRTY only after
		// a surface change.
		private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private GLThread glThread;

		public GLEngine(GLWallpaperService service) {
			service.super();
		}

		public void setEGLContextClientVersion(int version) {
			clientVersion = version;
		}

		public void setRenderer(GLRenderCallbacks callbacks) {
			renderer = callbacks;
		}

		public void setRenderMode(int mode) {
			renderMode = mode;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			glThread = new GLThread(holder);
			glThread.start();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Calls that come before a surface exists, or after the thread has ended, find
			// glThread null and are dropped.
			if (glThread != null)
				glThread.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (glThread != null)
				glThread.setPaused(!visible);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// The draw loop stops before the framework tears down the surface that its EGL window
			// surface was made from.
			endThread();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			endThread();
			super.onDestroy();
		}

		private void endThread() {
			if (glThread != null) {
				// end waits at most 2000 ms; the reference is cleared even if the thread is still
				// running.
				glThread.end();
				glThread = null;
			}
		}

		/**
		 * Makes an EGL14 context current on the holder's surface, then calls the renderer: created
		 * once, changed on each new size, and a frame per turn while not paused.
		 */
		final class GLThread extends Thread {
			private final SurfaceHolder holder;
			private int width, height;
			private boolean sizeChanged, paused, ended;

			GLThread(SurfaceHolder h) {
				super("GLThread");
				holder = h;
			}

			synchronized void resize(int w, int h) {
				width = w;
				height = h;
				// The flag makes the next turn call onSurfaceChanged, and in RENDERMODE_WHEN_DIRTY
				// it is also what allows a frame to be drawn.
				sizeChanged = true;
				notifyAll();
			}

			synchronized void setPaused(boolean p) {
				paused = p;
				notifyAll();
			}

			void end() {
				synchronized (this) {
					ended = true;
					notifyAll();
				}
				try {
					// The bounded join keeps an engine callback from hanging when the renderer is
					// stuck in a frame.
					join(2000);
				} catch (InterruptedException e) {
				}
			}

			@Override
			public void run() {
				EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
				int[] version = new int[2];
				EGL14.eglInitialize(display, version, 0, version, 1);
				// This asks for 8-bit RGB with a 16-bit depth buffer that is ES2-renderable, and
				// only the first matching config is taken.
				int[] configAttribs = { EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
						EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE };
				EGLConfig[] configs = new EGLConfig[1];
				int[] count = new int[1];
				EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0);
				// clientVersion is read only here, so changing it after the thread starts does not
				// affect this context.
				int[] contextAttribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE };
				EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
				EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], holder, new int[] { EGL14.EGL_NONE }, 0);
				EGL14.eglMakeCurrent(display, surface, surface, context);
				Log.i("GLWallpaperService", "GL thread started");
				renderer.onSurfaceCreated();
				while (true) {
					int w, h;
					boolean changed;
					synchronized (this) {
						// The loop waits while paused, while no size is known yet (width 0), or in
						// RENDERMODE_WHEN_DIRTY while the size is unchanged. For example, in
						// WHEN_DIRTY a resize(1080, 1920) gives one onSurfaceChanged and one
						// frame, then the loop waits again.
						while (!ended && (paused || width == 0 || !sizeChanged && renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
							try {
								wait();
							} catch (InterruptedException e) {
							}
						}
						if (ended)
							break;
						// The values are copied under the lock so that the renderer runs outside
						// it, and resize or setPaused never blocks on a frame.
						changed = sizeChanged;
						sizeChanged = false;
						w = width;
						h = height;
					}
					if (changed)
						renderer.onSurfaceChanged(w, h);
					renderer.onDrawFrame();
					EGL14.eglSwapBuffers(display, surface);
				}
				// The context is released from this thread before the surface and the context are
				// destroyed.
				EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
				EGL14.eglDestroySurface(display, surface);
				EGL14.eglDestroyContext(display, context);
			}
		}
	}
}
