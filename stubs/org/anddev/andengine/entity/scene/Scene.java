// Stand-in for AndEngine's Scene (stubs/): keeps its children, background and update handlers,
// safe against the game's own threads, and ticks them all.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;

public class Scene extends Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	/**
	 * Starts null here, so getBackground gives null until setBackground is called; AndEngine's
	 * Scene starts with a black ColorBackground instead.
	 */
	private volatile ColorBackground mBackground;

	public ColorBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void attachChild(final Entity pEntity) {
		synchronized (this.mChildren) {
			this.mChildren.add(pEntity);
		}
	}

	public boolean detachChild(final Entity pEntity) {
		synchronized (this.mChildren) {
			return this.mChildren.remove(pEntity);
		}
	}

	public int getChildCount() {
		synchronized (this.mChildren) {
			return this.mChildren.size();
		}
	}

	public Entity getChild(final int pIndex) {
		synchronized (this.mChildren) {
			return this.mChildren.get(pIndex);
		}
	}

	public void sortChildren() {
		synchronized (this.mChildren) {
			Collections.sort(this.mChildren, new Comparator<Entity>() {
				@Override
				public int compare(final Entity pA, final Entity pB) {
					return pA.getZIndex() - pB.getZIndex();
				}
			});
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized (this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final IUpdateHandler[] handlers;
		synchronized (this.mUpdateHandlers) {
			handlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
		}
		for (final IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		final Entity[] children;
		synchronized (this.mChildren) {
			children = this.mChildren.toArray(new Entity[0]);
		}
		for (final Entity child : children) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
