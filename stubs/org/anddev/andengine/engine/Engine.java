// Stand-in for AndEngine's Engine (stubs/: not the real engine, draws nothing). Its own thread
// ticks the scene, its update handlers, particle systems and animations, and finishes loading
// the textures queued since the last tick; pausing stops the ticks.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private volatile Scene mScene;
	private volatile boolean mRunning;
	private volatile boolean mPaused;
	private Thread mUpdateThread;
	protected long mTickMilliseconds = 16;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public synchronized void start() {
		if (this.mUpdateThread != null) {
			return;
		}
		this.mRunning = true;
		this.mUpdateThread = new Thread("UpdateThread") {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (Engine.this.mRunning) {
					try {
						Thread.sleep(Engine.this.mTickMilliseconds);
					} catch (final InterruptedException e) {
						return;
					}
					final long now = System.nanoTime();
					if (!Engine.this.mPaused) {
						Engine.this.onUpdate((now - last) / 1e9f);
					}
					last = now;
				}
			}
		};
		this.mUpdateThread.start();
	}

	public synchronized void stop() {
		this.mRunning = false;
		if (this.mUpdateThread != null) {
			this.mUpdateThread.interrupt();
			try {
				this.mUpdateThread.join(2000);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			this.mUpdateThread = null;
		}
		this.mTextureManager.clear();
	}

	public void onPause() {
		this.mPaused = true;
	}

	public void onResume() {
		this.mPaused = false;
	}

	protected void onUpdate(final float pSecondsElapsed) {
		// Textures load here on the update thread because this stub has no GL thread; AndEngine
		// loads them when a frame is drawn.
		this.mTextureManager.updateTextures();
		final IUpdateHandler[] handlers;
		synchronized (this.mUpdateHandlers) {
			handlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		for (final IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}
}
