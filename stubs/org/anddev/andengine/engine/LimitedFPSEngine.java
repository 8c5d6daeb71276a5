// Stand-in for AndEngine's LimitedFPSEngine (stubs/): an Engine that ticks at most pFramesPerSecond times a second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mTickMilliseconds = 1000 / Math.max(1, pFramesPerSecond);
	}
}
