package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import javax.microedition.khronos.opengles.GL10;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.WaterfallParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.initializer.RainInitializer;
import org.anddev.andengine.entity.particle.initializer.RandomSpriteInitializer;
import org.anddev.andengine.entity.particle.initializer.RelativeRotationInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleNoCenterInitializer;
import org.anddev.andengine.entity.particle.initializer.ScaleStartInitializer;
import org.anddev.andengine.entity.particle.initializer.StopYInitializer;
import org.anddev.andengine.entity.particle.initializer.ToneColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityRotationInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.DeathYModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RelativeRotation2Modifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

/**
 * Live wallpaper service that builds and re-lays out a fixed table of particle groups. It also
 * listens for shared preference changes.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService
implements SharedPreferences.OnSharedPreferenceChangeListener
{

	public static boolean DEBUG = false;

	/**
	 * Scale factor used for the glow band and the waterfall groups (2, 21 to 25). It moves their
	 * emitters and scales their particles.
	 */
	private float ActualZoom;
	/**
	 * Multiplier on cameraWidth that gives emitter widths (RectWidth). For example, 480 * 2 gives
	 * 960 pixels, which lets emitters cover more than the visible camera width.
	 */
	private float oversize;

	ActualSceneSetting ActualScene;

	SettingsCLS Settings;

	float cameraWidth;
	float cameraHeight;

	/**
	 * Indexed by group number, 0 to 25. Several groups borrow texture regions from lower indices,
	 * so the slot order is fixed.
	 */
	private MyParticlesStruct[] MyParticles;

	/**
	 * Set at the end of InitBaseParticles to the number of groups built. With the code below this
	 * is 26.
	 */
	int NumOfScenes;

	public enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
		BONUS1
	}

	// Creates every particle group on first call; on later calls re-positions the emitters
	// and rebuilds the initializers/modifiers of the existing groups.
	void InitBaseParticles() {
		float RectWidth;
		float CenterX;
		float CenterY;
		float ParticlesRate;

		int ParNum;      // current index into MyParticles
		int emitNum;     // current emitter within a particle group

		ParNum = 0;
		if (DEBUG) Debug.d("InitBaseParticel : " + (int)cameraWidth + " cameraHeight: "+(int)cameraHeight +" oversize:" + oversize);
		if (DEBUG) Debug.d("OnLoad: cameraWidth: " + (int)cameraWidth + " cameraHeight: "+(int)cameraHeight);

		//=================================
		//Begin: clouds (cloud.png) - 0
		CenterX = (int)(cameraWidth/2+34);
		RectWidth = (int)(cameraWidth*oversize);

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "cloud.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);

			// Spawn rates and the particle cap scale with the emitter width. With RectWidth 960,
			// the full-graphics rates are about 0.53 to 0.55 per second, and the cap is (int)(1.6
			// * 20) = 32. The LowGraphics branch uses a larger divisor, so fewer clouds appear.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-128,RectWidth,1), RectWidth/1800, RectWidth/1750, (int)((RectWidth/600)*20), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-128,RectWidth,1), RectWidth/1500, RectWidth/1400, (int)((RectWidth/1000)*20), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			// Additive blending (SRC_ALPHA, ONE) brightens whatever lies underneath, so
			// overlapping clouds glow rather than occlude.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			// On later calls the emitter already exists as a RectangleParticleEmitter, and only
			// its geometry is refreshed to the current camera size.
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-cameraHeight/11-128);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			// reset() drops any live particles, so the rebuilt initializers apply to every
			// particle from now on.
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// RandomSpriteInitializer picks a tile from the region, which is 1 by 1 here, so every
		// cloud uses the same image.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// X velocity is always negative, between -10 and -30, so clouds drift left. Y velocity is
		// cameraHeight/17 downward. On an 800-pixel screen that is about 47 pixels per second.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10, -30, cameraHeight/17, cameraHeight/17));
		// The upward acceleration of -cameraHeight/400 slowly brakes the downward drift. At 800
		// pixels that is -2 pixels per second squared.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0, 0, -cameraHeight/400,-cameraHeight/400));
		// Pairs with DeathYModifier(0) below. Together they bound each particle's vertical travel,
		// so particles do not outlive the screen.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));

		// 800 pixels of height is the reference size. A 400-pixel screen gives 0.5, which halves
		// all scales.
		float ParScaleRate = cameraHeight/800f;
		float ParMaxAge = 10.0f;
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(1.6f*ParScaleRate, 0.5f*ParScaleRate, 0, ParMaxAge));
		// Fades in over the first 20% of life, which is 2 seconds of 10, then fades out over the
		// rest. Both steps share the 0.5 peak so there is no jump in alpha.
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.5f, 0, ParMaxAge*0.2f));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.5f, 0, ParMaxAge*0.2f, ParMaxAge));
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		// The z-index decides draw order against the other groups. Groups that share index 3 (0,
		// 7, 10, 15) have no defined order among themselves.
		MyParticles[ParNum].particleSystem[0].setZIndex(3);

		ParNum++;

		//=================================
		//Begin: flares (Flare7.png) - 1

		CenterX = (int)(cameraWidth/2+34); CenterY = (int)(cameraHeight/2);
		// Group 1 must be built before group 3, because group 3 reuses this Flare7 texture region.
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		ParScaleRate = cameraHeight/700f;
		// Keeps flares from shrinking too far on small screens. At 300 pixels high, 300/700 ≈ 0.43
		// is raised to 0.6.
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[0], this, "Flare7.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			// The emitter covers the whole camera height, so flares appear anywhere on screen.
			// With RectWidth 960, the cap is (int)(960/30) * 5 + 100 = 260. The int cast truncates
			// before the multiply.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX-64,CenterY,RectWidth,cameraHeight), RectWidth/40, RectWidth/39, (int)(RectWidth/30)*5+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX-64,CenterY);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(cameraHeight);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(2, 6, -3, -4));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.9f, 0.9f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.4f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.1f, 0.9f));
		ParMaxAge = 5.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// Grows until 60% of life (3 of 5 seconds). The second modifier then shrinks the particle
		// to zero at the same 0.2 scale where this one ends, so there is no visible jump.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.02f*ParScaleRate, 0.2f*ParScaleRate, 0, ParMaxAge*0.6f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.2f*ParScaleRate, 0, ParMaxAge*0.6f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(0);

		ParNum++;

		//=================================
		//Begin: glow (Glow2.png) - 2
		CenterX = (int)(cameraWidth/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// ActualZoom also enters this scale. The 0.4 floor keeps glow visible when the zoom is
		// small.
		ParScaleRate = cameraHeight/900f * ActualZoom;
		if (ParScaleRate < 0.4f) ParScaleRate = 0.4f;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[0], this, "Glow2.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			// In autumn the glow band sits lower on screen (0.8 of the height, not 0.6) and is
			// half as tall. The season is read only when the group is created or re-laid out, not
			// per frame.
			if (ActualScene.ActualSeason == Seasons.AUTUMN)
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight*ComputeZoomY(0.8f),1.2f*RectWidth,cameraHeight*0.25f * ActualZoom), RectWidth/80, RectWidth/79, (int)(RectWidth/79)*8 + 100, MyParticles[ParNum].particleTextureRegion[0]);
			else
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight*ComputeZoomY(0.6f),1.2f*RectWidth,cameraHeight*0.5f * ActualZoom), RectWidth/80, RectWidth/79, (int)(RectWidth/79)*8 + 100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			// The same season split as at creation, so the band tracks any season change that
			// happened before this call.
			if (ActualScene.ActualSeason == Seasons.AUTUMN) {
				RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
				RectEmitter.setCenter(CenterX,cameraHeight*ComputeZoomY(0.8f));
				RectEmitter.setWidth(RectWidth);
				RectEmitter.setHeight(cameraHeight*0.25f * ActualZoom);
			}
			else {
				RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
				RectEmitter.setCenter(CenterX,cameraHeight*ComputeZoomY(0.6f));
				RectEmitter.setWidth(RectWidth);
				RectEmitter.setHeight(cameraHeight*0.5f * ActualZoom);
			}
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// The glow group gets no RotationInitializer, unlike the flare group.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(-30,30, -5, 2));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1.0f, 0.8f, 0.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.7f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.5f, 0.9f));
		ParMaxAge = 8.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.02f*ParScaleRate, 0.1f*ParScaleRate, 0, ParMaxAge*0.6f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.1f*ParScaleRate, 0, ParMaxAge*0.6f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		// Z-index 20 draws glow above clouds and flares.
		MyParticles[ParNum].particleSystem[emitNum].setZIndex(20);

		ParNum++;

		//=================================
		//Begin: sun flare and sun rays - 3
		CenterY = (int)(cameraHeight/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// The 1.0 floor means the sun never scales below its base on short screens. At 240 pixels,
		// 240/300 = 0.8 is raised to 1.
		ParScaleRate = cameraHeight/300f;
		if (ParScaleRate < 1) ParScaleRate = 1;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			// The number of sun systems depends on LowGraphics at creation time. Rays exist only
			// when that array has a second slot. The later branches check the same flag before
			// touching slot 1.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem = new ParticleSystem[2];
			else
				MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			// Texture arrays always have two slots. Slot 0 stays empty, because the sun flare
			// borrows group 1's region.
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[2];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[2];

			// Reuses MyParticles[1].particleTextureRegion[0] (Flare7). This is why group 1 has to
			// be built first.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new PointParticleEmitter(CenterX,CenterY/3), 4, 4, (int)(RectWidth/79)*8+100, MyParticles[1].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			if (!Settings.LowGraphics) {
				// A 512 by 16 atlas holds a thin ray strip. It is loaded with premultiplied alpha.
				MyParticles[ParNum].particleTexture[1] = new BitmapTextureAtlas( 512 , 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				MyParticles[ParNum].particleTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[1], this, "sun_rays3.png", 0, 0);
				this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[1]);
				emitNum = 1;
				// The rays emit from a point 60 pixels below the screen middle, at a fixed rate of
				// 2 per second with a cap of 200.
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new PointParticleEmitter(CenterX,CenterY+60), 2, 2, 200, MyParticles[ParNum].particleTextureRegion[1]);
				MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			}
			// emitNum returns to 0 so that the shared settings below go to the sun flare, not the
			// rays.
			emitNum = 0;
		}
		else
		{
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
			if (!Settings.LowGraphics) {
				MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
				MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
				MyParticles[ParNum].particleSystem[1].reset();
			}
		}

		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.5f, 0.5f, 0.1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		ParMaxAge = 2.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// The flare grows from 0.16 to 1.0 of ParScaleRate while fading from 1 to 0 over its
		// 2-second life.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.16f*ParScaleRate, 1.0f*ParScaleRate, 0, ParMaxAge*1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(1, 0, 0, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(10);
		// This must match the array size chosen at creation. Slot 1 is only filled when
		// LowGraphics was false.
		if (!Settings.LowGraphics) {
			emitNum = 1;
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RelativeRotationInitializer(-360.0f, 360.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1f, 0.7f, 0.3f));

			ParMaxAge = 4.0f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			// Ray alpha peaks at 0.13 at half life (2 of 4 seconds), so the rays stay faint even
			// where they overlap additively.
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.13f, 0, ParMaxAge*0.5f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.13f, 0, ParMaxAge*0.5f, ParMaxAge*1));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(1.5f*ParScaleRate, 7.5f*ParScaleRate, 0, ParMaxAge*1f));
			// RelativeRotation2Modifier is given 0 to 12 over the whole life, together with the
			// random start angle from RelativeRotationInitializer.
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new RelativeRotation2Modifier(0, 12, 0, ParMaxAge*1f));
			MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

			MyParticles[ParNum].particleSystem[emitNum].setZIndex(14);
		}

		ParNum++;

		//=================================
		//Begin: empty group - 4
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
		}

		ParNum++;

		//=================================
		//Begin: falling glow particles (texture of group 2) - 5
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		ParScaleRate = cameraHeight/600f;
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;
		// Borrows group 2's Glow2 region. Group 2 must already exist.
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			// The emitter is 200 pixels above the screen, and the rate is 0.25 to 0.7 per second.
			// With RectWidth 960, the cap is (int)(960/79) * 8 + 10 = 106.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-200,RectWidth,10), 0.25f, 0.7f, (int)(RectWidth/79)*8 + 10, MyParticles[2].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-200);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(10);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// Both velocity components are positive and scale with height. On an 800-pixel screen,
		// particles fall down and to the right at about 267 to 533 pixels per second sideways and
		// 400 to 533 pixels per second down.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(cameraHeight/3, cameraHeight/1.5f, cameraHeight/2, cameraHeight/1.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1f, 1f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0, 360));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.5f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.6f, 0.9f));
		ParMaxAge = 1.7f;

		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// The start value 0 * ParMaxAge is 0, so this alpha ramp spans the full 1.7-second life.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.5f, 1f, 0*ParMaxAge, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.01f*ParScaleRate, 0.1f*ParScaleRate, 0, ParMaxAge*0.9f));
		// Shrinks to zero between 90% and 95% of life. The particle is invisible for its last 5%,
		// before ExpireModifier removes it.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.1f*ParScaleRate, 0.0f*ParScaleRate, ParMaxAge*0.9f, ParMaxAge*0.95f));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(2);

		ParNum++;

		//=================================
		//Begin: Moon Phases - 6
		if (MyParticles[ParNum] == null)
		{
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;

			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 1024 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "MoonPhase.png", 0, 0, 4, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);

			MyParticles[ParNum].TiledSprite = new TiledSprite[1];
			// Starts at y = -500, above the view. SetMoonPhase is what places it.
			MyParticles[ParNum].TiledSprite[0] = new TiledSprite(cameraWidth/2, -500, MyParticles[ParNum].particleTiledTextureRegion[0]);
			// Scale is cameraHeight/1200 times the user's MoonSize. With a 600-pixel height and
			// MoonSize 1, that is 0.5.
			MyParticles[ParNum].TiledSprite[0].setScale(((cameraHeight/1200) * Settings.MoonSize));
			// MoonPhase picks the tile index. It must lie within the 0 to 7 range of the 4 by 2
			// grid.
			MyParticles[ParNum].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);
			MyParticles[ParNum].SpriteAttached = new boolean[1];
			// Tracks whether the sprite is in the scene, so that attaching or detaching elsewhere
			// is not repeated.
			MyParticles[ParNum].SpriteAttached[0] = false;
		}
		else
		{
			MyParticles[ParNum].TiledSprite[0].setScale(((cameraHeight/1200) * Settings.MoonSize));
			MyParticles[ParNum].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);
		}
		// Runs on every call, after the sprite exists, so a changed phase or size shows without
		// rebuilding it.
		SetMoonPhase(true,null);
		MyParticles[ParNum].TiledSprite[0].setZIndex(1);

		ParNum++;

		//=================================
		//Begin: dark clouds (texture of group 0) - 7
		CenterX = (int)(cameraWidth/2-128);
		RectWidth = (int)(cameraWidth*oversize);

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];

			// Fixed rates (0.3 to 0.7, or 0.1 to 0.3 in LowGraphics) and a cap of 20 do not scale
			// with width, unlike group 0.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/4.6f-128,RectWidth-60,1), 0.3f, 0.7f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/4.6f-128,RectWidth-60,1), 0.1f, 0.3f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			// Normal alpha blending, not additive, so these clouds darken what lies behind them.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-cameraHeight/4.6f-128);
			RectEmitter.setWidth(RectWidth-60);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
		// A 0.6 grey tint, combined with normal blending, makes these clouds darker than group 0.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ColorInitializer(0.6f, 0.6f, 0.6f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10, -30, cameraHeight/17, cameraHeight/17));
		// Brakes harder than group 0: cameraHeight/300 against cameraHeight/400.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0, 0, -cameraHeight/300,-cameraHeight/300));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));

		ParScaleRate = cameraHeight/800f;
		ParMaxAge = 16.0f;
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(2.0f*ParScaleRate, 1.3f*ParScaleRate, 0, ParMaxAge));
		// Full opacity is reached at 20% of the 16-second life, which is 3.2 seconds.
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 1, 0, ParMaxAge*0.2f));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(1, 0, ParMaxAge*0.2f, ParMaxAge));
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[0].setZIndex(3);

		ParNum++;

		//=================================
		//Begin: rain drops (drop2.png) - 8

		CenterX = (int)(cameraWidth/2+200);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		ParScaleRate = cameraHeight/800f;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[0], this, "drop2.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			// With RectWidth 960, the rate is 960/11 ≈ 87 to 96 per second, and the cap is
			// (int)(960/10) * 5 = 480.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-200,150+RectWidth,cameraHeight*0.2f), RectWidth/11, RectWidth/10.0f, (int)(RectWidth/10)*5, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// Two initializer slots are kept so the rain and rotation initializers stay reachable
			// after they are added.
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[2];
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-200);
			RectEmitter.setWidth(150+RectWidth);
			RectEmitter.setHeight(cameraHeight*0.2f);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// A new RainInitializer replaces the stored one on each call. The stored reference is
		// always the one currently in the system.
		MyParticles[ParNum].pParticleInitializer[0] = (IParticleInitializer)new RainInitializer(-cameraHeight/5,-cameraHeight/4.5f,cameraHeight/5,cameraHeight/1.3f, 0.1f*ParScaleRate, 0.3f*ParScaleRate);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
		// RotationInitializer(13) is a single value, so every drop has the same tilt.
		MyParticles[ParNum].pParticleInitializer[1] = (IParticleInitializer)new RotationInitializer(13);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[1]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight));

		ParMaxAge = 3.0f;
		// There is no alpha or scale modifier. Drops end through DeathYModifier or after 3
		// seconds.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(22);

		ParNum++;

		//=================================
		//Begin: slanted rain (texture of group 8) - 9
		emitNum = 0;

		ParScaleRate = cameraHeight/800f;
		if (ParScaleRate < 0.5f) ParScaleRate = 0.5f;
		// The emitter width comes from the background picture's width times its X scale, not from
		// oversize. ActualScene.ActualPicture must therefore be set before the first call.
		if (MyParticles[ParNum] == null) {
			// widen the emitter by the horizontal shift of the slanted drops
			CenterX = (cameraWidth/2);
			RectWidth = ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX();
			float alfa = 0.6f;
			// Drops that slant at 0.6 radians drift sideways by tan(0.6) * (cameraHeight + 100).
			// At 800 pixels this is about 0.684 * 900 ≈ 616 pixels. The emitter grows by that
			// amount and its center moves left by half of it, so slanted drops still cover the
			// picture.
			float shiftx = (float)Math.tan(alfa)*(cameraHeight+100);
			RectWidth = RectWidth + shiftx;
			CenterX = CenterX - shiftx/2;
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			// Rates here still come from cameraWidth * oversize, even though the emitter width
			// comes from the picture. With 960, full graphics emits 240 to 320 per second, with a
			// cap of (int)(960/3) * 4 = 1280.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-100,RectWidth,cameraHeight*0.2f), cameraWidth*oversize/4, cameraWidth*oversize/3.0f, (int)(cameraWidth*oversize/3)*4, MyParticles[8].particleTextureRegion[0]);
			else
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-100,RectWidth,cameraHeight*0.1f), cameraWidth*oversize/11, cameraWidth*oversize/10.0f, (int)(cameraWidth*oversize/9)*4, MyParticles[8].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			CenterX = (cameraWidth/2);
			RectWidth = ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX();
			float alfa = 0.6f;
			float shiftx = (float)Math.tan(alfa)*(cameraHeight+100);
			RectWidth = RectWidth + shiftx;
			CenterX = CenterX - shiftx/2;
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-100);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(cameraHeight*0.1f);

			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// VelocityRotationInitializer takes height-scaled speeds. On an 800-pixel screen these are
		// about 615 to 1143 pixels per second.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityRotationInitializer(cameraHeight/1.3f, cameraHeight/1.3f, cameraHeight/1.2f, cameraHeight/0.7f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(13));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.1f*ParScaleRate,0.3f*ParScaleRate));

		ParMaxAge = 1.5f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// Fades in over the first 10% of the 1.5-second life and out over the last 10%. Alpha
		// holds at 0.7 in between.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0f, 0.7f, 0f*ParMaxAge, 0.1f*ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.7f, 0f, 0.9f*ParMaxAge, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(22);

		ParNum++;

		//=================================
		//Begin: lightning (ElectricGroup1.png) - 10
		CenterX = (int)(cameraWidth/2)-128;
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "ElectricGroup1.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			// Cap of 1 with a rate of 100: a single bolt at a time. OneTimeEmitt and EmittEnd
			// below are set on the system right after this.
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight*0.3f-128,RectWidth,cameraHeight*0.1f), 100, 100f, 1, MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,cameraHeight*0.3f-128);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(cameraHeight*0.1f);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.9f, 0.7f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[emitNum].getTiledTextures()));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(30, 60));
		// Bolts are smaller in winter and in BONUS1 (height/700 against height/500). The
		// initializer is stored so it stays reachable.
		if ((ActualScene.ActualSeason == Seasons.WINTER) || (ActualScene.ActualSeason == Seasons.BONUS1)) {
			MyParticles[ParNum].pParticleInitializer[0] = (IParticleInitializer)new ScaleNoCenterInitializer(cameraHeight/700);
		}
		else {
			MyParticles[ParNum].pParticleInitializer[0] = (IParticleInitializer)new ScaleNoCenterInitializer(cameraHeight/500);
		}
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);

		ParMaxAge = 0.7f;
		// Lifetime is randomized between 0.7/1.2 ≈ 0.58 seconds and 0.7 seconds.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge/1.2f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.0f, 0.8f, 0.0f, ParMaxAge*0.3f));
		// The last fade runs from 70% of the maximum age to the end. The middle 30 to 70% keeps
		// the alpha reached by the first ramp.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.8f, 0.1f, ParMaxAge*0.7f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);
		MyParticles[ParNum].particleSystem[emitNum].OneTimeEmitt = 1;
		MyParticles[ParNum].particleSystem[emitNum].EmittEnd = 1;

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(3);
		// These per-group timing arrays are recreated on every call. The previous Time and
		// RandTime values are lost.
		MyParticles[ParNum].RandTime = new int[1];
		MyParticles[ParNum].Time = new long[1];
		// Random interval between 1500 and 5500. Time starts at 0.
		MyParticles[ParNum].RandTime[0] = MathUtils.random(1500, 5500);
		MyParticles[ParNum].Time[0] = 0;
		ParNum++;

		//=================================
		//Begin: empty group - 11
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
		}

		ParNum++;

		//=================================
		//Begin: fog (whitecloud.png) - 12
		CenterX = (int)(cameraWidth/2);
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/800f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "whitecloud.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);

			// The rate scales with width. With RectWidth 960, full graphics emits about 2.29 to
			// 2.4 per second with a cap of (int)(2.4 * 15) = 36. The LowGraphics cap is (int)(0.4
			// * 15) = 6.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX-64,cameraHeight*0.6f,RectWidth,cameraHeight*0.6f), RectWidth/420, RectWidth/400, (int)((RectWidth/400)*15), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX-64,cameraHeight*0.6f,RectWidth,cameraHeight*0.6f), RectWidth/2420, RectWidth/2400, (int)((RectWidth/2400)*15), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			// Normal alpha blending, so the fog veils the scene instead of brightening it.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX-64,cameraHeight*0.6f);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(cameraHeight*0.6f);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(-3, 3, -3, 1));
		// LowGraphics fog uses larger particles, a shorter life and a higher peak alpha (0.45),
		// which makes up for the lower count.
		if (!Settings.LowGraphics)
			MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ScaleInitializer(1.5f*ParScaleRate,2.5f*ParScaleRate));
		else
			MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ScaleInitializer(2.0f*ParScaleRate,2.8f*ParScaleRate));
		if (!Settings.LowGraphics)
			ParMaxAge = 8.0f;
		else
			ParMaxAge = 5.0f;

		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		if (!Settings.LowGraphics) {
			MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.35f, 0, ParMaxAge*0.35f));
			MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0, ParMaxAge*0.35f, ParMaxAge));
		}
		else {
			MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.45f, 0, ParMaxAge*0.35f));
			MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.45f, 0, ParMaxAge*0.35f, ParMaxAge));
		}
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[0].setZIndex(25);

		ParNum++;

		//=================================
		//Begin: Snowflakes system (Snow1.png) - 13
		CenterX = (int)(cameraWidth/2)-32;
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// Rate is width/20. With 960 this is 48 per second, and the cap is 6 * 48 + 100 = 388.
		ParticlesRate = RectWidth/20;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "Snow1.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-30,RectWidth-60,1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate + 100), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// Slots for the velocity and acceleration initializers, so they stay reachable after
			// they are added.
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[2];
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-30);
			RectEmitter.setWidth(RectWidth-60);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();
		}
		ParScaleRate = cameraHeight/800f;
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;
		// Falls at cameraHeight/7 to /4. On an 800-pixel screen that is about 114 to 200 pixels
		// per second, with a sideways jitter of ±30.
		MyParticles[ParNum].pParticleInitializer[0] = (IParticleInitializer)new VelocityInitializer(-30,30, cameraHeight/7, cameraHeight/4);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ToneColorInitializer(0.5f,1));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[emitNum].getTiledTextures()));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);
		// Zero acceleration. Only the stored instance can change it, because this is the object
		// held in the system.
		MyParticles[ParNum].pParticleInitializer[1] = (IParticleInitializer)new AccelerationInitializer(0, 0, 0, 0);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[1]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.1f*ParScaleRate, 0.6f*ParScaleRate));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight));
		ParMaxAge = 6.0f;

		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
		// Fades only during the last 20% of the 6-second life.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(1, 0, ParMaxAge*0.8f, ParMaxAge*1f));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(22);

		ParNum++;

		//=================================
		//Begin: empty group, recreated on every call - 14
		MyParticles[ParNum] = new MyParticlesStruct();
		MyParticles[ParNum].ID = ParNum;

		ParNum++;

		//=================================
		//Begin: light clouds (texture of group 0) - 15
		CenterX = (int)(cameraWidth/2-128);
		RectWidth = (int)(cameraWidth*oversize);

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];

			// With RectWidth 960, full graphics emits about 0.61 to 0.8 per second, and the cap is
			// (int)(1.2 * 10) = 12.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-80,RectWidth,1), RectWidth/1580, RectWidth/1200, (int)((RectWidth/800)*10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-80,RectWidth,1), RectWidth/2580, RectWidth/2200, (int)((RectWidth/1800)*10), MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-cameraHeight/11-80);
			RectEmitter.setWidth(RectWidth-60);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10, -30, cameraHeight/17, cameraHeight/17));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0, 0, -cameraHeight/400,-cameraHeight/400));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));

		ParScaleRate = cameraHeight/800f;
		ParMaxAge = 10.0f;
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new DeathYModifier(0));
		// Shrinks from 1.8 to 0.3 of the scale over 10 seconds. Peak alpha is 0.35, lighter than
		// group 0's 0.5.
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(1.8f*ParScaleRate, 0.3f*ParScaleRate, 0, ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.35f, 0, ParMaxAge*0.2f));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0, ParMaxAge*0.2f, ParMaxAge));
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[0].setZIndex(3);

		ParNum++;

		//=================================
		//Begin: Birds - 16
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[5];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[5];
			MyParticles[ParNum].AnimFace = new AnimatedSprite[5];
			MyParticles[ParNum].AnimSpriteAttached = new boolean[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimX = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimY = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimStepX = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimActive = new int[MyParticles[ParNum].AnimFace.length];

			for (emitNum = 0; emitNum < MyParticles[ParNum].AnimFace.length; emitNum++) {
				MyParticles[ParNum].particleTexture[emitNum] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
				MyParticles[ParNum].particleTiledTextureRegion[emitNum] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[emitNum], this, "bird.png", 0, 0, 5, 5);
				this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[emitNum]);
				// Placed far off screen at x = -50000, hidden, with animation stopped. A later
				// step has to move and show them.
				MyParticles[ParNum].AnimFace[emitNum] = new AnimatedSprite(-50000f, 200f, MyParticles[ParNum].particleTiledTextureRegion[emitNum]);
				MyParticles[ParNum].AnimFace[emitNum].stopAnimation();
				MyParticles[ParNum].AnimStepX[emitNum] = 1f;
				MyParticles[ParNum].AnimFace[emitNum].setVisible(false);
				MyParticles[ParNum].AnimFace[emitNum].setZIndex(4);
				MyParticles[ParNum].AnimSpriteAttached[emitNum] = false;
				MyParticles[ParNum].AnimActive[emitNum] = 0;
			}
		}
		else
		{
			for (emitNum = 0; emitNum < MyParticles[ParNum].AnimFace.length; emitNum++) {
				// A re-layout only parks the birds off screen again and resets their step. Their
				// visibility and attached flags are left as they are.
				MyParticles[ParNum].AnimFace[emitNum].setPosition(-50000f, 200f);
				MyParticles[ParNum].AnimStepX[emitNum] = 1f;
			}
		}
		ParNum++;

		//=================================
		//Begin: sun flare (Flare5.png) - 17
		CenterY = (int)(cameraHeight/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// A smaller divisor than group 3 (250 against 300) gives a larger flare. The scale never
		// drops below 1.
		ParScaleRate = cameraHeight/250f;
		if (ParScaleRate < 1) ParScaleRate = 1;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[0], this, "Flare5.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new PointParticleEmitter(CenterX,CenterY/3), 4, 4, (int)(RectWidth/79)*8+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.3f, 0.3f, 0.1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		ParMaxAge = 2.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.16f*ParScaleRate, 1.0f*ParScaleRate, 0, ParMaxAge*1f));
		// Peak alpha is 0.4 at 30% of life, dimmer than group 3's flare, which starts at 1.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.4f, 0, ParMaxAge*0.3f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.4f, 0, ParMaxAge*0.3f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(10);

		ParNum++;
		//=================================
		//Begin: sparkles (Flare8.png), 4 emitters - 18
		CenterX = (int)(cameraWidth/2-64);
		RectWidth = (int)(cameraWidth*oversize);

		ParScaleRate = cameraHeight/900f;
		if (ParScaleRate < 0.3f) ParScaleRate = 0.3f;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[4];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];

			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 128 , 128, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[0], this, "Flare8.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			// The main band is 1.1 * RectWidth wide. With 960, its rate is 9.6 per second and its
			// cap is (int)(960/50) * 3 + 100 = 157.
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight-cameraHeight*0.07f-64,1.1f*RectWidth,cameraHeight*0.1f), RectWidth/100, RectWidth/100, (int)(RectWidth/50)*3+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			// The narrow side emitters run at RectWidth/600, which is 1.6 per second at 960.
			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(new RectangleParticleEmitter(CenterX+0.25f*RectWidth,cameraHeight-cameraHeight*0.17f-64,RectWidth/12,cameraHeight*0.3f), RectWidth/600, RectWidth/600, (int)(RectWidth/300)*3+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			MyParticles[ParNum].particleSystem[2] = new ParticleSystem(new RectangleParticleEmitter(CenterX-0.13f*RectWidth,cameraHeight-cameraHeight*0.18f-64,0.3f*RectWidth,cameraHeight*0.1f), RectWidth/500, RectWidth/500, (int)(RectWidth/250)*3+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			MyParticles[ParNum].particleSystem[3] = new ParticleSystem(new RectangleParticleEmitter(CenterX+0.42f*RectWidth,cameraHeight-cameraHeight*0.20f-64,RectWidth/10,cameraHeight*0.3f), RectWidth/600, RectWidth/600, (int)(RectWidth/300)*3+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[3].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			emitNum = 0;
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter.setCenter(CenterX,cameraHeight-cameraHeight*0.07f-64);
			RectEmitter.setWidth(1.1f*RectWidth);
			RectEmitter.setHeight(cameraHeight*0.1f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();

			emitNum = 1;
			RectangleParticleEmitter RectEmitter1 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter1.setCenter(CenterX+0.25f*RectWidth,cameraHeight-cameraHeight*0.17f-64);
			RectEmitter1.setWidth(RectWidth/12);
			RectEmitter1.setHeight(cameraHeight*0.3f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();

			emitNum = 2;
			RectangleParticleEmitter RectEmitter2 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter2.setCenter(CenterX-0.13f*RectWidth,cameraHeight-cameraHeight*0.18f-64);
			RectEmitter2.setWidth(0.3f*RectWidth);
			RectEmitter2.setHeight(cameraHeight*0.1f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();

			emitNum = 3;
			RectangleParticleEmitter RectEmitter3 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter3.setCenter(CenterX+0.42f*RectWidth,cameraHeight-cameraHeight*0.20f-64);
			RectEmitter3.setWidth(RectWidth/10);
			RectEmitter3.setHeight(cameraHeight*0.3f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();
		}

		// The loop covers every slot in the array. It relies on all four systems being created
		// above.
		for (emitNum = 0; emitNum < MyParticles[ParNum].particleSystem.length; emitNum++) {
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RelativeRotationInitializer(-360.0f, 360.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.02f*ParScaleRate,0.1f*ParScaleRate));
			ParMaxAge = 1.5f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.5f, 0, ParMaxAge*0.5f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.5f, 0, ParMaxAge*0.5f, ParMaxAge));
			// The relative rotation runs from 0 to 45 over the 1.5-second life.
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new RelativeRotation2Modifier(0, 45, 0, ParMaxAge*1f));
			MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

			MyParticles[ParNum].particleSystem[emitNum].setZIndex(20);
		}

		ParNum++;
		//=================================
		//Begin: snowflakes falling from 3 spots (texture of group 13) - 19
		CenterX = (int)(cameraWidth/2)-32;
		RectWidth = (int)(cameraWidth*oversize);

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[3];

			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(CenterX-0.2f*RectWidth,cameraHeight-cameraHeight*0.55f-32,0.15f*RectWidth,cameraHeight*0.05f), 0.1f, 0.5f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
			// Normal alpha blending, unlike the additive snowflakes of group 13.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(new RectangleParticleEmitter(
					CenterX+0.245f*RectWidth,cameraHeight-cameraHeight*0.30f-32,0.1f*RectWidth,cameraHeight*0.07f), 0.2f, 0.3f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			MyParticles[ParNum].particleSystem[2] = new ParticleSystem(new RectangleParticleEmitter(
					CenterX+0.42f*RectWidth,cameraHeight-cameraHeight*0.33f-32,0.12f*RectWidth,cameraHeight*0.07f), 0.2f, 0.4f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			emitNum = 0;
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter.setCenter(CenterX-0.2f*RectWidth,cameraHeight-cameraHeight*0.55f-32);
			RectEmitter.setWidth(0.15f*RectWidth);
			RectEmitter.setHeight(cameraHeight*0.05f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();

			emitNum = 1;
			RectangleParticleEmitter RectEmitter1 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter1.setCenter(CenterX+0.245f*RectWidth,cameraHeight-cameraHeight*0.30f-32);
			RectEmitter1.setWidth(0.1f*RectWidth);
			RectEmitter1.setHeight(cameraHeight*0.07f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();

			emitNum = 2;
			RectangleParticleEmitter RectEmitter2 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[emitNum].getParticleEmitter());
			RectEmitter2.setCenter(CenterX+0.42f*RectWidth,cameraHeight-cameraHeight*0.33f-32);
			RectEmitter2.setWidth(0.12f*RectWidth);
			RectEmitter2.setHeight(cameraHeight*0.07f);

			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[emitNum].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[emitNum].reset();
		}
		ParScaleRate = cameraHeight/800f;
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;
		// This array is recreated on each call, one color initializer per spot, and stays parallel
		// to particleSystem.
		MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[MyParticles[ParNum].particleSystem.length];

		for (emitNum = 0; emitNum < MyParticles[ParNum].particleSystem.length; emitNum++) {
			MyParticles[ParNum].pParticleInitializer[emitNum] = (IParticleInitializer)new ColorInitializer(0.9f, 0.9f, 0.9f);
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[emitNum]);
			// All spots take tiles from system 0's textures. All three share the same region, so
			// the result is identical.
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(0, 0, cameraHeight/6, cameraHeight/6));
			// Strong downward acceleration (cameraHeight/2). Flakes fall quickly out of the spots.
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AccelerationInitializer(0, 0, cameraHeight/2,cameraHeight/2));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.7f*ParScaleRate,0.9f*ParScaleRate));
			// The first spot sits higher, so it gets a stop line at 0.7 of the height. The others
			// use 0.9.
			if (emitNum == 0) MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight*0.7f));
			else MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight*0.9f));
			ParMaxAge = 2.0f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
			// Fades in over the first 5% of life (0.1 seconds) and out over the last 20%.
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 1, 0, ParMaxAge*0.05f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(1, 0, ParMaxAge*0.8f, ParMaxAge*1f));
			MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);
			MyParticles[ParNum].particleSystem[emitNum].setZIndex(22);
		}
		ParNum++;
		//=================================
		//Begin: empty group - 20
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
		}

		ParNum++;

		//=================================
		//Begin: waterfall splashes and spray (Splash4.png, whitecloud1.png) - 21
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		// Waterfall groups scale by height over 1024 pixels times ActualZoom. At 512 pixels with
		// zoom 1, this gives 0.5.
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		ParticlesRate = 7f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[4];
			// Groups 22 to 25 reuse both of these regions: index 0 for splashes and index 1 for
			// spray. Group 21 must come first.
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[2];
			MyParticles[ParNum].particleTiledTextureRegion = new TiledTextureRegion[2];

			// Premultiplied-alpha textures match the (ONE, ONE_MINUS_SRC_ALPHA) blend used by the
			// systems below.
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 256 , 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "Splash4.png", 0, 0, 2, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			MyParticles[ParNum].particleTexture[1] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			MyParticles[ParNum].particleTiledTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[1], this, "whitecloud1.png", 0, 0, 2, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[1]);

			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			// first waterfall: splashes and spray above them
			float PosX = CenterX + (cameraWidth*oversize*0.325f);
			float PosY  = cameraHeight*(1-0.7f*ActualZoom);
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/45, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// The spray emitter sits 90 pixels above and 64 pixels left of its splash emitter, so
			// the spray rises over the splashes.
			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/45, 1), 2, 3, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// second waterfall: splashes and spray above them
			PosX = CenterX + (cameraWidth*oversize*0.072f);
			// The height factor 0.54 places the second waterfall lower than the first.
			PosY  = cameraHeight*(1-0.53999996f*ActualZoom);
			MyParticles[ParNum].particleSystem[2] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/80, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[2].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			MyParticles[ParNum].particleSystem[3] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/80, 1), 3, 4, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[3].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			float PosX = CenterX + (cameraWidth*oversize*0.325f);
			float PosY  = cameraHeight*(1-0.7f*ActualZoom);
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(PosX-64,PosY);
			RectEmitter.setWidth(RectWidth/45);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();

			RectangleParticleEmitter RectEmitter1 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[1].getParticleEmitter());
			RectEmitter1.setCenter(PosX-128,PosY - 90);
			RectEmitter1.setWidth(RectWidth/45);
			RectEmitter1.setHeight(1);
			MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[1].reset();

			PosX = CenterX + (cameraWidth*oversize*0.072f);
			PosY  = cameraHeight*(1-0.53999996f*ActualZoom);
			RectangleParticleEmitter RectEmitter2 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[2].getParticleEmitter());
			RectEmitter2.setCenter(PosX-64,PosY);
			RectEmitter2.setWidth(RectWidth/80);
			RectEmitter2.setHeight(1);
			MyParticles[ParNum].particleSystem[2].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[2].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[2].reset();

			RectangleParticleEmitter RectEmitter3 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[3].getParticleEmitter());
			RectEmitter3.setCenter(PosX-128,PosY - 90);
			RectEmitter3.setWidth(RectWidth/80);
			RectEmitter3.setHeight(1);
			MyParticles[ParNum].particleSystem[3].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[3].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[3].reset();
		}

		// One color initializer is shared by both SetWaterfalls calls, so both waterfalls get the
		// same tint.
		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1.0f, 1.0f, 1.0f);
		// The third argument picks the first system of a splash and spray pair. Slot 0 means
		// systems 0 and 1, and slot 2 means systems 2 and 3.
		SetWaterfalls(ParScaleRate,ParNum,0,1.0f,1.0f,0.9f,-45,-32,-32,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,1,-10,10,90,0);
		SetWaterfalls(ParScaleRate,ParNum,2,0.8f,0.4f,0.3f,-40,-30,-35,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,1,-10,10,90,0);

		ParNum++;

		//=================================
		//Begin: waterfall (textures of group 21) - 22
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		ParticlesRate = 8f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[2];
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			float PosX = CenterX - (cameraWidth*oversize*0.08f);
			float PosY = cameraHeight*(1-0.26999998f*ActualZoom);

			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX - 64, PosY, RectWidth/7, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100),
					MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			// This splash system uses additive blending, unlike group 21's splash systems.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// Spray here uses a WaterfallParticleEmitter rather than a rectangle. The update
			// branch casts to the same type.
			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new WaterfallParticleEmitter(PosX - 128, PosY - 90, RectWidth/7, 1), 9, 10, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			float PosX = CenterX - (cameraWidth*oversize*0.08f);
			float PosY = cameraHeight*(1-0.26999998f*ActualZoom);
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(PosX - 64,PosY);
			RectEmitter.setWidth(RectWidth/7);
			RectEmitter.setHeight(1);

			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();

			WaterfallParticleEmitter WaterEmitter = ((WaterfallParticleEmitter)MyParticles[ParNum].particleSystem[1].getParticleEmitter());
			WaterEmitter.setCenter(PosX - 128, PosY - 90);
			WaterEmitter.setWidth(RectWidth/7);
			WaterEmitter.setHeight(1);

			MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[1].reset();
		}

		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1f, 1f, 1f);
		// A single call configures the one splash and spray pair, systems 0 and 1.
		SetWaterfalls(ParScaleRate,ParNum,0,1.1f,0.0f,1.0f,-10,10,10,50,70,1.0f,1.0f,false,(ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],5,0.2f,-10f,10,90,0);

		ParNum++;

		//=================================
		//Begin: waterfall (textures of group 21) - 23
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		ParticlesRate = 8f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[2];
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			float PosX = CenterX + (cameraWidth*oversize*0.07f);
			float PosY = cameraHeight*(1-0.37f*ActualZoom);

			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX - 64, PosY, RectWidth/12, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+50),
					MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new WaterfallParticleEmitter(PosX - 128, PosY - 100, RectWidth/12, 1), 10, 10, 100, MyParticles[21].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			float PosX = CenterX + (cameraWidth*oversize*0.07f);
			float PosY = cameraHeight*(1-0.37f*ActualZoom);
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(PosX - 64,PosY);
			RectEmitter.setWidth(RectWidth/11);
			RectEmitter.setHeight(1);

			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();

			WaterfallParticleEmitter WaterEmitter = ((WaterfallParticleEmitter)MyParticles[ParNum].particleSystem[1].getParticleEmitter());
			WaterEmitter.setCenter(PosX - 128, PosY - 100);
			WaterEmitter.setWidth(RectWidth/12);
			WaterEmitter.setHeight(1);

			MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[1].reset();
		}

		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1f, 1f, 1f);
		// The last argument is 0.05 here, where the other calls pass 0.
		SetWaterfalls(ParScaleRate,ParNum,0,1.1f,0.0f,0.8f,-10,10,10,60,80,1.0f,1.0f,false,(ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],5,0.2f,-10f,10,100,0.05f);

		ParNum++;

		//=================================
		//Begin: two waterfalls (textures of group 21) - 24
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		ParticlesRate = 8f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[4];
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			// Both waterfalls of this group sit left of center, at -0.31 and -0.33 of the
			// oversized width.
			float PosX = CenterX - (cameraWidth*oversize*0.31f);
			float PosY = cameraHeight*(1-0.32f*ActualZoom);
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/45, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/45, 1), 2, 3, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			PosX = CenterX - (cameraWidth*oversize*0.33f);
			PosY = cameraHeight*(1-0.29000002f*ActualZoom);
			MyParticles[ParNum].particleSystem[2] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/80, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			MyParticles[ParNum].particleSystem[3] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/80, 1), 3, 4, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[3].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			float PosX = CenterX - (cameraWidth*oversize*0.31f);
			float PosY = cameraHeight*(1-0.32f*ActualZoom);
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(PosX-64,PosY);
			RectEmitter.setWidth(RectWidth/45);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();

			RectangleParticleEmitter RectEmitter1 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[1].getParticleEmitter());
			RectEmitter1.setCenter(PosX-128,PosY - 90);
			RectEmitter1.setWidth(RectWidth/45);
			RectEmitter1.setHeight(1);
			MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[1].reset();

			PosX = CenterX - (cameraWidth*oversize*0.33f);
			PosY = cameraHeight*(1-0.29000002f*ActualZoom);
			RectangleParticleEmitter RectEmitter2 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[2].getParticleEmitter());
			RectEmitter2.setCenter(PosX-64,PosY);
			RectEmitter2.setWidth(RectWidth/80);
			RectEmitter2.setHeight(1);
			MyParticles[ParNum].particleSystem[2].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[2].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[2].reset();

			RectangleParticleEmitter RectEmitter3 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[3].getParticleEmitter());
			RectEmitter3.setCenter(PosX-128,PosY - 90);
			RectEmitter3.setWidth(RectWidth/80);
			RectEmitter3.setHeight(1);
			MyParticles[ParNum].particleSystem[3].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[3].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[3].reset();
		}

		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1.0f, 1.0f, 1.0f);
		// Positive angle-like arguments (55 and 70) mirror group 21's negative ones.
		SetWaterfalls(ParScaleRate,ParNum,0,1.0f,1.0f,0.9f,55,45,45,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,0.2f,-10,10,90,0);
		SetWaterfalls(ParScaleRate,ParNum,2,0.8f,0.4f,0.3f,70,60,65,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,0.2f,-10,10,90,0);

		ParNum++;

		//=================================
		//Begin: waterfall (textures of group 21) - 25
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		// The highest splash rate of the waterfall groups: 10 per second, with a cap of 160.
		ParticlesRate = 10f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[2];
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			float PosX = CenterX + (cameraWidth*oversize*0.06f);
			float PosY = cameraHeight*(1-0.32f*ActualZoom);
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/25, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// The spray emitter is wider than its splash emitter (RectWidth/20 against /25).
			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/20, 1), 10, 11, (int)(6*ParticlesRate+100), MyParticles[21].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		else
		{
			float PosX = CenterX + (cameraWidth*oversize*0.06f);
			float PosY = cameraHeight*(1-0.32f*ActualZoom);
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(PosX-64,PosY);
			RectEmitter.setWidth(RectWidth/25);
			RectEmitter.setHeight(1);
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();

			RectangleParticleEmitter RectEmitter1 = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[1].getParticleEmitter());
			RectEmitter1.setCenter(PosX-128,PosY - 90);
			RectEmitter1.setWidth(RectWidth/20);
			RectEmitter1.setHeight(1);
			MyParticles[ParNum].particleSystem[1].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[1].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[1].reset();
		}

		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1.0f, 1.0f, 1.0f);
		// This call has the widest ranges of any SetWaterfalls call here (-110, 100 to 130, and 20
		// to 45).
		SetWaterfalls(ParScaleRate,ParNum,0,1.1f,1.0f,1.0f,-110,-100,-100,100,130,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],5,0.2f,20,45,90,0);

		ParNum++;
		// Records how many group slots were filled: 26. Code that iterates the groups can use this
		// instead of the array length.
		NumOfScenes = ParNum;
	}
}
