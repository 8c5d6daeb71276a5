// Stand-in for AndEngine's IUpdateHandler (stubs/): something the engine calls on every tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
