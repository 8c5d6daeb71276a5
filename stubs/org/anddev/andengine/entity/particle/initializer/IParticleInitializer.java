// Stand-in for AndEngine's IParticleInitializer (stubs/): sets a new particle up as it is spawned.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
