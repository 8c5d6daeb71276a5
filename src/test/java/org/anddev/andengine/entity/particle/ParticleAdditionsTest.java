/*
 * Runs the wallpaper's particle initializers, modifiers and waterfall emitter inside a
 * ParticleSystem and checks what they set on each particle. Each system spawns 100 particles a
 * second, up to 50, so a first tick of 0.1 s spawns 10. New particles are aged and moved in the
 * tick that spawns them. Spawning is then switched off, so later ticks only age, move and remove
 * the particles already there.
 */
package org.anddev.andengine.entity.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.WaterfallParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.RainInitializer;
import org.anddev.andengine.entity.particle.initializer.RandomSpriteInitializer;
import org.anddev.andengine.entity.particle.initializer.RelativeRotationInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleStartInitializer;
import org.anddev.andengine.entity.particle.initializer.StopYInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityRotationInitializer;
import org.anddev.andengine.entity.particle.modifier.DeathYModifier;
import org.anddev.andengine.entity.particle.modifier.RelativeRotation2Modifier;
import org.anddev.andengine.entity.particle.modifier.ScaleCenterModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** The engine additions the wallpaper uses, run in a particle system as its groups run them. */
public class ParticleAdditionsTest {
	/**
	 * A 256 by 256 atlas cut into 2 × 2 tiles, so each tile is 128 wide.
	 */
	private final TiledTextureRegion tiles = new TiledTextureRegion(new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR), 0, 0, 256, 256, 2, 2);

	private ParticleSystem system(float y) {
		return new ParticleSystem(new RectangleParticleEmitter(0, y, 100, 0), 100, 100, 50, tiles, 2, 2);
	}

	@Test
	public void dropsFallUntilTheirStopLine() {
		ParticleSystem rain = system(0);
		// Depth runs from 0 at the smallest scale, 0.1, to 1 at the largest, 0.3, and the test
		// expects both speeds to follow it linearly: scale 0.2 gives depth 0.5, 150 down and -15
		// across.
		rain.addParticleInitializer(new RainInitializer(-10, -20, 100, 200, 0.1f, 0.3f));
		rain.addParticleInitializer(new StopYInitializer(150));
		rain.addParticleModifier(new DeathYModifier(0));
		rain.onUpdate(0.1f);
		assertEquals(10, rain.getParticleCount());
		for (Particle drop : rain.getParticles()) {
			float depth = (drop.getScaleX() - 0.1f) / 0.2f;
			assertEquals(100 + 100 * depth, drop.getPhysicsHandler().getVelocityY(), 0.01f);
			assertEquals(-10 - 10 * depth, drop.getPhysicsHandler().getVelocityX(), 0.01f);
		}
		rain.setParticlesSpawnEnabled(false);
		// Twenty more ticks make 2.1 s of life in all, so even the slowest drop, at 100 a second
		// from near y 0, reaches about 210, past the stop line at 150.
		for (int i = 0; i < 20; i++) rain.onUpdate(0.1f);
		assertEquals("every drop passed y 150 and died", 0, rain.getParticleCount());
	}

	@Test
	public void spritesRotationsAndScalesAreSetOnSpawn() {
		ParticleSystem system = system(0);
		system.addParticleInitializer(new RandomSpriteInitializer(2, 3, system.getTiledTextures()));
		system.addParticleInitializer(new RelativeRotationInitializer(10, 20));
		system.addParticleInitializer(new ScaleStartInitializer(2, 2));
		system.addParticleModifier(new RelativeRotation2Modifier(0, 12, 0, 1));
		system.addParticleModifier(new ScaleCenterModifier(0.5f, 1, 64, 0, 0, 1));
		system.onUpdate(0.1f);
		system.setParticlesSpawnEnabled(false);
		// Spawned in the first tick and aged in it, each particle has lived 0.1 + 0.4 = 0.5 s
		// after this tick.
		system.onUpdate(0.4f);
		for (Particle particle : system.getParticles()) {
			// Each texture must be one of the 128-wide tiles, and each rate must lie between 2 and
			// 3.
			assertEquals(64, particle.getTextureRegion().getWidth() / 2, 0);
			assertTrue(particle.getRate() >= 2 && particle.getRate() <= 3);
			// With life 0.5 the test expects rotation relative + 6 and scale 2 × (0.5 + 0.25) =
			// 1.5, the start scale 2 times a factor growing from 0.5 to 1 over one second.
			assertEquals(particle.mRelativeRotation + 12 * particle.getLifeTime(), particle.getRotation(), 0.01f);
			assertEquals(2 * (0.5f + 0.5f * particle.getLifeTime()), particle.getScaleX(), 0.01f);
		}
	}

	@Test
	public void slantedDropsLeanAlongTheirVelocity() {
		ParticleSystem system = system(0);
		system.addParticleInitializer(new VelocityRotationInitializer(100, 100, 100, 100));
		system.onUpdate(0.05f);
		// Equal speeds of 100 in x and y are expected to lean the particle by -45 degrees.
		assertEquals(-45, system.getParticles()[0].getRotation(), 0.01f);
	}

	@Test
	public void waterfallEmitterStaysInsideItsRectangleAndGathersInTheMiddle() {
		WaterfallParticleEmitter emitter = new WaterfallParticleEmitter(100, 50, 200, 10);
		float[] position = new float[2];
		int middle = 0;
		// Of 2000 positions, each must lie in the 200 by 10 rectangle around 100, 50, and more
		// than 1300 within 50 of its centre; an even spread would put about 1000 there.
		for (int i = 0; i < 2000; i++) {
			emitter.getPositionOffset(position);
			assertTrue(position[0] >= 0 && position[0] <= 200 && position[1] >= 45 && position[1] <= 55);
			if (Math.abs(position[0] - 100) < 50) middle++;
		}
		assertTrue("middle half: " + middle, middle > 1300);
	}
}
