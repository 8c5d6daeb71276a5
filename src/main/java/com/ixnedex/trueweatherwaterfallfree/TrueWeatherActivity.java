/*
 * Drives a live wallpaper on AndEngine whose season picture, sky, light, particle effects and text
 * follow a weather condition, a season and a clock. AndEngine calls onLoadEngine, onLoadResources,
 * onLoadScene and onLoadComplete: they make the camera and settings, build the scene state and a
 * fixed table of effect groups, attach the picture and text with a 20 ms timer, and start four
 * polling threads. A weather change runs SetWeather, then ComputeConditions, which turns the time
 * into a light level, then ApplyConditions, which sets flags and shows or hides groups by table
 * index. The threads and engine callbacks share that table, ActualScene and Settings.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.Debug;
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
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import android.graphics.Typeface;
import org.anddev.andengine.entity.particle.modifier.ScaleCenterModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.ShadowFont;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.util.HorizontalAlign;
import java.util.Calendar;
import java.util.Date;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import android.os.SystemClock;
import android.util.FloatMath;
import android.util.DisplayMetrics;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherUtils;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.util.FPSLogger;
import android.graphics.Color;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import org.anddev.andengine.entity.particle.GravityVect;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import java.util.TimeZone;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;

/**
 * Live wallpaper service that builds the initial scene state, the sky colour tables and the
 * per-season, per-weather light tables, and builds and re-lays out a fixed table of particle
 * groups; it also listens for shared preference changes.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {


	/**
	 * Pairs one table of effect groups with the camera size it was last laid out for.
	 * InitAllParticles writes that size into the base and makes its table the current MyParticles,
	 * so groups created during layout land in this base's own array.
	 */
	public class MyParticlesBase {

		/**
		 * Slots start null; InitBaseParticles treats a null slot as "create this group" and a
		 * filled one as "re-lay it out", so a fresh base always leads to full creation with
		 * texture loading.
		 */
		MyParticlesStruct[] MyParticles;  
		int  ScreenWidth;
		int  ScreenHeight;
		
		MyParticlesBase(){
			MyParticles = new MyParticlesStruct[MAX_PARTICLE_SYSTEM];
			ScreenWidth = 0;
			ScreenHeight = 0;
			}
		
	} 
	
	
	public static boolean DEBUG = false;

	/**
	 * Capacity of each group table. InitBaseParticles fills indices 0 to 25 and stores 26 in
	 * NumOfScenes, which leaves spare slots at the end.
	 */
	private static final int  MAX_PARTICLE_SYSTEM = 30;

	/**
	 * The current group table, addressed by fixed index everywhere: 0, 7 and 15 clouds, 1 flares,
	 * 2 glow, 3 and 17 sun, 6 moon, 8 and 9 rain, 10 lightning, 12 fog, 13 snow, 16 birds, 21 to
	 * 25 waterfalls. After InitAllParticles it is the same array object as
	 * MyParticlesBase[0].MyParticles.
	 */
	private MyParticlesStruct[] MyParticles;
	/**
	 * onLoadEngine allocates two bases; every call in this class passes base 0.
	 */
	private MyParticlesBase[] MyParticlesBase;
	/**
	 * Written from Display.getRotation on every surface change, whether or not the layout is
	 * redone.
	 */
	private int ActualRotation;
	private SharedPreferences mPrefs;
	private Camera camera;
	private Scene mScene;
	WeatherAPI WeatherData;
	/**
	 * Camera size in pixels, first from the display metrics in onLoadEngine and then from each
	 * width change; nearly every emitter position, rate, speed and font size below is a fraction
	 * of these two values.
	 */
	float cameraWidth;
	float cameraHeight;
	float WindNow;
	int ForecastDay;
	/**
	 * Number of group slots laid out, 26 after InitBaseParticles; FreeAllMemory and
	 * HideAllParticles walk this many slots.
	 */
	int NumOfScenes;
	/**
	 * While set, a surface width change clears it, resets the forecast data and re-applies the
	 * present conditions before the re-layout.
	 */
	boolean RunNorForecast;
	/**
	 * While set, ComputeConditions pins DayTime at 6, the camera thread eases the view back to the
	 * centre, and the text layout drops the feels-like and city rows while always keeping the wind
	 * and humidity rows.
	 */
	boolean ForecastRunning;

	/**
	 * Ordinals of these values index the light rows in each SceneLight, whose array is sized from
	 * values().length; a row gets its colour only from the table in InitBaseScenes, so a value
	 * added here lights the picture black until its rows are added there.
	 */
	public enum WeahterConditions {
		CLEAR,
		MOSTLY_SUNNY,
		PARTLY_SUNNY,
		CLOUDY,
		MOSTLY_CLOUDY,
		RAIN,
		LIGHT_RAIN,
		CHANCE_RAIN,
		CHANCE_STORM,
		CHANCE_SNOW,
		STORM,
		TSTORM,
		TSTORM_CHANCE,
		FOG,
		SNOW,
		RAIN_SNOW,
		LIGHT_SNOW	
		
		}

	/**
	 * Re-lays out the whole scene when the surface width changes: the picture is rescaled first,
	 * then every effect group, then the fonts, then the conditions, so each step sees the size and
	 * zoom the step before it computed.
	 */
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		ActualRotation = display.getRotation();	
		if(DEBUG){
			Debug.d("Rotation : "  + display.getRotation());
		}
		// Only the width is compared, so a change in height alone keeps the old picture scale,
		// emitter layout and fonts.
		if(width != cameraWidth) {	
			// A running forecast is ended first so that the texts and conditions shown after the
			// re-layout belong to the present weather.
			if(RunNorForecast){
				RunNorForecast = false;
				WeatherData.resetNorForecast();
				ApplyWeatherConditions();
				ComputeConditions(null);
				SetInfoPos();
				}
			// The day forecast view is ended the same way: the day index goes back to 0 and the
			// current weather texts are restored.
			if(ForecastRunning){
				ForecastRunning = false;
				ForecastDay = 0;
				ApplyWeatherConditions();
				SetInfoPos();	
			}


			if(DEBUG){
				Debug.d("Suface CHANGE CALL ") ;
			}

			// Stored before anything is resized, because the camera, UpdateBaseScenes,
			// InitAllParticles and FontSizeMananger all read these two fields.
			cameraWidth = width;
			cameraHeight = height;	

			// The camera is resized to the new surface before the picture is scaled against it.
			camera.SetCameraDimension(0f, 0f, cameraWidth, cameraHeight);

			// UpdateBaseScenes recomputes the picture scale, ActualZoom and oversize; the group
			// layout that follows reads all three, so these two calls cannot be swapped.
			UpdateBaseScenes();

			// The slots of base 0 are already filled here, so this only moves emitters and
			// rebuilds initializers and modifiers for the new size; textures are not loaded again,
			// though group 14 and the lightning timers are recreated on every layout.
			InitAllParticles(this.MyParticlesBase[0]);
			// Picks or builds the font set for the new size, re-places the texts and refreshes
			// their content.
			FontSizeMananger();

			// Re-runs the flag logic so the sun and moon positions and the rain and snow rates are
			// recomputed from the new camera width and oversize.
			ApplyConditions();

		}
	}



	@Override
	public void onLoadResources() {

		// Every asset name loaded below, such as the cloud and snow images, is looked up under the
		// gfx folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Both bases are created here because onLoadEngine only allocates the array; base 0 must
		// exist before InitAllParticles reads it.
		for(int i =0; i< MyParticlesBase.length; i++){
			MyParticlesBase[i] = new MyParticlesBase();
		}

		// Must come before the group layout: it creates ActualScene, loads the season picture and
		// sets oversize and ActualZoom, and the slanted-rain group reads the picture's scaled
		// width directly.
		this.InitBaseScenes();

		this.InitAllParticles(this.MyParticlesBase[0]);

		/*setup the initial Wind*/
		this.WindNow = 0.5f;
		// Stores ActualWeather, which SetSceneLight indexes its light table with, and picks the
		// clear-sky background; mScene is built later in onLoadScene, so the apply step inside
		// SetWeather does not run yet.
		this.SetWeather(WeahterConditions.CLEAR);

		// From here on each change in the settings screens reaches onSharedPreferenceChanged.
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);

		// A null key works because the handler reads every key it needs; this applies the stored
		// show-demo and low-graphics values at startup, rebuilding all groups at once if low
		// graphics was chosen.
		onSharedPreferenceChanged(mPrefs, null);		


	}

	/**
	 * Makes the given base current and lays out every group for the present camera size;
	 * cameraWidth, cameraHeight, oversize and ActualZoom must already hold the values for that
	 * size.
	 */
	public void InitAllParticles(MyParticlesBase ParticleBase){	

		// The size is recorded in the base, while the layout below reads the camera fields
		// directly.
		ParticleBase.ScreenWidth = (int) this.cameraWidth;
		ParticleBase.ScreenHeight= (int) this.cameraHeight;		

		// The table is shared, not copied, so groups created by InitBaseParticles are stored
		// straight into the base's array.
		this.MyParticles = ParticleBase.MyParticles;

		InitBaseParticles();
	}
	
	/**
	 * Skips everything when the first slot is empty, and walks only the first NumOfScenes entries,
	 * each of which must be non-null; a group without particle systems only has its slot cleared.
	 */
	void FreeAllMemory(){

		if(MyParticles[0]!=null){

			// Each slot below NumOfScenes is expected to be filled, as it is after
			// InitBaseParticles, because its particleSystem field is read without a null test.
			for(int i= 0; i< this.NumOfScenes; i++){
				if(MyParticles[i].particleSystem != null){
				// Spawning stops on all emitters of a group before any of them leaves the scene.
				for(int j = 0 ; j<MyParticles[i].particleSystem.length; j++){
					MyParticles[i].particleSystem[j].setParticlesSpawnEnabled(false);			
				}
	
				int numx = MyParticles[i].particleSystem.length;
	
				for(int j = 0; j<numx ; j++){
					// attached[j] is the flag ShowParticle sets when it adds emitter j to the
					// scene; testing it means detachChild runs only for systems the scene actually
					// holds.
					if(MyParticles[i].attached[j]==1){
	
						this.mScene.detachChild(MyParticles[i].particleSystem[j]);
						MyParticles[i].attached[j]=0;	
					}
				}
	
				for(int j = 0; j<numx ; j++){				
					this.MyParticles[i].particleSystem[j] = null;					
				}
				}
	
				for(int j = 0; j<MyParticles.length ;j++){
					this.MyParticles[i]=null;
					}
	
				System.gc();
			}
		}
	}

	private float ActualZoom;
	private float oversize;

	ActualSceneSetting ActualScene;

	SettingsCLS Settings;

	// Creates every particle group on first call; on later calls re-positions the emitters
	// and rebuilds the initializers/modifiers of the existing groups.
	void InitBaseParticles() {
		float RectWidth;
		float CenterX;
		float CenterY;
		float ParticlesRate;

		int ParNum;      // current index into MyParticles
		int emitNum;     // current emitter within a particle group

		// ParNum counts up once per block below, so block order fixes each group's table index;
		// ApplyConditions, SetSceneLight, LoadSeasonPicture and the threads address groups by
		// these numbers, and several blocks borrow textures from groups made earlier, so moving or
		// removing a block shifts and breaks later groups.
		ParNum = 0;
		if (DEBUG) Debug.d("InitBaseParticel : " + (int)cameraWidth + " cameraHeight: "+(int)cameraHeight +" oversize:" + oversize);
		if (DEBUG) Debug.d("OnLoad: cameraWidth: " + (int)cameraWidth + " cameraHeight: "+(int)cameraHeight);

		//=================================
		//Begin: clouds (cloud.png) - 0
		CenterX = (int)(cameraWidth/2+34);
		// Width of the scaled picture in pixels, truncated: oversize is the picture's scaled width
		// divided by the camera width, so emitters span the whole picture and stay correct while
		// the camera pans across it. Example: camera 480 wide with oversize 3.33 gives 1600.
		RectWidth = (int)(cameraWidth*oversize);

		// A null slot means first creation, which loads the texture and builds the system; a
		// filled slot is re-laid out in place by the else branch without loading anything.
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[1];
			// The 512 by 512 atlas is loaded once, with the cloud image cut as a single tile.
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "cloud.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);

			// The emitter sits H/11 + 128 px above the top of the camera, one pixel tall, so
			// clouds enter from above. Rate and capacity follow the picture width. Example:
			// RectWidth 1600 spawns about 0.89 to 0.91 clouds a second with room for 53; low
			// graphics spawns about 1.07 to 1.14 with room for only 32.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-128,RectWidth,1), RectWidth/1800, RectWidth/1750, (int)((RectWidth/600)*20), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/11-128,RectWidth,1), RectWidth/1500, RectWidth/1400, (int)((RectWidth/1000)*20), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			// Additive blending: overlapping clouds add light rather than hide each other.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			// The emitter is cast back to the class created above, so a group's emitter type must
			// stay the same on both paths.
			RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
			RectEmitter.setCenter(CenterX,-cameraHeight/11-128);
			RectEmitter.setWidth(RectWidth);
			RectEmitter.setHeight(1);
			// Clearing first matters because the shared code below adds every initializer and
			// modifier again; without it each re-layout would stack another copy of each.
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// Added on both paths so speeds and sizes taken from cameraHeight follow the current size.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// Clouds drift 10 to 30 px/s to the left and fall at H/17 px/s, braked by H/400 px/s².
		// Example: H 800 gives about 47 px/s downward and 2 px/s² of braking.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10, -30, cameraHeight/17, cameraHeight/17));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0, 0, -cameraHeight/400,-cameraHeight/400));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));

		// Sizes are scaled to an 800 px tall screen, so H 1600 doubles them; these clouds shrink
		// from 1.6 to 0.5 of that over their life.
		float ParScaleRate = cameraHeight/800f;
		float ParMaxAge = 10.0f;
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(1.6f*ParScaleRate, 0.5f*ParScaleRate, 0, ParMaxAge));
		// Alpha climbs to 0.5 in the first 2 s, 20 % of the 10 s life, and sinks back to 0 over
		// the last 8 s.
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.5f, 0, ParMaxAge*0.2f));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.5f, 0, ParMaxAge*0.2f, ParMaxAge));
		// Every group starts with spawning off; ShowParticle turns it on when ApplyConditions
		// raises the matching flag.
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		// The z index sets drawing order once the scene sorts its children, lower first; the
		// season picture sits at 10 or 11, so these clouds draw behind it.
		MyParticles[ParNum].particleSystem[0].setZIndex(3);

		ParNum++;

		//=================================
		//Begin: flares (Flare7.png) - 1

		CenterX = (int)(cameraWidth/2+34); CenterY = (int)(cameraHeight/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// Scale is normalised to 700 px of height and held at 0.6 or more. Example: H 300 gives
		// 0.43, raised to 0.6.
		ParScaleRate = cameraHeight/700f;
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
			// The emitter covers the picture's full width and the camera's full height. Example:
			// RectWidth 1600 gives 40 to 41 flares a second with room for 53 × 5 + 100 = 365.
			// ApplyConditions shows this group while IsStar is set.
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

		// A slow drift of 2 to 6 px/s to the right and 3 to 4 px/s upward.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(2, 6, -3, -4));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.9f, 0.9f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.4f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.1f, 0.9f));
		ParMaxAge = 5.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// Each flare grows to 0.2 of the scale rate over the first 3 s, 60 % of its 5 s life, and
		// shrinks to nothing in the last 2 s.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.02f*ParScaleRate, 0.2f*ParScaleRate, 0, ParMaxAge*0.6f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.2f*ParScaleRate, 0, ParMaxAge*0.6f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		// z 0 draws first, behind the clouds and the picture.
		MyParticles[ParNum].particleSystem[emitNum].setZIndex(0);

		ParNum++;

		//=================================
		//Begin: glow (Glow2.png) - 2
		CenterX = (int)(cameraWidth/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// The glow scale also follows the picture zoom and never drops below 0.4.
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
			// Autumn moves the emitter lower and makes it half as tall. ComputeZoomY keeps the
			// height fixed relative to the picture bottom: 0.8 gives 0.8 of H at zoom 1 and 0.7 at
			// zoom 1.5. The emitter is 1.2 times the picture width; ApplyConditions shows the
			// group while IsBee is set.
			if (ActualScene.ActualSeason == Seasons.AUTUMN)
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight*ComputeZoomY(0.8f),1.2f*RectWidth,cameraHeight*0.25f * ActualZoom), RectWidth/80, RectWidth/79, (int)(RectWidth/79)*8 + 100, MyParticles[ParNum].particleTextureRegion[0]);
			else
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight*ComputeZoomY(0.6f),1.2f*RectWidth,cameraHeight*0.5f * ActualZoom), RectWidth/80, RectWidth/79, (int)(RectWidth/79)*8 + 100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		else
		{
			// The same season choice as at creation; LoadSeasonPicture repeats it when the season
			// changes between layouts.
			if (ActualScene.ActualSeason == Seasons.AUTUMN) {
				RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
				RectEmitter.setCenter(CenterX,cameraHeight*ComputeZoomY(0.8f));
				RectEmitter.setWidth(1.2f*RectWidth);
				RectEmitter.setHeight(cameraHeight*0.25f * ActualZoom);
			}
			else {
				RectangleParticleEmitter RectEmitter = ((RectangleParticleEmitter)MyParticles[ParNum].particleSystem[0].getParticleEmitter());
				RectEmitter.setCenter(CenterX,cameraHeight*ComputeZoomY(0.6f));
				RectEmitter.setWidth(1.2f*RectWidth);
				RectEmitter.setHeight(cameraHeight*0.5f * ActualZoom);
			}
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// Particles float sideways up to 30 px/s each way with little vertical motion, tinted warm
		// orange.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(-30,30, -5, 2));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1.0f, 0.8f, 0.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.1f, 0.7f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.5f, 0.9f));
		ParMaxAge = 8.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.02f*ParScaleRate, 0.1f*ParScaleRate, 0, ParMaxAge*0.6f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.1f*ParScaleRate, 0, ParMaxAge*0.6f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		// z 20 draws in front of the picture.
		MyParticles[ParNum].particleSystem[emitNum].setZIndex(20);

		ParNum++;

		//=================================
		//Begin: sun flare and sun rays - 3
		CenterY = (int)(cameraHeight/2);
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// Scale relative to 300 px of height, at least 1.
		ParScaleRate = cameraHeight/300f;
		if (ParScaleRate < 1) ParScaleRate = 1;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			// Low graphics builds only the flare, not the rays; code that touches emitter 1 later
			// checks the array length or the setting first.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem = new ParticleSystem[2];
			else
				MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			// Two texture slots are allocated, but only slot 1 is filled, for the rays.
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[2];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[2];

			// Reuses group 1's flare region, so group 1 must be created before this block. The
			// emitter centre set here is a placeholder: ApplyConditions moves both point emitters
			// to the sun position whenever IsSun is set.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new PointParticleEmitter(CenterX,CenterY/3), 4, 4, (int)(RectWidth/79)*8+100, MyParticles[1].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			if (!Settings.LowGraphics) {
				MyParticles[ParNum].particleTexture[1] = new BitmapTextureAtlas( 512 , 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				MyParticles[ParNum].particleTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(MyParticles[ParNum].particleTexture[1], this, "sun_rays3.png", 0, 0);
				this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[1]);
				emitNum = 1;
				// Rays spawn 2 a second, with at most 200 alive.
				MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new PointParticleEmitter(CenterX,CenterY+60), 2, 2, 200, MyParticles[ParNum].particleTextureRegion[1]);
				MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			}
			// Reset so the shared code below configures the flare first, and the rays only inside
			// the branch that sets emitNum to 1.
			emitNum = 0;
		}
		else
		{
			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
			// Emitter 1 is reset only when the current setting says it was built.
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
		// Each flare grows from 0.16 to 1 times the scale rate while fading from 1 to 0 over 2 s;
		// at 4 a second about eight overlap.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.16f*ParScaleRate, 1.0f*ParScaleRate, 0, ParMaxAge*1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(1, 0, 0, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(10);
		if (!Settings.LowGraphics) {
			emitNum = 1;
			// Each ray starts at a random relative angle within ±360.
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RelativeRotationInitializer(-360.0f, 360.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1f, 0.7f, 0.3f));

			ParMaxAge = 4.0f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.13f, 0, ParMaxAge*0.5f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.13f, 0, ParMaxAge*0.5f, ParMaxAge*1));
			// Rays grow from 1.5 to 7.5 times the scale rate and turn through the relative
			// rotation modifier over 4 s, their alpha peaking at 0.13 halfway.
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(1.5f*ParScaleRate, 7.5f*ParScaleRate, 0, ParMaxAge*1f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new RelativeRotation2Modifier(0, 12, 0, ParMaxAge*1f));
			MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

			MyParticles[ParNum].particleSystem[emitNum].setZIndex(14);
		}

		ParNum++;

		//=================================
		//Begin: empty group - 4
		if (MyParticles[ParNum] == null) {
			// An empty group keeps index 4 in place; ShowParticle and HideParticle pass over it
			// because it has no particle systems.
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
		}

		ParNum++;

		//=================================
		//Begin: falling glow particles (texture of group 2) - 5
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// Scale normalised to 600 px of height, at least 0.6.
		ParScaleRate = cameraHeight/600f;
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			// Reuses group 2's glow region. CenterX is not set in this block and still holds the
			// half camera width from group 2. The rate is a fixed 0.25 to 0.7 a second;
			// ApplyConditions shows the group while IsMeteor is set, below light 0.17.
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

		// Fast diagonal motion: H/3 to H/1.5 px/s sideways and H/2 to H/1.5 px/s downward.
		// Example: H 800 gives about 267 to 533 px/s across.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(cameraHeight/3, cameraHeight/1.5f, cameraHeight/2, cameraHeight/1.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1f, 1f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0, 360));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleStartInitializer(0.5f, 1f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AlphaInitializer(0.6f, 0.9f));
		ParMaxAge = 1.7f;

		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.5f, 1f, 0*ParMaxAge, ParMaxAge));
		// Size grows for 90 % of the 1.7 s life and collapses to zero by 95 %, so each streak
		// vanishes just before it expires.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ScaleModifier(0.01f*ParScaleRate, 0.1f*ParScaleRate, 0, ParMaxAge*0.9f));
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
			// A 1024 by 512 atlas cut into 4 by 2 tiles gives eight 256 px frames; the tile index
			// is the moon phase.
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 1024 , 512, TextureOptions.BILINEAR);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "MoonPhase.png", 0, 0, 4, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);

			MyParticles[ParNum].TiledSprite = new TiledSprite[1];
			// Starts 500 px above the screen until ApplyConditions places it.
			MyParticles[ParNum].TiledSprite[0] = new TiledSprite(cameraWidth/2, -500, MyParticles[ParNum].particleTiledTextureRegion[0]);
			// Example: H 1200 with MoonSize 1 gives scale 1; H 600 gives 0.5.
			MyParticles[ParNum].TiledSprite[0].setScale(((cameraHeight/1200) * Settings.MoonSize));
			MyParticles[ParNum].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);
			// SpriteAttached[0] records whether the tiled sprite is in the scene; ShowParticle
			// sets it and HideAllParticles clears it.
			MyParticles[ParNum].SpriteAttached = new boolean[1];
			MyParticles[ParNum].SpriteAttached[0] = false;
		}
		else
		{
			MyParticles[ParNum].TiledSprite[0].setScale(((cameraHeight/1200) * Settings.MoonSize));
			MyParticles[ParNum].TiledSprite[0].setCurrentTileIndex(ActualScene.MoonPhase);
		}
		// SetMoonPhase rewrites ActualScene.MoonPhase and the tile index, so its value replaces
		// the one set just above.
		SetMoonPhase(true,null);
		// z 1 keeps the moon behind the picture and most effects.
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

			// Borrows group 0's cloud region, which therefore must exist; capacity is a fixed 20
			// at any width.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/4.6f-128,RectWidth-60,1), 0.3f, 0.7f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-cameraHeight/4.6f-128,RectWidth-60,1), 0.1f, 0.3f, 20, MyParticles[0].particleTiledTextureRegion[0], 2, 2);
			// Normal alpha blending, unlike group 0, so these clouds darken what lies behind them;
			// ApplyConditions shows the group while IsHugeCloudy is set.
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
		// A grey tint sets these clouds apart from the white ones of group 0.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ColorInitializer(0.6f, 0.6f, 0.6f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new VelocityInitializer(-10, -30, cameraHeight/17, cameraHeight/17));
		// Braking of H/300 is stronger than group 0's H/400.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(0, 0, -cameraHeight/300,-cameraHeight/300));
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new StopYInitializer(cameraHeight));

		ParScaleRate = cameraHeight/800f;
		// A 16 s life; alpha reaches full in the first 3.2 s and fades over the rest.
		ParMaxAge = 16.0f;
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(2.0f*ParScaleRate, 1.3f*ParScaleRate, 0, ParMaxAge));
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
			// The emitter is 150 px wider than the picture and starts 200 px above the top. These
			// rates are only a start: ApplyConditions rewrites mRateMinimum and mRateMaximum for
			// each rain strength. Example: RectWidth 1600 gives 145 to 160 drops a second with
			// room for 800.
			MyParticles[ParNum].particleSystem[emitNum] = new ParticleSystem(new RectangleParticleEmitter(CenterX,-200,150+RectWidth,cameraHeight*0.2f), RectWidth/11, RectWidth/10.0f, (int)(RectWidth/10)*5, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[emitNum].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// The two initializer slots are allocated only on creation; each layout below fills
			// them with new objects.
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

		// Speeds are camera-height fractions and the drop scale runs from 0.1 to 0.3 of H/800.
		MyParticles[ParNum].pParticleInitializer[0] = new RainInitializer(-cameraHeight/5,-cameraHeight/4.5f,cameraHeight/5,cameraHeight/1.3f, 0.1f*ParScaleRate, 0.3f*ParScaleRate);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
		MyParticles[ParNum].pParticleInitializer[1] = new RotationInitializer(13);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[1]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight));

		// Drops live at most 3 s.
		ParMaxAge = 3.0f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		// z 22 puts rain in front of the picture and the waterfall spray.
		MyParticles[ParNum].particleSystem[emitNum].setZIndex(22);

		ParNum++;

		//=================================
		//Begin: slanted rain (texture of group 8) - 9
		emitNum = 0;

		// Scale at least 0.5.
		ParScaleRate = cameraHeight/800f;
		if (ParScaleRate < 0.5f) ParScaleRate = 0.5f;
		if (MyParticles[ParNum] == null) {
			// widen the emitter by the horizontal shift of the slanted drops
			CenterX = (cameraWidth/2);
			// Here RectWidth is read from the sprite, untruncated, so the season picture must
			// already exist when this runs.
			RectWidth = ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX();
			float alfa = 0.6f;
			// tan(0.6) is about 0.684, so with H 800 the shift is about 616 px; the emitter widens
			// by that much and its centre moves about 308 px left.
			float shiftx = (float)Math.tan(alfa)*(cameraHeight+100);
			RectWidth = RectWidth + shiftx;
			CenterX = CenterX - shiftx/2;
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[1];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[1];
			MyParticles[ParNum].particleTextureRegion = new TextureRegion[1];
			// Example: picture 1600 wide gives 400 to 533 drops a second with room for 2132; low
			// graphics gives about 145 to 160 with room for 708. ApplyConditions shows this group
			// while IsStorm is set.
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
			// The height follows the current setting so it matches the branch chosen at creation.
			RectEmitter.setHeight(cameraHeight*(Settings.LowGraphics ? 0.1f : 0.2f));

			MyParticles[ParNum].particleSystem[0].removeAllParticleInitializer();
			MyParticles[ParNum].particleSystem[0].removeAllParticleModifier();
			MyParticles[ParNum].particleSystem[0].reset();
		}

		// Speeds run from H/1.3 up to H/0.7, well above those of group 8.
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityRotationInitializer(cameraHeight/1.3f, cameraHeight/1.3f, cameraHeight/1.2f, cameraHeight/0.7f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(0.4f, 0.5f, 0.5f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(13));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.1f*ParScaleRate,0.3f*ParScaleRate));

		ParMaxAge = 1.5f;
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		// Alpha fades in over the first 10 % of the 1.5 s life and out over the last 10 %.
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
			// Rate 100 with capacity 1 keeps at most one bolt alive at a time.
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
		// Winter and bonus use a smaller bolt, H/700 against H/500. LoadSeasonPicture later resets
		// this value through the stored initializer with its own season split, in which spring and
		// autumn get H/700.
		if ((ActualScene.ActualSeason == Seasons.WINTER) || (ActualScene.ActualSeason == Seasons.BONUS1)) {
			MyParticles[ParNum].pParticleInitializer[0] = new ScaleNoCenterInitializer(cameraHeight/700);
		}
		else {
			MyParticles[ParNum].pParticleInitializer[0] = new ScaleNoCenterInitializer(cameraHeight/500);
		}
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);

		ParMaxAge = 0.7f;
		// The two-value form gives each bolt a lifetime between 0.7/1.2, about 0.58 s, and 0.7 s.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge/1.2f, ParMaxAge));
		// Alpha rises to 0.8 in the first 0.21 s and falls from 0.8 to 0.1 from 0.49 s on.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.0f, 0.8f, 0.0f, ParMaxAge*0.3f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.8f, 0.1f, ParMaxAge*0.7f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);
		// These fields belong to the particle system; EmittEnd starts at 1, which the thunderstorm
		// branches of ApplyConditions read, together with EmittEndTime, to schedule the next
		// flash.
		MyParticles[ParNum].particleSystem[emitNum].OneTimeEmitt = 1;
		MyParticles[ParNum].particleSystem[emitNum].EmittEnd = 1;

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(3);
		// RandTime[0] is the wait in milliseconds, 1500 to 5500, before the next flash may start,
		// and Time[0] the clock value when the last one started; both arrays are recreated on
		// every layout, so a re-layout restarts the schedule.
		MyParticles[ParNum].RandTime = new int[1];
		MyParticles[ParNum].Time = new long[1];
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

			// The emitter covers 60 % of the camera height, centred 60 % down. Example: RectWidth
			// 1600 gives about 3.8 to 4 fog puffs a second with room for 60; low graphics gives
			// about 0.66 to 0.67 with room for about ten.
			if (!Settings.LowGraphics)
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX-64,cameraHeight*0.6f,RectWidth,cameraHeight*0.6f), RectWidth/420, RectWidth/400, (int)((RectWidth/400)*15), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			else
				MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX-64,cameraHeight*0.6f,RectWidth,cameraHeight*0.6f), RectWidth/2420, RectWidth/2400, (int)((RectWidth/2400)*15), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			// Normal blending so the fog veils the scene behind it.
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
		// A small random acceleration makes the puffs wander slowly.
		MyParticles[ParNum].particleSystem[0].addParticleInitializer(new AccelerationInitializer(-3, 3, -3, 1));
		if (!Settings.LowGraphics)
			MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ScaleInitializer(1.5f*ParScaleRate,2.5f*ParScaleRate));
		else
			MyParticles[ParNum].particleSystem[0].addParticleInitializer(new ScaleInitializer(2.0f*ParScaleRate,2.8f*ParScaleRate));
		// Low graphics uses fewer, shorter-lived but larger and less transparent puffs.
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

		// z 25 is above every other particle group, so fog covers rain and waterfalls;
		// ApplyConditions shows it while IsFog is set.
		MyParticles[ParNum].particleSystem[0].setZIndex(25);

		ParNum++;

		//=================================
		//Begin: Snowflakes system (Snow1.png) - 13
		CenterX = (int)(cameraWidth/2)-32;
		RectWidth = (int)(cameraWidth*oversize);
		emitNum = 0;

		// Only a starting rate: ApplyConditions sets the rate for each snow condition. Example:
		// RectWidth 1600 gives 80 flakes a second with room for 580.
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

			// The slots keep the group's velocity and acceleration initializers.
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
		// Scale normalised to 800 px of height, at least 0.6.
		ParScaleRate = cameraHeight/800f;
		if (ParScaleRate < 0.6f) ParScaleRate = 0.6f;
		// Flakes drift up to 30 px/s either way and fall at H/7 to H/4 px/s. Example: H 800 gives
		// about 114 to 200 px/s.
		MyParticles[ParNum].pParticleInitializer[0] = new VelocityInitializer(-30,30, cameraHeight/7, cameraHeight/4);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ToneColorInitializer(0.5f,1));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[emitNum].getTiledTextures()));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[0]);
		MyParticles[ParNum].pParticleInitializer[1] = new AccelerationInitializer(0, 0, 0, 0);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[1]);
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.1f*ParScaleRate, 0.6f*ParScaleRate));
		MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight));
		ParMaxAge = 6.0f;

		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
		// Flakes fade out over the last 1.2 s of their 6 s life.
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

			// Borrows group 0's region. Example: RectWidth 1600 gives about 1.01 to 1.33 clouds a
			// second with room for 20; low graphics about 0.62 to 0.73 with room for 8.
			// ApplyConditions shows this group while IsLightCloudy is set.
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
			RectEmitter.setWidth(RectWidth);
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
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new ScaleModifier(1.8f*ParScaleRate, 0.3f*ParScaleRate, 0, ParMaxAge));
		// Alpha peaks at 0.35, fainter than group 0's 0.5.
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0, 0.35f, 0, ParMaxAge*0.2f));
		MyParticles[ParNum].particleSystem[0].addParticleModifier(new AlphaModifier(0.35f, 0, ParMaxAge*0.2f, ParMaxAge));
		MyParticles[ParNum].particleSystem[0].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[0].setZIndex(3);

		ParNum++;

		//=================================
		//Begin: Birds - 16
		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			// Five birds, each with its own atlas holding the same sheet cut into 5 by 5 frames.
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[5];
			MyParticles[ParNum].particleTiledTextureRegion  = new TiledTextureRegion[5];
			MyParticles[ParNum].AnimFace = new AnimatedSprite[5];
			// Parallel arrays per bird: attached flag, position, horizontal step per tick and an
			// active flag, 0 parked and 1 flying, all read by AnimeThread.
			MyParticles[ParNum].AnimSpriteAttached = new boolean[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimX = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimY = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimStepX = new float[MyParticles[ParNum].AnimFace.length];
			MyParticles[ParNum].AnimActive = new int[MyParticles[ParNum].AnimFace.length];

			for (emitNum = 0; emitNum < MyParticles[ParNum].AnimFace.length; emitNum++) {
				MyParticles[ParNum].particleTexture[emitNum] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR);
				MyParticles[ParNum].particleTiledTextureRegion[emitNum] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[emitNum], this, "bird.png", 0, 0, 5, 5);
				this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[emitNum]);
				// Birds are parked at x −50000, stopped and hidden; AnimeThread treats a parked
				// bird as off screen and may launch it when the bird count allows.
				MyParticles[ParNum].AnimFace[emitNum] = new AnimatedSprite(-50000f, 200f, MyParticles[ParNum].particleTiledTextureRegion[emitNum]);
				MyParticles[ParNum].AnimFace[emitNum].stopAnimation();
				// A positive step together with the far-left parking spot is what makes the
				// thread's off-screen test accept a parked bird.
				MyParticles[ParNum].AnimStepX[emitNum] = 1f;
				MyParticles[ParNum].AnimFace[emitNum].setVisible(false);
				MyParticles[ParNum].AnimFace[emitNum].setZIndex(4);
				MyParticles[ParNum].AnimSpriteAttached[emitNum] = false;
				MyParticles[ParNum].AnimActive[emitNum] = 0;
			}
		}
		else
		{
			// Re-layout parks every bird again instead of rebuilding them.
			for (emitNum = 0; emitNum < MyParticles[ParNum].AnimFace.length; emitNum++) {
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

		// Scale normalised to 250 px of height, at least 1.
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
			// The centre is a placeholder; ApplyConditions moves this emitter to the sun position
			// while IsCloudySun is set.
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
		// Alpha peaks at 0.4, which makes this sun dimmer than group 3's.
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.4f, 0, ParMaxAge*0.3f));
		MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.4f, 0, ParMaxAge*0.3f, ParMaxAge));
		MyParticles[ParNum].particleSystem[emitNum].setParticlesSpawnEnabled(false);

		MyParticles[ParNum].particleSystem[emitNum].setZIndex(10);

		ParNum++;
		//=================================
		//Begin: sparkles (Flare8.png), 4 emitters - 18
		CenterX = (int)(cameraWidth/2-64);
		RectWidth = (int)(cameraWidth*oversize);

		// Scale normalised to 900 px of height, at least 0.3.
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
			// Four emitters on the lower part of the picture, offset from CenterX by fractions of
			// RectWidth; the first spans 1.1 times the picture, the others are narrow spots.
			// Example: RectWidth 1600 gives the first 16 sparkles a second with room for 196.
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(new RectangleParticleEmitter(CenterX,cameraHeight-cameraHeight*0.07f-64,1.1f*RectWidth,cameraHeight*0.1f), RectWidth/100, RectWidth/100, (int)(RectWidth/50)*3+100, MyParticles[ParNum].particleTextureRegion[0]);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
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

		// The same initializers and modifiers go onto each of the four emitters.
		for (emitNum = 0; emitNum < MyParticles[ParNum].particleSystem.length; emitNum++) {
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RelativeRotationInitializer(-360.0f, 360.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ColorInitializer(1.0f, 1.0f, 1.0f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.02f*ParScaleRate,0.1f*ParScaleRate));
			ParMaxAge = 1.5f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0, 0.5f, 0, ParMaxAge*0.5f));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new AlphaModifier(0.5f, 0, ParMaxAge*0.5f, ParMaxAge));
			// Each sparkle turns through 45 relative units over 1.5 s while its alpha peaks at 0.5
			// halfway.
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
			// Three spots, all drawing with group 13's snow region, which must exist first.
			MyParticles[ParNum].particleSystem = new ParticleSystem[3];

			// Each spot holds at most 5 flakes.
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(CenterX-0.2f*RectWidth,cameraHeight-cameraHeight*0.55f-32,0.15f*RectWidth,cameraHeight*0.05f), 0.1f, 0.5f, 5, MyParticles[13].particleTiledTextureRegion[0], 2, 2);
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
		// The array is recreated on every layout, one colour initializer per emitter.
		MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[MyParticles[ParNum].particleSystem.length];

		for (emitNum = 0; emitNum < MyParticles[ParNum].particleSystem.length; emitNum++) {
			MyParticles[ParNum].pParticleInitializer[emitNum] = new ColorInitializer(0.9f, 0.9f, 0.9f);
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(MyParticles[ParNum].pParticleInitializer[emitNum]);
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RandomSpriteInitializer(1,1, MyParticles[ParNum].particleSystem[0].getTiledTextures()));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
			// Flakes start at H/6 px/s downward and accelerate at H/2 px/s².
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new VelocityInitializer(0, 0, cameraHeight/6, cameraHeight/6));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new AccelerationInitializer(0, 0, cameraHeight/2,cameraHeight/2));
			MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new ScaleInitializer(0.7f*ParScaleRate,0.9f*ParScaleRate));
			// The first spot's flakes stop higher, at 70 % of the height, the others at 90 %.
			if (emitNum == 0) MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight*0.7f));
			else MyParticles[ParNum].particleSystem[emitNum].addParticleInitializer(new StopYInitializer(cameraHeight*0.9f));
			ParMaxAge = 2.0f;
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new ExpireModifier(ParMaxAge));
			MyParticles[ParNum].particleSystem[emitNum].addParticleModifier(new DeathYModifier(0));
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
		// Example: H 800 at zoom 1 gives about 0.78.
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		ParticlesRate = 7f;

		if (MyParticles[ParNum] == null) {
			MyParticles[ParNum] = new MyParticlesStruct();
			MyParticles[ParNum].ID = ParNum;
			MyParticles[ParNum].particleSystem = new ParticleSystem[4];
			MyParticles[ParNum].particleTexture = new BitmapTextureAtlas[2];
			MyParticles[ParNum].particleTiledTextureRegion = new TiledTextureRegion[2];

			// Both atlases are premultiplied-alpha; groups 22 to 25 borrow these two regions, so
			// group 21 must be created first.
			MyParticles[ParNum].particleTexture[0] = new BitmapTextureAtlas( 256 , 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			MyParticles[ParNum].particleTiledTextureRegion[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[0], this, "Splash4.png", 0, 0, 2, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[0]);
			MyParticles[ParNum].particleTexture[1] = new BitmapTextureAtlas( 512 , 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			MyParticles[ParNum].particleTiledTextureRegion[1] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(MyParticles[ParNum].particleTexture[1], this, "whitecloud1.png", 0, 0, 2, 2);
			this.mEngine.getTextureManager().loadTexture(MyParticles[ParNum].particleTexture[1]);

			// One colour slot shared by all four systems of this group.
			MyParticles[ParNum].pParticleInitializer = new IParticleInitializer[1];

			// first waterfall: splashes and spray above them
			float PosX = CenterX + (cameraWidth*oversize*0.325f);
			// x is a fraction of the scaled picture width right of centre; y is measured up from
			// the bottom and stretched by the zoom. Example: H 800 at zoom 1 puts this emitter 560
			// px up, at y 240.
			float PosY  = cameraHeight*(1-0.7f*ActualZoom);
			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-64, PosY, RectWidth/45, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[0], 2, 2);
			// Source factor one with one-minus-source-alpha matches the premultiplied-alpha
			// textures.
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// The spray emitter sits 64 px further left and 90 px higher than the splash emitter,
			// with a lower rate of 2 to 3 a second.
			MyParticles[ParNum].particleSystem[1] = new ParticleSystem(
					new RectangleParticleEmitter(PosX-128, PosY - 90, RectWidth/45, 1), 2, 3, (int)(6*ParticlesRate+100), MyParticles[ParNum].particleTiledTextureRegion[1], 2, 2);
			MyParticles[ParNum].particleSystem[1].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// second waterfall: splashes and spray above them
			PosX = CenterX + (cameraWidth*oversize*0.072f);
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

		// A fresh initializer each layout; SetWaterfalls hands the same object to both systems of
		// each pair, so SetSceneLight's tint through this slot reaches every new particle of the
		// group.
		MyParticles[ParNum].pParticleInitializer[0] = new ColorInitializer(1.0f, 1.0f, 1.0f);
		// Configures systems 0 and 1; the second call configures 2 and 3 with smaller speed, size
		// and acceleration factors.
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

			// The emitter is 8 % of the picture width left of centre and 27 % up from the bottom
			// at zoom 1.
			float PosX = CenterX - (cameraWidth*oversize*0.08f);
			float PosY = cameraHeight*(1-0.26999998f*ActualZoom);

			MyParticles[ParNum].particleSystem[0] = new ParticleSystem(
					new RectangleParticleEmitter(PosX - 64, PosY, RectWidth/7, 1), ParticlesRate, ParticlesRate, (int)(6*ParticlesRate+100),
					MyParticles[21].particleTiledTextureRegion[0], 2, 2);
			MyParticles[ParNum].particleSystem[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

			// The spray uses a WaterfallParticleEmitter, which the re-layout casts back to, at 9
			// to 10 a second.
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
		// far 1.1 and endX 0 start the splash with no horizontal speed, and alpha 0.2 keeps it
		// faint.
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

			// Capacity here is 6 × 8 + 50 = 98; the spray below has a fixed 10 a second with room
			// for 100.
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
			RectEmitter.setWidth(RectWidth/12);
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
		// MiddleEnd 100 and StartXScale 0.05 set this spray's scaling apart from group 22's.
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

			// Two waterfalls left of centre, at 31 % and 33 % of the picture width, each a splash
			// and spray pair as in group 21.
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
		// Positive speed factors, 45 to 55 and 60 to 70, send these splashes to the right, the
		// mirror of group 21.
		SetWaterfalls(ParScaleRate,ParNum,0,1.0f,1.0f,0.9f,55,45,45,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,0.2f,-10,10,90,0);
		SetWaterfalls(ParScaleRate,ParNum,2,0.8f,0.4f,0.3f,70,60,65,50,70,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],6.5f,0.2f,-10,10,90,0);

		ParNum++;

		//=================================
		//Begin: waterfall (textures of group 21) - 25
		CenterX = (int)(cameraWidth/2)-8;
		RectWidth = (int)(cameraWidth*oversize);
		ParScaleRate = cameraHeight/1024f * ActualZoom;
		// The highest splash rate of the waterfall groups, 10 a second.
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
		// Large negative speed factors, acceleration factors of 100 to 130 and a rotation range of
		// 20 to 45 instead of ±10.
		SetWaterfalls(ParScaleRate,ParNum,0,1.1f,1.0f,1.0f,-110,-100,-100,100,130,1.0f,1.0f,false, (ColorInitializer)MyParticles[ParNum].pParticleInitializer[0],5,0.2f,20,45,90,0);

		ParNum++;
		// 26 groups laid out; FreeAllMemory and HideAllParticles walk this many.
		NumOfScenes = ParNum;
	}
	
	private WeahterConditions 	ActualWeather;
	BackgroundSetManager BackgroundSetManager;
	FontSize ActualFont;
	FontSize[] FontSizeData;



	
	
	
	/**
	 * Configures a splash system and the spray system right after it in one group; both must
	 * exist, and the group's pParticleInitializer[0] must be set because the spray takes its
	 * colour from there. parCount scales every speed, acceleration and size.
	 */
	void SetWaterfalls(float parCount, int waterfall, int system,float far, float endX, float endY, float startX, float startY1, float startY2,  float DownX, float DownY, float StartScaleY, float StartScaleX, boolean repeat, ColorInitializer  ColorInit, float TimeExpire, float AlfaA, float RotateFrom, float RotateTo, float MiddleEnd, float StartXScale){


		float ActualAccY, ActualAccX;
		// Example for group 21's first call with H 800 and zoom 1: parCount 0.78 gives a vertical
		// acceleration of 39 to 55 px/s² before far, a speed factor of 0.78 and a size of 0.70.
		ActualAccY = parCount * DownX;
		ActualAccX = parCount * DownY;
	
		float ActualSize =  parCount * endY;
		float ActualDirection =  parCount * endX;
		
		
	
		
		//particleSystem[system]
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(ColorInit);
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new RandomSpriteInitializer(1.0f,1.0f, MyParticles[waterfall].particleSystem[system].getTiledTextures()));
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new RotationInitializer(RotateFrom,RotateTo));
		// Horizontal speed lies between ActualDirection·startX·1.1 and ActualDirection·startY1,
		// with no initial vertical speed. Example: −45 and −32 with ActualDirection 0.78 give
		// −38.7 to −25 px/s.
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new VelocityInitializer(ActualDirection*startX*1.1f, ActualDirection*startY1, 0, 0));
		// The vertical acceleration range is the two Down values times parCount times far.
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new AccelerationInitializer(0, 0, ActualAccY * far, ActualAccX  * far));
		
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ExpireModifier(TimeExpire));
		// Alpha holds at AlfaA for 80 % of the life and fades to 0 in the rest.
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new AlphaModifier(AlfaA,AlfaA,0.0f*TimeExpire,0.8f*TimeExpire));
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new AlphaModifier(AlfaA,0.0f,0.8f*TimeExpire,1.0f*TimeExpire));
		
		// Two scale stages, one per half of the life; the second starts at the first's end values,
		// so the size changes without a jump.
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ScaleCenterModifier(0.5f*ActualSize, 0.8f*ActualSize*StartScaleX, 0.0f*ActualSize, 2.0f*ActualSize*StartScaleY, 64.0f, 0.0f, 0.0f*TimeExpire, 0.5f*TimeExpire));
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ScaleCenterModifier(0.8f*ActualSize*StartScaleX, 1.6f*ActualSize*StartScaleX, 2.0f*ActualSize*StartScaleY, 4.0f*ActualSize*StartScaleY, 64.0f, 0.0f, 0.5f*TimeExpire, 1.0f*TimeExpire));
	
	
		
		MyParticles[waterfall].particleSystem[system].setParticlesSpawnEnabled(false);
	
		// The splash at z 22 draws over its spray at 21.
		MyParticles[waterfall].particleSystem[system].setZIndex(22);
		
	
		
		
		//Particle 2 
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(MyParticles[waterfall].pParticleInitializer[0]);
		// The spray takes the group's stored colour initializer, the same object passed as
		// ColorInit in every call of this class.
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new RandomSpriteInitializer(1.0f,1.0f, MyParticles[waterfall].particleSystem[system+1].getTiledTextures()));
		
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new VelocityInitializer(ActualDirection*startX, ActualDirection*startY2, 0, 0));
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new AccelerationInitializer(0, 0, ActualAccY * far, ActualAccX  * far)); 
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new RotationInitializer(RotateFrom,RotateTo));
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ExpireModifier(TimeExpire));
		// Spray alpha rises from 0.9 to 1 over the first 30 % of the life.
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new AlphaModifier(0.9f,1.0f, 0.0f*TimeExpire, 0.3f*TimeExpire));
		
		
		
		// Spray scale also runs in two halves, the second starting where the first ends.
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ScaleCenterModifier(ActualSize*StartXScale*StartScaleX, 1.0f*ActualSize*StartScaleX, 0.0f*ActualSize, 2.4f*ActualSize*StartScaleY, 128.0f, MiddleEnd, TimeExpire*0.0f, TimeExpire*0.5f));
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ScaleCenterModifier(1.0f*ActualSize*StartScaleX, 1.0f*ActualSize*StartScaleX*1.5f, 2.4f*ActualSize*StartScaleY, 4.8f*ActualSize*StartScaleY, 128.0f, MiddleEnd, TimeExpire*0.5f, TimeExpire));
		
		
		MyParticles[waterfall].particleSystem[system+1].setParticlesSpawnEnabled(false);
		MyParticles[waterfall].particleSystem[system+1].setZIndex(21);	
		

	}

	/**
	 * Resets every system of groups 21 to 25; only group 21 is tested because a single layout pass
	 * creates all five.
	 */
	void ResetWaterfalls(){
			
			if(MyParticles != null){
				if(MyParticles[21] != null){
					for(int i = 21; i <= 25; i++){
						for(int j = 0; j < MyParticles[i].particleSystem.length; j++){
							MyParticles[i].particleSystem[j].reset();
						}
					
					}
						
				}
			}
			
	}
	
	/**
	 * Maps a height fraction on the unzoomed picture to one at the same distance from the
	 * picture's bottom edge under ActualZoom. Example: 0.6 at zoom 1.5 gives 1 − 0.4·1.5 = 0.4.
	 */
	float ComputeZoomY(float InputParam){
		return 1.0f - (1.0f - InputParam ) * ActualZoom;
	}
	
	
	/**
	 * Finds a font set for the current camera size and text scale, building one when none matches,
	 * attaches its texts once, then places and fills them. Synchronized like the other text
	 * methods.
	 */
	public synchronized void FontSizeMananger(){
		
		if(DEBUG)Debug.d("FontSizeManager");
		
		// Every set is hidden first, so only the chosen set can become visible afterwards.
		for(int i = 0; i < FontSizeData.length; i++){
			if(FontSizeData[i] != null){
				HideAllFonts(FontSizeData[i]);
			}
		}
		
		
		boolean SpriteVisible = false;
		Sprite FSprite =null;
		Sprite FSprite1 =null;
		Sprite FSprite2 =null;
		
		float CheckWidth, CheckHeight;
		//Change font size
		CheckWidth = cameraWidth *Settings.TextSize;
		CheckHeight= cameraHeight*Settings.TextSize;
		
		
		// Text stops growing past 810 px of scaled height; the width is scaled by the same ratio
		// so the size key stays proportional. Example: 720 by 1280 at text size 1 becomes 455.6 by
		// 810.
		if(CheckHeight > 810){
			CheckWidth = CheckWidth * 810/CheckHeight;
			CheckHeight = 810;
		}
		
		
		int i = 0;
		// Scans the four slots for a set of the same size or builds one in the first empty slot,
		// stopping at whichever comes first.
		while(i < FontSizeData.length){
			
			if(FontSizeData[i] == null){ //No any font
				
				
				//Create new font set
				FontSizeData[i] = new FontSize();
			
				// Stroke width grows with height but is at least 1 px. Example: height 810 gives
				// about 1.01.
				float fontStrokeWidth = CheckHeight / 800.0f;
				if(fontStrokeWidth < 1.0f) {
					fontStrokeWidth  = 1.0f;
				}
				
				FontSizeData[i].Width = CheckWidth;
				FontSizeData[i].Height  = CheckHeight; 
				
				
				//Create font for degree
				FontSizeData[i].mFontTextureDeg = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(FontSizeData[i].mFontTextureDeg, this, "1024_256.png", 0, 0);
				mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureDeg);
				// Degrees use the largest font, a seventh of the height, bold with a stroke.
				FontSizeData[i].mFontDeg = new StrokeFont(FontSizeData[i].mFontTextureDeg, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), CheckHeight/7, true, android.graphics.Color.rgb(0, 0, 0), fontStrokeWidth, android.graphics.Color.rgb(250, 250, 250), false, 15, 10  );
				mEngine.getFontManager().loadFont(FontSizeData[i].mFontDeg );
				
				// The last argument is the text capacity, here at most 10 characters.
				FontSizeData[i].Degrees = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontDeg,"", 10);
				FontSizeData[i].Degrees.setVisible(false);
				FontSizeData[i].Degrees.setAlpha(0.5f);
				FontSizeData[i].Degrees.setZIndex(31);	
			
				
				FontSizeData[i].mFontTextureCon = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(FontSizeData[i].mFontTextureCon, this, "512_256.png", 0, 0);
				mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureCon);
			    // The condition line uses a shadowed font at a 21st of the height.
			    FontSizeData[i].mFontCon = new ShadowFont(FontSizeData[i].mFontTextureCon, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), CheckHeight/21, true, android.graphics.Color.rgb(255, 255, 255), 1.0f, android.graphics.Color.rgb(0, 0, 0), false, 5, 5  );
				mEngine.getFontManager().loadFont(FontSizeData[i].mFontCon );
				
				FontSizeData[i].ConditionText = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontCon,"", HorizontalAlign.LEFT, 35);  
				FontSizeData[i].ConditionText.setVisible(false);
				FontSizeData[i].ConditionText.setAlpha(1.0f);	
				FontSizeData[i].ConditionText.setColor(1.0f, 1.0f, 1.0f);
				FontSizeData[i].ConditionText.setZIndex(31);	

				
			    FontSizeData[i].mFontTextureWind = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			    BitmapTextureAtlasTextureRegionFactory.createFromAsset(FontSizeData[i].mFontTextureWind, this, "512_256.png", 0, 0);
			    mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureWind);
				// A smaller font, a 31st of the height, shared by the feels-like, wind, humidity
				// and city rows.
				FontSizeData[i].mFontWind = new ShadowFont(FontSizeData[i].mFontTextureWind, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), CheckHeight/31, true, android.graphics.Color.rgb(220, 220, 220), 1.0f, android.graphics.Color.rgb(40, 40, 40), false, 5, 5  );
				mEngine.getFontManager().loadFont(FontSizeData[i].mFontWind );
				
				FontSizeData[i].FeelsLike = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontWind,"", HorizontalAlign.LEFT, 35);
				FontSizeData[i].FeelsLike.setVisible(false);
				FontSizeData[i].FeelsLike.setAlpha(1.0f);	
				FontSizeData[i].FeelsLike.setColor(0.2f, 0.2f, 0.2f);
				FontSizeData[i].FeelsLike.setZIndex(31);								
				
				
				FontSizeData[i].OtherText = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontWind,"", HorizontalAlign.LEFT, 45);
				FontSizeData[i].OtherText.setVisible(false);
				FontSizeData[i].OtherText.setAlpha(1.0f);	
				FontSizeData[i].OtherText.setZIndex(31);	
				
				FontSizeData[i].HumidText = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontWind,"", HorizontalAlign.LEFT, 38);
				FontSizeData[i].HumidText.setVisible(false);
				FontSizeData[i].HumidText.setAlpha(1.0f);	
				FontSizeData[i].HumidText.setZIndex(31);	
				
				FontSizeData[i].CityText = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontWind,"", HorizontalAlign.LEFT, 65);
				FontSizeData[i].CityText.setVisible(false);
				FontSizeData[i].CityText.setAlpha(1.0f);	
				FontSizeData[i].CityText.setColor(0.7f, 0.7f, 0.7f);
				FontSizeData[i].CityText.setZIndex(31);	
				
				if(DEBUG)Debug.d("NEW FONT CREATED: "+cameraWidth +" cameraHeight: "+cameraHeight );
				// Breaking leaves i on the newly built slot.
				break;
			}else{
				// Exact float comparison works because both values come from the same calculation
				// on the same camera size.
				if(FontSizeData[i].Width == CheckWidth && FontSizeData[i].Height  == CheckHeight ){ //Find font with the same size
					if(DEBUG)Debug.d("FONT already exist");
					break;
				}				
			}
			i++;
		};		
			
		// When all four slots hold other sizes, slot 0 is reused, so a fifth size shows the first
		// set's fonts.
		if(i == FontSizeData.length )i = 0; //set back all action for default fonts
	
	
		ActualFont = FontSizeData[i];
		
		if(ActualFont!= null && mScene != null){
			// A set's texts are attached once and stay in the scene; sets not in use remain
			// attached but hidden.
			if(ActualFont.isFontAttached  == false){ //The new font - attach all objects			
			
				ActualFont.isFontAttached  = true;
				
				if(SpriteVisible == true){
					mScene.attachChild(FSprite);
					mScene.attachChild(FSprite1);
					mScene.attachChild(FSprite2);
				}
				
				
				mScene.attachChild(ActualFont.Degrees);
				
				mScene.attachChild(ActualFont.ConditionText);
				mScene.attachChild(ActualFont.OtherText);
				mScene.attachChild(ActualFont.HumidText);
				mScene.attachChild(ActualFont.CityText);
				mScene.attachChild(ActualFont.FeelsLike);
			}					
			// Sorting puts the texts at z 31 above every effect.
			mScene.sortChildren();			
		}

		// Positions come first, then content, so ApplyWeatherConditions fills texts that are
		// already placed.
		SetInfoPos();

		ApplyWeatherConditions();
		
	}
	
	
	
	
	/**
	 * Adds one bird to the scene and re-sorts so its z index takes effect; an exception is logged
	 * and swallowed so the bird loop keeps running.
	 */
	private void AttacheAnimation(AnimatedSprite Anim){
		try{
			if(mScene != null){
				if(Anim != null){
						mScene.attachChild(Anim);
						mScene.sortChildren();
				}
			}
		}
		catch (Exception e) { 
			Debug.d(e.getMessage() );
		} 		
	}
	
	/**
	 * Rescales the existing season picture for a new camera size with the same cover rule as
	 * LoadSeasonPicture, then refreshes the backgrounds for that size.
	 */
	void UpdateBaseScenes(){
		float Height = ActualScene.ActualPicture.getHeight();
		float Width =  ActualScene.ActualPicture.getWidth();		
		
		// The tint is reset here; the next ApplyConditions sets it again.
		ActualScene.ActualPicture.setColor(1,1,1);

		float scale_pr;
		
		// Zoom restarts from the setting because the previous size may have lowered it.
		ActualZoom = Settings.Zoom;  
		// A picture wider in aspect than the camera is fitted by height, otherwise by width.
		// Example: a 2048 by 1024 picture on a 480 by 800 camera fits by height, 800/1024 = 0.78
		// at zoom 1.
		if(Width/Height > cameraWidth/cameraHeight){
			scale_pr = cameraHeight/Height*ActualZoom;
		}else{
			scale_pr = cameraWidth/Width*ActualZoom;
		}
		
		// If the zoomed picture would still be narrower than the camera, the scale fills the width
		// exactly and ActualZoom is recomputed to match it.
		if(scale_pr*Width < cameraWidth){
			scale_pr = scale_pr/ActualZoom;
			ActualZoom = cameraWidth/Width/scale_pr;
			scale_pr = cameraWidth/Width;
		}
			
		ActualScene.ActualPicture.setScale(scale_pr);
		
		// Scaling is about the sprite centre, so x centres the picture and y puts its scaled
		// bottom edge on the camera's bottom edge.
		ActualScene.ActualPicture.setPosition(cameraWidth/2  - Width/2 , cameraHeight - Height/2 - (Height/2) * ActualScene.ActualPicture.getScaleY());
		
		// Example: 2048 wide at scale 0.78 on a 480 camera gives 3.33.
		oversize = (Width/cameraWidth) * ActualScene.ActualPicture.getScaleX(); 

		// Picks or builds the gradient backgrounds for the new size.
		BackgroundSetManager.SetBackground();		

		// Re-picks ActualBackground from the refreshed set and re-applies the conditions.
		SetWeather( ActualWeather);
		
	}

	/**
	 * Loads the current season's picture into one shared atlas and, on the first call, builds and
	 * scales the sprite; it then re-sorts and updates the lightning size, the glow emitter and the
	 * waterfalls for the season. Any exception is swallowed.
	 */
	synchronized void LoadSeasonPicture()
	{		
		if(ActualScene != null)
		{
			int scale;
			int scale_texture;
			
			// The factor compares 1024 with the camera's longer side and is at least 1. Example:
			// 480 by 800 gives 1; 240 by 320 gives 3.
			if(cameraWidth > cameraHeight)
				scale = (int)(1024/cameraWidth);
			else
				scale = (int)(1024/cameraHeight);
			
			if(scale < 1)
				scale = 1;
			
			scale_texture = scale;
			// The atlas divisor is rounded down to an even number. Example: 3 becomes 2, giving a
			// 1024 by 512 atlas.
			if(scale_texture > 1)
				scale_texture = (scale_texture/2)*2;
			
			if(DEBUG)Debug.d("******** SCALE: " + scale + " Texture mem scale: " + scale_texture);  
					
			Sprite sprite = ActualScene.ActualPicture;
			try{
				// The atlas is made once, so its size is fixed by the camera at the first call.
				if(ActualScene.WeatherScenes == null)
					ActualScene.WeatherScenes = new BitmapTextureAtlas(2048/scale_texture, 1024/scale_texture, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					
				// The season picks the asset; the factor is handed to the loader with it.
				if(ActualScene.ActualSeason == Seasons.SUMMER)
					ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, this.getApplicationContext(), "summer.png", 0, 0, scale);
				else if(ActualScene.ActualSeason == Seasons.WINTER)
					ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, this.getApplicationContext(), "winter.png", 0, 0, scale);
				else if(ActualScene.ActualSeason == Seasons.AUTUMN)
					ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, this.getApplicationContext(), "autumn.png", 0, 0, scale);
				else if(ActualScene.ActualSeason == Seasons.SPRING)
					ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, this.getApplicationContext(), "spring.png", 0, 0, scale);
			    else if(ActualScene.ActualSeason == Seasons.BONUS1)
			    	ActualScene.WeatherScenesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ActualScene.WeatherScenes, this.getApplicationContext(), "bonus1.png", 0, 0, scale);
									   
				
				mEngine.getTextureManager().loadTexture(ActualScene.WeatherScenes);
				
				// The sprite is built once; later calls keep its position and scale, which
				// UpdateBaseScenes maintains.
				if(ActualScene.ActualPicture == null)
				{
					ActualScene.ActualPicture = new Sprite(cameraWidth/2, cameraHeight/2, ActualScene.WeatherScenesRegion);
					
					float Height = ActualScene.ActualPicture.getHeight();
					float Width = ActualScene.ActualPicture.getWidth();
					float scale_pr;
					
					ActualScene.ActualPicture.setColor(1.0f, 1.0f, 1.0f);
				
					ActualZoom = Settings.Zoom;

					if((Width/Height) > (cameraWidth/cameraHeight))			
						scale_pr =  (cameraHeight/Height)*ActualZoom;
					else
						scale_pr =  (cameraWidth/Width)*ActualZoom;
					
					if((scale_pr*Width) < cameraWidth)  //To ensure always cover whole screen
					{				
						scale_pr = scale_pr/ActualZoom;
						ActualZoom = (cameraWidth/Width)/scale_pr;
						scale_pr = (cameraWidth/Width);
					}
								
					ActualScene.ActualPicture.setScale(scale_pr);
					if(DEBUG)Debug.d("Sprite width: " + "Width: " + Width + " Height: " + Height);
					ActualScene.ActualPicture.setPosition(cameraWidth/2-(Width/2), cameraHeight - Height/2 - (Height/2*ActualScene.ActualPicture.getScaleY()));
					ActualScene.ActualPicture.setVisible(true);
						
					 // oversize is computed only on this first path; afterwards UpdateBaseScenes
					 // sets it.
					 oversize = (Width/cameraWidth)*ActualScene.ActualPicture.getScaleX();
				}
				
				
				// Winter's picture is drawn at z 11, the other seasons' at 10.
				if(ActualScene.ActualSeason == Seasons.SUMMER)
					ActualScene.ActualPicture.setZIndex(10);
				else if(ActualScene.ActualSeason == Seasons.WINTER)
					ActualScene.ActualPicture.setZIndex(11);
				else if(ActualScene.ActualSeason == Seasons.AUTUMN)
					ActualScene.ActualPicture.setZIndex(10);
				else if(ActualScene.ActualSeason == Seasons.SPRING)
					ActualScene.ActualPicture.setZIndex(10);
				else if(ActualScene.ActualSeason == Seasons.BONUS1)
					ActualScene.ActualPicture.setZIndex(10);
				
								
				if(mScene != null)
					mScene.sortChildren();
				
				// Updates the stored lightning scale for the season; this split, with spring and
				// autumn at H/700, differs from the one used during layout.
				if(MyParticles != null && MyParticles[10] != null && MyParticles[10].pParticleInitializer != null && MyParticles[10].pParticleInitializer[0] != null)
				{
					 ScaleNoCenterInitializer ScaleInit = (ScaleNoCenterInitializer) MyParticles[10].pParticleInitializer[0];
					 if(ActualScene.ActualSeason == Seasons.SPRING || ActualScene.ActualSeason == Seasons.AUTUMN)
						 ScaleInit.SetScale(cameraHeight/700.0f);
					 else
						 ScaleInit.SetScale(cameraHeight/500.0f);
				}
				
				// Repeats the autumn split for the glow emitter, since layout only runs on size
				// changes; the width set here is the picture width without layout's 1.2 factor.
				if(MyParticles != null && MyParticles[2] != null)
				{
					 
					   if(ActualScene.ActualSeason == Seasons.AUTUMN)
					   {
						    RectangleParticleEmitter RectEmitter = (RectangleParticleEmitter)MyParticles[2].particleSystem[0].getParticleEmitter(); 
							RectEmitter.setCenter((int)(cameraWidth/2), cameraHeight*ComputeZoomY(0.8f));
						    RectEmitter.setWidth((int)(cameraWidth*oversize));
						    RectEmitter.setHeight(cameraHeight*0.25f*ActualZoom);
					   }else
					   {
						    RectangleParticleEmitter RectEmitter = (RectangleParticleEmitter)MyParticles[2].particleSystem[0].getParticleEmitter(); 
							RectEmitter.setCenter((int)(cameraWidth/2), cameraHeight*ComputeZoomY(0.6f));
						    RectEmitter.setWidth((int)(cameraWidth*oversize));
						    RectEmitter.setHeight(cameraHeight*0.5f*ActualZoom);
					   }
				}
				
				// Resets every waterfall system after the picture changes.
				ResetWaterfalls();
				
			}
			catch (Exception e)
			{
				if(DEBUG){Debug.d("Exception (LoadSeasonPicture): " + e.toString());}
			}
		}
	}
	

	/**
	 * The season chosen here is always SPRING; the picture reloads only when that differs from the
	 * current season or always_reload is true.
	 */
	public void SetActualSeason(boolean always_reload)
	{
	   Seasons seasonsel = Seasons.SPRING;
	   
	   if(seasonsel != ActualScene.ActualSeason || always_reload)
	   {
	     // Parks all birds so none keeps flying over the new picture.
	     if(MyParticles != null && MyParticles[16] != null)
		 {
	    	 for (int i = 0; i < MyParticles[16].AnimFace.length; i++)
	    	 {	    		 
	    		 MyParticles[16].AnimFace[i].setPosition(-50000, 200);
	    		 MyParticles[16].AnimStepX[i] = 1.0f;
	    	 }	
	     }
		
	     ActualScene.ActualSeason = seasonsel;
	     LoadSeasonPicture();
			
		 // ApplyConditions needs the group table, which does not exist yet during the first call
		 // from InitBaseScenes.
		 if(MyParticles != null)
		    ApplyConditions();
	   }
	}

	ActualLocation MyLocation;
	SkyColorSet [] SkySet;
	SeasonSceneLight SeasonLighting;

	public class ActualLocation {

		Context context;
		double actualLatitude;
		double actualLongitude;
		private String bestProvider;
		String ActualPlaceName;
		String LocCity;

		public ActualLocation(Context con)
		{
			// −1000 marks latitude and longitude as unknown, a value outside every real
			// coordinate.
			actualLatitude = -1000.0;
			actualLongitude = -1000.0;
			context = con;
		}
		
		public boolean UpdateLocation()
		{
			return false;
		}
		
		public void ForceUpdateLocation()
		{

		}
		
		/**
		 * Tests only the latitude against the unknown marker.
		 */
		boolean IsLocation()
		{
			return (actualLatitude != -1000.0 );
		}
	}

	/**
	 * One stop of a sky gradient: the light level it belongs to and its colour factors.
	 */
	public class SkyColor
	{
		float light;
		float r;
		float g;
		float b;	
	}

	/**
	 * Stops ordered from light 1 down to 0, the order ApplyBackgroundLight's search needs.
	 */
	public class SkyColorSet
	{
		SkyColor [] Colors;
	}

	/**
	 * Ordinals index SeasonSceneLight.SceneLights; LoadSeasonPicture maps each value to its
	 * picture asset.
	 */
	public enum Seasons
	{
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
		BONUS1
	};


	/**
	 * Creates the scene state and location, loads the season picture, sets the starting clock and
	 * light values, and fills the sky colour tables and the per-season light table. Needs
	 * Settings, SeasonLighting and BackgroundSetManager from onLoadEngine.
	 */
	public void InitBaseScenes()
	{
		if(DEBUG) Debug.d("OnLoad: cameraWidth: "+cameraWidth+ " cameraHeight: "+cameraHeight);
		
	    ActualScene = new ActualSceneSetting();
	    MyLocation = new ActualLocation( this);
	    
		if(DEBUG) Debug.d("Request location refresh");
	    
	    MyLocation.UpdateLocation();	    

	    // Loads the picture; ActualScene is new, so its season is null and differs from the chosen
	    // one anyway.
	    SetActualSeason(true);
	    // No birds fly until ApplyConditions computes a count.
	    ActualScene.BirdCount = 0;
	    //Background Settings
	    BackgroundSetManager.SetBackground();
	    ActualScene.Light = 1;
		ActualScene.MoonPhase = 0;
		ActualScene.Down = true;
		// Starting DayTime 4 is morning on this scale, where 6 is the brightest point;
		// ComputeConditions turns it into a light of 0.3 + 4 × 0.11666 ≈ 0.77.
		ActualScene.DayTime = 4;
		ActualScene.Day = 0;
	    //sky colour sets
	    SkySet = new SkyColorSet [5];
		SkySet[0] = new SkyColorSet();
		SkySet[0].Colors = new SkyColor [6];
		SkySet[0].Colors[0] = new SkyColor();
		// Example for light 0.45 in this set: it falls between the stops at 0.5 and 0.4, so red
		// becomes 0.469 + (0.65 − 0.469) × 0.5 ≈ 0.56.
		SkySet[0].Colors[0].light = 1;
		SkySet[0].Colors[0].r = 0.7f;
		SkySet[0].Colors[0].g = 1;
		SkySet[0].Colors[0].b = 1;
		SkySet[0].Colors[1] = new SkyColor();
		SkySet[0].Colors[1].light = 0.5f;
		SkySet[0].Colors[1].r = 0.65f;
		SkySet[0].Colors[1].g = 0.85f;
		SkySet[0].Colors[1].b = 0.85f;
		SkySet[0].Colors[2] = new SkyColor();
		SkySet[0].Colors[2].light = 0.4f;
		SkySet[0].Colors[2].r = 0.469f;
		SkySet[0].Colors[2].g = 0.67f;
		SkySet[0].Colors[2].b = 0.67f;
		SkySet[0].Colors[3] = new SkyColor();
		SkySet[0].Colors[3].light = 0.3f;
		SkySet[0].Colors[3].r = 0.922f;
		SkySet[0].Colors[3].g = 0.58f;
		SkySet[0].Colors[3].b = 0.24f;
		SkySet[0].Colors[4] = new SkyColor();
		SkySet[0].Colors[4].light = 0.2f;
		SkySet[0].Colors[4].r = 0.38f;
		SkySet[0].Colors[4].g = 0.4f;
		SkySet[0].Colors[4].b = 0.45f;
		SkySet[0].Colors[5] = new SkyColor();
		SkySet[0].Colors[5].light = 0;
		SkySet[0].Colors[5].r = 0.22f;
		SkySet[0].Colors[5].g = 0.37f;
		SkySet[0].Colors[5].b = 0.37f;
		// Cloud set, three stops from warm white at full light to a muted green-grey in the dark.
		SkySet[1] = new SkyColorSet();
		SkySet[1].Colors = new SkyColor [3];
		SkySet[1].Colors[0] = new SkyColor();
		SkySet[1].Colors[0].light = 1;
		SkySet[1].Colors[0].r = 1;
		SkySet[1].Colors[0].g = 1;
		SkySet[1].Colors[0].b = 0.8f;
		SkySet[1].Colors[1] = new SkyColor();
		SkySet[1].Colors[1].light = 0.4f;
		SkySet[1].Colors[1].r = 0.7f;
		SkySet[1].Colors[1].g = 0.7f;
		SkySet[1].Colors[1].b = 0.56f;
		SkySet[1].Colors[2] = new SkyColor();
		SkySet[1].Colors[2].light = 0;
		SkySet[1].Colors[2].r = 0.36f;
		SkySet[1].Colors[2].g = 0.5f;
		SkySet[1].Colors[2].b = 0.4f;
		// Snow set, the same bright stops as the cloud set with a warmer dark end.
		SkySet[2] = new SkyColorSet();
		SkySet[2].Colors = new SkyColor [3];
		SkySet[2].Colors[0] = new SkyColor();
		SkySet[2].Colors[0].light = 1;
		SkySet[2].Colors[0].r = 1;
		SkySet[2].Colors[0].g = 1;
		SkySet[2].Colors[0].b = 0.9f;
		SkySet[2].Colors[1] = new SkyColor();
		SkySet[2].Colors[1].light = 0.4f;
		SkySet[2].Colors[1].r = 0.7f;
		SkySet[2].Colors[1].g = 0.7f;
		SkySet[2].Colors[1].b = 0.56f;
		SkySet[2].Colors[2] = new SkyColor();
		SkySet[2].Colors[2].light = 0;
		SkySet[2].Colors[2].r = 0.5f;
		SkySet[2].Colors[2].g = 0.45f;
		SkySet[2].Colors[2].b = 0.4f;
	    
		//season lighting
		{
			// Each row gives colour factors per season and weather, which SetSceneLight multiplies
			// by the light level; cloud, rain, snow and storm rows mostly cut red, darkening the
			// picture with a cool cast.
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,1,1);		
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);	

			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.7f,1,1);			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.7f,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);	

			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			// Winter and bonus rows cut green and blue too for cloud and rain, giving a darker,
			// greyer picture than summer.
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	

			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.9f,1);	

			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.9f,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.5f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.65f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.65f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.65f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.7f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.7f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.6f,0.8f,0.9f);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.6f,0.8f,0.9f);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,1,1);		

			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.7f,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			//BONUS
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);
			
		}
	    
	}
    public static boolean DEMO = true;    // indication of DEMO mode

    /**
     * When set, SetInfoPos and the slide timer keep a place for the wind row even if wind display
     * is off.
     */
    public boolean no_data;

    /**
     * When null or not yet computed, ComputeConditions falls back to a fixed 6:00 offset for the
     * clock.
     */
    SunRiseSunSet SunRiseSet;

    /**
     * True for the chance conditions, where SetWeather sets it; SceneUpdateThread then re-applies
     * conditions on every tick so the on and off cycles in ApplyConditions advance.
     */
    boolean FastWeatherReaction;

    /**
     * The three gradient backgrounds of the current size: 0 clear, 1 cloud and rain, 2 storm.
     */
    SpriteBackground[] WeatherBackground;

    /**
     * Camera pan state shared between the camera thread and the text code.
     */
    CameraProperties CameraData;

    // places the weather info texts according to the selected info position
    public void SetInfoPos() { 
        // Places the text block at one of sixteen anchor choices; does nothing until Settings, the
        // group table and a font set exist.
        float ActX,ActY,Y;
        if(Settings!=null) if(MyParticles!=null) if(ActualFont!=null)
        {
        float text_width;
        // Estimated width of the text block, H/3 for degrees only and H/1.4 otherwise, used to
        // keep right-aligned positions inside the picture.
        if(Settings.only_deg) text_width=cameraHeight/3;
        else text_width=cameraHeight/1.4f;
        
        // Positions 0 to 3 use a fixed x of 100 px; for 1 to 3 the timer in onLoadScene then
        // slides the block across the picture.
        if(Settings.info_pos==0)
        {
            ActX=100;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==1)
        {
            ActX=100;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==2)
        {
            ActX=100;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==3)
        {
            ActX=100;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==4)
        {
            // Positions 4 to 12 form a three by three grid across the picture: cameraWidth·(0.5 −
            // oversize/2) is the picture's left edge when the camera is centred, and the columns
            // are that edge plus 10, halfway, and the right edge minus the text width; rows are
            // H/15, H/2 − H/14 and H − H/3.75.
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==5)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==6)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==7)
        {
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==8)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==9)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==10)
        {
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==11)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==12)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==13)
        {
            // Positions 13 to 15 follow the current camera offset so the text moves with the pan.
            ActX=(ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX()-cameraWidth)*CameraData.GetCameraOffset()-cameraWidth;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==14)
        {
            ActX=cameraWidth/2+(CameraData.GetCameraOffset()-0.5f)*cameraWidth*(oversize)-cameraWidth;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==15)
        {
            ActX=cameraWidth/2+(CameraData.GetCameraOffset()-0.5f)*cameraWidth*(oversize)-cameraWidth;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else
        {
            // Any other value falls back to the top left of the picture.
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/15f;
        }
        
        // Sliding positions 1 to 3 and pan-following positions 13 to 15 are re-placed here only
        // when the row changes, so this call does not fight the timer over x; during a forecast
        // only a row change re-places any position.
        if ((!ForecastRunning&&!((Settings.info_pos>0)&&(Settings.info_pos<4)||(Settings.info_pos>12)&&(Settings.info_pos<16)))||
        (ActualFont.Degrees.getY()!=ActY)) {
            if (ActualFont != null)
                if (WeatherData.getLanguage(Settings.WeatherProvider) != 9) {
                    Y = ActY;
                    // Degrees sit at the anchor; the condition line starts one icon width, H/3, to
                    // the right and H/41 lower.
                    ActualFont.Degrees.setPosition(ActX, Y);
                    Y = Y + ActualFont.Height / 41f;
                    ActualFont.ConditionText.setPosition(ActX + ActualFont.Height
                            / 3f, Y);
                    // Optional rows follow one below another, each only when shown, so a hidden
                    // row takes no space. Example: font-set height 800 puts the first optional row
                    // about 59 px below the anchor and the next ones about 27 px apart.
                    Y = ActY + ActualFont.Height / 22f + ActualFont.Height / 35f;
                    if (Settings.ShowFeelsLike && !ForecastRunning) {
                        ActualFont.FeelsLike.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    if (Settings.ShowWind || ForecastRunning || no_data) {
                        ActualFont.OtherText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    if (Settings.ShowHumid || ForecastRunning) {
                        ActualFont.HumidText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    if (Settings.ShowCityTime && !ForecastRunning) {
                        ActualFont.CityText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                    }
    
                } else {
                    Y = ActY;
                    ActualFont.Degrees.setPosition(ActX, Y);
                    Y = Y + ActualFont.Height / 41f;
                    ActualFont.ConditionText.setPosition(ActX + ActualFont.Height
                            / 3f, Y);
                    Y = ActY + ActualFont.Height / 22f + ActualFont.Height / 25f;
                    if (Settings.ShowFeelsLike && !ForecastRunning) {
                        ActualFont.FeelsLike.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowWind || ForecastRunning || no_data) {
                        ActualFont.OtherText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowHumid || ForecastRunning) {
                        ActualFont.HumidText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowCityTime && !ForecastRunning) {
                        ActualFont.CityText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                    }
                }
            
        } else {
            if(DEBUG) Debug.d("SAME y no need to set");
        }
        }
    }

    // sets actual weather background depending on weather condition
    public void SetWeather(WeahterConditions Conditions) {
        if (ActualScene != null) {
            // Stored for SetSceneLight and ApplyConditions, which both key on it.
            ActualWeather = Conditions;
            // Clear, sunny and fog use background 0, cloud, rain and snow use 1, storms use 2; the
            // chance conditions also set FastWeatherReaction.
            if (ActualWeather == WeahterConditions.CLEAR) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.MOSTLY_SUNNY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.PARTLY_SUNNY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.MOSTLY_CLOUDY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CLOUDY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.RAIN) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.STORM) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.CHANCE_STORM) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.TSTORM) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.TSTORM_CHANCE) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.LIGHT_RAIN) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CHANCE_RAIN) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.FOG) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.RAIN_SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CHANCE_SNOW) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.LIGHT_SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            }
            // Applying needs the scene; before onLoadScene only the choice is stored.
            if (mScene != null) {
                mScene.setBackground(ActualScene.ActualBackground);
                // The light is recomputed before applying because ApplyConditions reads
                // ActualScene.Light.
                ComputeConditions(null);
                ApplyConditions();
            }
        }
    }

    // computes the scene day time and light level from the clock and sunrise/sunset data
    public void ComputeConditions(Date ActualUpdateTime) {
        // Default dark interval: light is 0 from DayTime 16 to 21; nautical twilight times replace
        // these when they are known.
        float dark_start = 16, dark_stop = 21;
        if (ActualScene != null) {
            // In demo mode DayTime is left to SceneUpdateThread and only the light is derived
            // here; during a forecast DayTime is pinned at 6.
            if (!DEMO && !ForecastRunning) {

                int h, m;
                if (ActualUpdateTime == null) {
                    Calendar cal = Calendar.getInstance();
                    h = cal.get(Calendar.HOUR_OF_DAY);
                    m = cal.get(Calendar.MINUTE);
                } else {
                    h = ActualUpdateTime.getHours();
                    m = ActualUpdateTime.getMinutes();
                }

                // Without sunrise data, DayTime is the clock shifted back 6 hours. Example: 14:30
                // gives 8.5; 03:00 gives 21.
                if (SunRiseSet == null) {
                    ActualScene.DayTime = h + m / 60f;
                    ActualScene.DayTime = ActualScene.DayTime - 6;
                    if (ActualScene.DayTime < 0)
                        ActualScene.DayTime = ActualScene.DayTime + 24;
                } else if (!SunRiseSet.IsComputed()) {
                    ActualScene.DayTime = h + m / 60f;
                    ActualScene.DayTime = ActualScene.DayTime - 6;
                    if (ActualScene.DayTime < 0)
                        ActualScene.DayTime = ActualScene.DayTime + 24;
                } else {
                    // With sunrise data, the clock in minutes after midnight is mapped linearly so
                    // sunrise is 0, sunset 12 and the next sunrise 24.
                    float hr = h * 60 + m, hr2;
                    float a1, a2, b1, b2;
                    // The usual case: sunrise comes before sunset within one calendar day.
                    if (SunRiseSet.sunrise <= SunRiseSet.sunset) {
                        if ((hr >= SunRiseSet.sunrise)
                                && (hr < SunRiseSet.sunset)) {
                            a1 = SunRiseSet.sunrise;
                            a2 = SunRiseSet.sunset;
                            b1 = 0f;
                            b2 = 12f;
                            // Example: sunrise 360, sunset 1080 and clock 720 give 12/720 × 360 =
                            // 6.
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                        } else {
                            // The night spans midnight, so the next sunrise is moved a day forward
                            // and times after midnight are moved too. Example: sunset 1080 and
                            // clock 120, moved to 1560, give 12 + 480 × 12/720 = 20.
                            float sr = SunRiseSet.sunrise + 1440;
                            a1 = SunRiseSet.sunset;
                            a2 = sr;
                            b1 = 12f;
                            b2 = 24f;
                            if (hr < a1)
                                hr += 1440;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            // The very end of the night wraps back to 0.
                            if (hr2 >= 24f)
                                hr2 = 0;
                            // Nautical dusk and dawn, mapped the same way, replace the default
                            // dark interval.
                            if(SunRiseSet.sunset_dark!=-1)
                            {
                               hr=SunRiseSet.sunset_dark;
                               if (hr < a1)
                                   hr += 1440;
                               dark_start= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                               
                               hr=SunRiseSet.sunrise_dark;
                               if (hr < a1)
                                   hr += 1440;
                               dark_stop= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            }
                            
                        }
                    } else {
                        // Sunrise later than sunset on the clock, as when the day spans midnight;
                        // here the day is moved across midnight instead of the night.
                        if ((hr >= SunRiseSet.sunrise)
                                || (hr < SunRiseSet.sunset)) {
                            float sr = SunRiseSet.sunset + 1440;
                            a1 = SunRiseSet.sunrise;
                            a2 = sr;
                            b1 = 0f;
                            b2 = 12f;
                            if (hr < a1)
                                hr += 1440;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            if (hr2 >= 24f)
                                hr2 = 0;

                        } else {
                            // The night lies within one calendar day here.
                            a1 = SunRiseSet.sunset;
                            a2 = SunRiseSet.sunrise;
                            b1 = 12f;
                            b2 = 24f;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            
                            // Neither dark time is moved past midnight before it is mapped: here
                            // the night lies within one day.
                            if(SunRiseSet.sunset_dark!=-1)
                            {
                               hr=SunRiseSet.sunset_dark;
                               
                               dark_start= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                               
                               hr=SunRiseSet.sunrise_dark;
                               
                               dark_stop= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            }
                        }
                    }
                    if (DEBUG) Debug.d("DAY TIME: " + ActualScene.DayTime
                            + " DARK START time:"+dark_start+" DARK STOP time:"+dark_stop);
                    ActualScene.DayTime = hr2;
                }
            } else {
                if (ForecastRunning)
                    ActualScene.DayTime = 6;
            }

            // Light rises from 0.3 at DayTime 0 to 1.0 at 6 and back to 0.3 at 12, falls to 0 at
            // dark_start, stays 0 until dark_stop and climbs back to 0.3 by 24. Example: DayTime 3
            // gives 0.65; 14 gives 0.15 with the default dark start 16.
            if (ActualScene.DayTime <= 6) {
                ActualScene.Light = 0.3f + ActualScene.DayTime * 0.11666f;
            } else if (ActualScene.DayTime > 6 && ActualScene.DayTime <= 12) {
                ActualScene.Light = 0.3f + (12f - ActualScene.DayTime) * 0.11666f;
            } else if (ActualScene.DayTime > 12 && ActualScene.DayTime <= dark_start) {
                ActualScene.Light = 0.3f * (dark_start - ActualScene.DayTime) / (dark_start - 12);
            } else if (ActualScene.DayTime > dark_start && ActualScene.DayTime <= dark_stop) {
                ActualScene.Light = 0f;
            } else if (ActualScene.DayTime > dark_stop && ActualScene.DayTime <= 24) {
                ActualScene.Light = 0.3f * (ActualScene.DayTime - dark_stop) / (24 - dark_stop);
            }
            // The darkness setting floors the night light: 0 floors only winter, at 0.1, and 1 to
            // 4 floor at 0.06, 0.09, 0.13 and 0.15; the default 3 keeps the scene at 0.13 or
            // above.
            if (Settings.NightDarknees == 0) // normal darkness
            {
                if (ActualScene.ActualSeason == Seasons.WINTER)
                    if (ActualScene.Light < 0.1f)
                        ActualScene.Light = 0.1f;
            } else if (Settings.NightDarknees == 1) // darkness-1
            {
                if (ActualScene.Light < 0.06f)
                    ActualScene.Light = 0.06f;
            } else if (Settings.NightDarknees == 2) // darkness-2
            {
                if (ActualScene.Light < 0.09f)
                    ActualScene.Light = 0.09f;
            } else if (Settings.NightDarknees == 3) // darkness-3
            {
                if (ActualScene.Light < 0.13f)
                    ActualScene.Light = 0.13f;
            } else if (Settings.NightDarknees == 4) // darkness-4
            {
                if (ActualScene.Light < 0.15f)
                    ActualScene.Light = 0.15f;
            }
        }
    }
    
    /**
     * Tints the background with a colour from one sky set at the given light; a null table or
     * out-of-range set index leaves it unchanged.
     */
    private void ApplyBackgroundLight(float light, SkyColorSet[] skyColorSet, int set) {
        float r,g,b;
        
        if(skyColorSet==null) return;
        if(set<0) return;
        if(set>=skyColorSet.length) return;
        int i=0;
        // Finds the first pair of neighbouring stops whose light range contains the value; stops
        // must run from bright to dark.
        while(i<skyColorSet[set].Colors.length-1)
        {
            if((skyColorSet[set].Colors[i].light>=light)&&(skyColorSet[set].Colors[i+1].light<=light)) break;
            i++;
        }
        // No pair matched, which includes a light outside the set's range, so the loop ended on
        // the last stop and its dark colour is used.
        if(i==skyColorSet[set].Colors.length-1)
        {
            r = skyColorSet[set].Colors[i].r; 
            g = skyColorSet[set].Colors[i].g; 
            b = skyColorSet[set].Colors[i].b; 
          
        }
        else{
          // linear interpolation between the two neighbouring sky colors
          float a1,a0,c1,c0;
          a1 = skyColorSet[set].Colors[i].light;
          a0 = skyColorSet[set].Colors[i+1].light;
          
          c1 = skyColorSet[set].Colors[i].r; 
          c0 = skyColorSet[set].Colors[i+1].r; 
          // Example: stops 0.5 and 0.4 with reds 0.65 and 0.469 give, at light 0.45, a red of
          // 0.469 + 1.81 × 0.05 ≈ 0.56.
          r = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          c1 = skyColorSet[set].Colors[i].g; 
          c0 = skyColorSet[set].Colors[i+1].g; 
          g = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          c1 = skyColorSet[set].Colors[i].b; 
          c0 = skyColorSet[set].Colors[i+1].b; 
          b = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          
        }
        
        // Needs ActualBackground, which SetWeather assigns.
        ActualScene.ActualBackground.setColor(r,g,b);
        
    }
    
    private void ApplySceneLight(float light, int set) {
    }

    public synchronized void ApplyConditions() {
        // Every flag is cleared first because each weather branch raises only the flags it needs;
        // a weather with no branch leaves every effect but the waterfall off.
        ActualScene.IsCloudy = false;
        ActualScene.IsHugeCloudy = false;
        ActualScene.IsFog = false;
        ActualScene.IsLightCloudy = false;
        ActualScene.IsRain = false;
        ActualScene.IsStorm = false;
        ActualScene.IsLighting = false;
        ActualScene.IsSnow = false;
        ActualScene.IsStar = false;
        ActualScene.IsBee = false;
        ActualScene.IsNightBee = false;
        ActualScene.IsMeteor = false;
        ActualScene.IsSun = false;
        ActualScene.IsCloudySun = false;
        ActualScene.IsMoon = false;
        ActualScene.IsCloudyMoon = false;
        ActualScene.IsBirds = false;
        ActualScene.IsGlittering = false;
        ActualScene.IsFallSnowTree = false;
        ActualScene.IsSpringWaterfall = false;
        ActualScene.IsWinterWaterfall = false;
        ActualScene.IsAutumnWaterfall = false;
        ActualScene.IsSummerWaterfall = false;
        ActualScene.IsBonus1Waterfall = false;

        if (ActualWeather == WeahterConditions.CLEAR) {
            // col is the light for the picture; the clear branches brighten it while the cloud and
            // rain branches cap it.
            float col = ActualScene.Light;
            if (col > 0.3) {
                // brighten daylight along a polynomial curve
                col = -2.609F + 16.442F * col - 28.575F * col * col + 22.274F * col * col * col - 6.531F * col * col * col * col;
                if (col > 1) {
                    col = 1;
                }
            }
            SeasonLighting.SetSceneLight(col);
            // The background uses the unbrightened light.
            ApplyBackgroundLight(ActualScene.Light, SkySet, 0);

            ActualScene.IsBirds = true;

            // Thresholds on the 0 to 1 light: stars below 0.21, meteors below 0.17, moon below
            // 0.25, sun above 0.3, glow above 0.28 outside winter, glitter above 0.4 in winter.
            if (ActualScene.Light < 0.21F) {
                ActualScene.IsStar = true;
            }

            //bee
            if (ActualScene.Light > 0.28F && ActualScene.ActualSeason != Seasons.WINTER) {
                ActualScene.IsBee = true;
            }

            if (ActualScene.Light < 0.17F) {
                ActualScene.IsMeteor = true;
            }

            if (ActualScene.Light > 0.3F) {
                ActualScene.IsSun = true;
            }

            if (ActualScene.Light < 0.25F) {
                ActualScene.IsMoon = true;
            }

            if (ActualScene.Light > 0.4F && ActualScene.ActualSeason == Seasons.WINTER) {
                ActualScene.IsGlittering = true;
            }

            // Winter with TempNow above 2 raises IsFallSnowTree.
            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.PARTLY_SUNNY) {
            float col = ActualScene.Light;
            if (col > 0.3) {
                col = -2.609F + 16.442F * col - 28.575F * col * col + 22.274F * col * col * col - 6.531F * col * col * col * col;
                if (col > 1) {
                    col = 1;
                }
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(ActualScene.Light, SkySet, 0);

            // Partly sunny adds the main clouds of group 0.
            ActualScene.IsCloudy = true;

            ActualScene.IsBirds = true;

            if (ActualScene.Light < 0.21F) {
                ActualScene.IsStar = true;
            }

            if (ActualScene.Light > 0.28F && ActualScene.ActualSeason != Seasons.WINTER) {
                ActualScene.IsBee = true;
            }

            if (ActualScene.Light < 0.17F) {
                ActualScene.IsMeteor = true;
            }

            if (ActualScene.Light > 0.3F) {
                ActualScene.IsSun = true;
            }

            if (ActualScene.Light < 0.25F) {
                ActualScene.IsMoon = true;
            }

            if (ActualScene.Light > 0.4F && ActualScene.ActualSeason == Seasons.WINTER) {
                ActualScene.IsGlittering = true;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.MOSTLY_SUNNY) {
            float col = ActualScene.Light;
            if (col > 0.3) {
                col = -2.609F + 16.442F * col - 28.575F * col * col + 22.274F * col * col * col - 6.531F * col * col * col * col;
                if (col > 1) {
                    col = 1;
                }
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(ActualScene.Light, SkySet, 0);

            // Mostly sunny adds only the light clouds of group 15.
            ActualScene.IsLightCloudy = true;

            ActualScene.IsBirds = true;

            if (ActualScene.Light < 0.21F) {
                ActualScene.IsStar = true;
            }

            if (ActualScene.Light > 0.28F && ActualScene.ActualSeason != Seasons.WINTER) {
                ActualScene.IsBee = true;
            }

            if (ActualScene.Light < 0.17F) {
                ActualScene.IsMeteor = true;
            }

            if (ActualScene.Light > 0.3F) {
                ActualScene.IsSun = true;
            }

            if (ActualScene.Light < 0.25F) {
                ActualScene.IsMoon = true;
            }

            if (ActualScene.Light > 0.4F && ActualScene.ActualSeason == Seasons.WINTER) {
                ActualScene.IsGlittering = true;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.CLOUDY) {
            float col = ActualScene.Light;
            // Cloudy caps the picture light at 0.8 and uses the cloud sky set; huge clouds bring
            // in group 7.
            if (col > 0.8f) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(ActualScene.Light, SkySet, 1);
            ActualScene.IsCloudy = true;
            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = true;

            //bee
            if (ActualScene.Light > 0.35F && ActualScene.ActualSeason != Seasons.WINTER) {
                ActualScene.IsBee = true;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.MOSTLY_CLOUDY) {
            float col = ActualScene.Light;
            if (col > 0.8f) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(ActualScene.Light, SkySet, 1);

            ActualScene.IsBirds = false;

            ActualScene.IsCloudy = true;

            // Mostly cloudy raises the dimmed sun and moon flags instead of the plain ones.
            if (ActualScene.Light > 0.27F) {
                ActualScene.IsCloudySun = true;
            }

            ActualScene.IsBirds = true;

            if (ActualScene.Light < 0.25F) {
                ActualScene.IsCloudyMoon = true;
            }

            if (ActualScene.Light > 0.3F && ActualScene.ActualSeason != Seasons.WINTER) {
                ActualScene.IsBee = true;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.RAIN) {
            float col = ActualScene.Light;
            if (col > 0.7f) {
                col = 0.7f;
            }
            SeasonLighting.SetSceneLight(col);
            // Rain backgrounds use the capped light, unlike the clear branches.
            ApplyBackgroundLight(col, SkySet, 1);

            ActualScene.IsCloudy = true;
            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = false;

            ActualScene.IsRain = true;

            // The heavy rain rate is written into the running system. Example: camera 480 with
            // oversize 3.33 gives about 145 to 160 drops a second.
            MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth * oversize / 10f;
            MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth * oversize / 11f;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.LIGHT_RAIN) {
            float col = ActualScene.Light;
            if (col > 0.7) {
                col = 0.7f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 1);

            ActualScene.IsBirds = false;

            ActualScene.IsCloudy = true;
            ActualScene.IsHugeCloudy = true;

            ActualScene.IsRain = true;

            // Light rain is seven times sparser: about 23 to 25 drops a second for the same
            // example.
            MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth * oversize / 70f;
            MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth * oversize / 65f;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.CHANCE_RAIN) {
			float col = ActualScene.Light;
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 1);

            if (ActualScene.Light > 0.27F) {
                ActualScene.IsCloudySun = true;
            }
            ActualScene.IsBirds = false;

            ActualScene.IsCloudy = true;

            ActualScene.IsHugeCloudy = true;

            // rain only during the first part of each repeating cycle
            if ((SystemClock.elapsedRealtime() - ActualScene.ChanceTime < 1500) && (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 0)) {
                ActualScene.IsRain = true;
                MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth * oversize / 10f;
                MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth * oversize / 11f;
            }

            else {
                if (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 3000) {
                    ActualScene.ChanceTime = SystemClock.elapsedRealtime();
                }
                ActualScene.IsRain = false;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.RAIN_SNOW) {
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 2);

            ActualScene.IsLightCloudy = true;

            ActualScene.IsBirds = false;

            ActualScene.IsRain = true;

            MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth * oversize / 70f;
            MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth * oversize / 65f;

            ActualScene.IsSnow = true;

            // Minimum and maximum are set equal for a constant rate. Example: 1600 px gives about
            // 17.8 flakes a second here and 80 in heavy snow.
            MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth * oversize / 90f;
            MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }

        }

        else if (ActualWeather == WeahterConditions.CHANCE_SNOW) {
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 2);

            ActualScene.IsBirds = false;

            // Snow falls for 1.5 s of each cycle, and a new cycle starts after 4.8 s.
            if ((SystemClock.elapsedRealtime() - ActualScene.ChanceTime < 1500) && (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 0)) {
                ActualScene.IsSnow = true;
                MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth * oversize / 20f;
                MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;

            }
            else {
                if (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 4800) {
                    ActualScene.ChanceTime = SystemClock.elapsedRealtime();
                }
                ActualScene.IsSnow = false;
            }

        }

        else if (ActualWeather == WeahterConditions.SNOW) {
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 2);

            ActualScene.IsBirds = false;

            ActualScene.IsSnow = true;
            MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth * oversize / 20f;
            MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;
        }

        else if (ActualWeather == WeahterConditions.LIGHT_SNOW) {
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 2);

            ActualScene.IsBirds = false;

            ActualScene.IsSnow = true;
            MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth * oversize / 90f;
            MyParticles[13].particleSystem[0].mRateMinimum = MyParticles[13].particleSystem[0].mRateMaximum;
        }

        else if (ActualWeather == WeahterConditions.STORM) {
			float col = ActualScene.Light;
            if (col > 0.6) {
                col = 0.6f;
            }
            SeasonLighting.SetSceneLight(col);
            // Storm backgrounds are grey rather than taken from a sky set; the formula lifts the
            // darkness. Example: col 0.6 gives 0.68 and col 0.2 gives 0.36.
            col = 1.0f - (1.0f - col) * 0.8f;
            if (ActualScene.Light < 0.4F) {
                ActualScene.ActualBackground.setColor(col, col, col);
            }
            else {
                ActualScene.ActualBackground.setColor(col, col, col);
            }

            ActualScene.IsCloudy = true;

            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = false;

            ActualScene.IsStorm = true;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.CHANCE_STORM) {
			float col = ActualScene.Light;
            if (col > 0.6) {
                col = 0.6f;
            }
            SeasonLighting.SetSceneLight(col);
            col = 1.0f - (1.0f - col) * 0.8f;
            if (ActualScene.Light < 0.4F) {
                ActualScene.ActualBackground.setColor(col, col, col);
            }
            else {
                ActualScene.ActualBackground.setColor(col, col, col);
            }

            if (ActualScene.Light > 0.27F) {
                ActualScene.IsCloudySun = true;
            }

            ActualScene.IsCloudy = true;

            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = false;

            // The storm is shown for 1.5 s of each cycle of about 3 s.
            if ((SystemClock.elapsedRealtime() - ActualScene.ChanceTime < 1500) && (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 0)) {
                ActualScene.IsStorm = true;
            }

            else {
                if (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 3000) {
                    ActualScene.ChanceTime = SystemClock.elapsedRealtime();
                }
                ActualScene.IsStorm = false;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.TSTORM) {
			float col;
            // schedule the next lightning flash once the previous one has ended
            if ((MyParticles[10].particleSystem[0].EmittEnd == 1) && (SystemClock.elapsedRealtime() - MyParticles[10].particleSystem[0].EmittEndTime > MyParticles[10].RandTime[0])) {
                // The next wait is drawn now, 1.5 to 5.5 s; clearing EmittEnd and stamping Time[0]
                // opens a new flash window.
                MyParticles[10].RandTime[0] = MathUtils.random(1500, 5500);
                MyParticles[10].particleSystem[0].EmittEnd = 0;
                MyParticles[10].Time[0] = SystemClock.elapsedRealtime();
            }

            // For 500 ms after the flash start the picture light gets an extra 0.1 and the
            // background colour factor is set to 2.
            if (SystemClock.elapsedRealtime() - MyParticles[10].Time[0] < 500) {
                col = ActualScene.Light;
                if (col > 0.55) {
                    col = 0.55f;
                }
                // The extra 0.1 also turns off the night tint in SetSceneLight, which applies only
                // when the addition is 0.
                SeasonLighting.SetSceneLight(col, 0.1f);
                col = 2.0f;
                ActualScene.ActualBackground.setColor(col, col, col);
            }

            else {
                col = ActualScene.Light;
                if (col > 0.55) {
                    col = 0.55f;
                }
                SeasonLighting.SetSceneLight(col);
                col = 1.0f - (1.0f - col) * 0.8f;
                if (ActualScene.Light < 0.4F) {
                    ActualScene.ActualBackground.setColor(col, col, col);
                }
                else {
                    ActualScene.ActualBackground.setColor(col, col, col);
                }
            }

            ActualScene.IsCloudy = true;

            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = false;

            ActualScene.IsStorm = true;

            ActualScene.IsLighting = true;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.TSTORM_CHANCE) {
			float col;
            if ((MyParticles[10].particleSystem[0].EmittEnd == 1) && (SystemClock.elapsedRealtime() - MyParticles[10].particleSystem[0].EmittEndTime > MyParticles[10].RandTime[0])) {
                MyParticles[10].RandTime[0] = MathUtils.random(1500, 5500);
                MyParticles[10].particleSystem[0].EmittEnd = 0;
                MyParticles[10].Time[0] = SystemClock.elapsedRealtime();
            }

            if (SystemClock.elapsedRealtime() - MyParticles[10].Time[0] < 500) {
                col = ActualScene.Light;
                if (col > 0.55) {
                    col = 0.55f;
                }
                SeasonLighting.SetSceneLight(col, 0.1f);
                col = 2.0f;
                ActualScene.ActualBackground.setColor(col, col, col);
            }

            else {
                col = ActualScene.Light;
                if (col > 0.55) {
                    col = 0.55f;
                }
                SeasonLighting.SetSceneLight(col);
                col = 1.0f - (1.0f - col) * 0.8f;
                if (ActualScene.Light < 0.4F) {
                    ActualScene.ActualBackground.setColor(col, col, col);
                }
                else {
                    ActualScene.ActualBackground.setColor(col, col, col);
                }
            }

            ActualScene.IsBirds = false;

            ActualScene.IsCloudy = true;

            ActualScene.IsHugeCloudy = true;

            if (ActualScene.Light > 0.27F) {
                ActualScene.IsCloudySun = true;
            }

            ActualScene.IsLighting = true;

            // The storm shows for 2 s of each 4 s cycle while the lightning flag stays on
            // throughout.
            if ((SystemClock.elapsedRealtime() - ActualScene.ChanceTime < 2000) && (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 0)) {
                ActualScene.IsStorm = true;
            }

            else {
                if (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 4000) {
                    ActualScene.ChanceTime = SystemClock.elapsedRealtime();
                }
                ActualScene.IsStorm = false;
            }

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        else if (ActualWeather == WeahterConditions.FOG) {
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);

            // Fog uses the clear sky set with the capped light.
            ApplyBackgroundLight(col, SkySet, 0);

            if (ActualScene.Light > 0.27F) {
                ActualScene.IsCloudySun = true;
            }

            if (ActualScene.Light < 0.25F) {
                ActualScene.IsCloudyMoon = true;
            }

            ActualScene.IsFog = true;

            if (ActualScene.ActualSeason == Seasons.WINTER && TempNow > 2) {
                ActualScene.IsFallSnowTree = true;
            }
        }

        // Each season shows one waterfall group: autumn 21, summer 22, spring 23, bonus 24, winter
        // 25.
        if (ActualScene.ActualSeason == Seasons.AUTUMN) {
            ActualScene.IsAutumnWaterfall = true;
        }
        if (ActualScene.ActualSeason == Seasons.SPRING) {
            ActualScene.IsSpringWaterfall = true;
        }
        if (ActualScene.ActualSeason == Seasons.WINTER) {
            ActualScene.IsWinterWaterfall = true;
        }
        if (ActualScene.ActualSeason == Seasons.SUMMER) {
            ActualScene.IsSummerWaterfall = true;
        }
        if (ActualScene.ActualSeason == Seasons.BONUS1) {
            ActualScene.IsBonus1Waterfall = true;
        }

        /*CLOUDY*/
        if (ActualScene.IsCloudy) {
            // ShowParticle attaches and enables a group; HideParticle only stops spawning, so live
            // particles finish their life in the scene.
            ShowParticle(MyParticles[0]);
        }
        else {
            HideParticle(0);
        }

        if (ActualScene.IsHugeCloudy) {
            ShowParticle(MyParticles[7]);
        }
        else {
            HideParticle(7);
        }

        if (ActualScene.IsRain) {
            ShowParticle(MyParticles[8]);
        }
        else {
            HideParticle(8);
        }

        if (ActualScene.IsStorm) {
            ShowParticle(MyParticles[9]);
        }
        else {
            HideParticle(9);
        }

        if (ActualScene.IsLighting) {
            ShowParticle(MyParticles[10]);
        }
        else {
            HideParticle(10);
        }

        if (ActualScene.IsFog) {
            ShowParticle(MyParticles[12]);
        }
        else {
            HideParticle(12);
        }

        if (ActualScene.IsSnow) {
            ShowParticle(MyParticles[13]);
        }
        else {
            HideParticle(13);
        }

        if (ActualScene.IsLightCloudy) {
            ShowParticle(MyParticles[15]);
        }
        else {
            HideParticle(15);
        }

        if (ActualScene.IsAutumnWaterfall) {
            ShowParticle(MyParticles[21]);
        }
        else {
            HideParticle(21);
        }

        if (ActualScene.IsSpringWaterfall) {
            ShowParticle(MyParticles[23]);
        }
        else {
            HideParticle(23);
        }

        if (ActualScene.IsWinterWaterfall) {
            ShowParticle(MyParticles[25]);
        }
        else {
            HideParticle(25);
        }

        if (ActualScene.IsBonus1Waterfall) {
            ShowParticle(MyParticles[24]);
        }
        else {
            HideParticle(24);
        }

        if (ActualScene.IsSummerWaterfall) {
            ShowParticle(MyParticles[22]);
        }
        else {
            HideParticle(22);
        }

        if (ActualScene.IsStar) {
            ShowParticle(MyParticles[1]);
        }
        else {
            HideParticle(1);
        }

        if (ActualScene.IsBee) {
            ShowParticle(MyParticles[2]);
        }
        else {
            HideParticle(2);
        }

        if (ActualScene.IsNightBee) {
            ShowParticle(MyParticles[4]);
        }
        else {
            HideParticle(4);
        }

        if (ActualScene.IsMeteor) {
            ShowParticle(MyParticles[5]);
        }
        else {
            HideParticle(5);
        }

        PointParticleEmitter particleEmitter;
        // The sun is placed only when a picture exists; its x follows DayTime across a width 1.375
        // times the scaled picture. Example: DayTime 5.5 puts it 64 px left of the camera centre,
        // and each hour moves it a 17th of that width.
        if ((ActualScene.IsSun || ActualScene.IsCloudySun) && ActualScene.ActualPicture != null) {
            float Width = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() * 1.375f;
            float x;
            x = (ActualScene.DayTime - 5.5f) * (Width / 17) + cameraWidth / 2 - 64;
            float y;
            if (ActualScene.ActualSeason == Seasons.AUTUMN) {
                // y follows a sine of the light, so the sun stands highest at full light; autumn
                // and spring also lift it by 4.3 % of the height per DayTime hour. Example for
                // summer at zoom 1 and light 1: 0.6H − 0.841 × 0.6H ≈ 0.095H.
                y = cameraHeight * ComputeZoomY(0.67f) - FloatMath.sin((ActualScene.Light - 0.3f) / 0.7f) * cameraHeight * 0.37f - cameraHeight * ActualScene.DayTime * 0.043f;
            }
            else if (ActualScene.ActualSeason == Seasons.SPRING) {
                y = cameraHeight * ComputeZoomY(0.67f) - FloatMath.sin((ActualScene.Light - 0.3f) / 0.7f) * cameraHeight * 0.37f - cameraHeight * ActualScene.DayTime * 0.043f;
            }
            else if (ActualScene.ActualSeason == Seasons.WINTER) {
                y = cameraHeight * ComputeZoomY(0.25f) - FloatMath.sin((ActualScene.Light - 0.3f) / 0.7f) * cameraHeight * 0.2f;
            }
            else if (ActualScene.ActualSeason == Seasons.BONUS1) {
                y = cameraHeight * ComputeZoomY(0.35f) - FloatMath.sin((ActualScene.Light - 0.3f) / 0.7f) * cameraHeight * 0.30f;
            }
            else {
                y = cameraHeight * ComputeZoomY(0.60f) - FloatMath.sin((ActualScene.Light - 0.3f) / 0.7f) * cameraHeight * 0.60f;
            }

            if (ActualScene.IsSun) {
                particleEmitter = (PointParticleEmitter) MyParticles[3].particleSystem[0].getParticleEmitter();
                particleEmitter.setCenterX(x);
                particleEmitter.setCenterY(y - 64);
                // The ray emitter exists only outside low graphics, hence the length test.
                if (MyParticles[3].particleSystem.length == 2) {
                    particleEmitter = (PointParticleEmitter) MyParticles[3].particleSystem[1].getParticleEmitter();
                    particleEmitter.setCenterX(x - 192);
                    particleEmitter.setCenterY(y - 8);
                }
                ShowParticle(MyParticles[3]);

            }
            else if (ActualScene.IsCloudySun) {
                particleEmitter = (PointParticleEmitter) MyParticles[17].particleSystem[0].getParticleEmitter();
                particleEmitter.setCenterX(x);
                particleEmitter.setCenterY(y - 64);
                ShowParticle(MyParticles[17]);
            }
        }
        // Hiding uses the final flags, so a sun that moves from clear to cloudy weather swaps
        // groups.
        if (!ActualScene.IsSun) {
            HideParticle(3);
        }
        if (!ActualScene.IsCloudySun) {
            HideParticle(17);
        }

        if ((ActualScene.IsMoon || ActualScene.IsCloudyMoon) && ActualScene.ActualPicture != null) {
            float Width = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() * 1.375f;
            float x;
            // Moon x is centred at DayTime 18 and moves a 14th of the widened picture width per
            // hour; its y follows a cosine with the same centre, so it stands highest at 18.
            x = (ActualScene.DayTime - 18) * (Width / 14) + cameraWidth / 2;

            float y;
            if (ActualScene.ActualSeason == Seasons.AUTUMN) {
                y = cameraHeight * 0.63f - FloatMath.cos((ActualScene.DayTime - 18) / 3.0f) * cameraHeight * 0.25f - cameraHeight * (ActualScene.DayTime - 12) * 0.043f;
            }
            else if (ActualScene.ActualSeason == Seasons.SPRING) {
                y = cameraHeight * 0.63f - FloatMath.cos((ActualScene.DayTime - 18) / 3.0f) * cameraHeight * 0.25f - cameraHeight * (ActualScene.DayTime - 12) * 0.043f;
            }
            else if (ActualScene.ActualSeason == Seasons.WINTER) {
                y = cameraHeight * 0.35f - FloatMath.cos((ActualScene.DayTime - 18) / 3.0f) * cameraHeight * 0.21f - cameraHeight * (ActualScene.DayTime - 12) * 0.01f;
            }
            else if (ActualScene.ActualSeason == Seasons.BONUS1) {
                y = cameraHeight * 0.45f - FloatMath.cos((ActualScene.DayTime - 18) / 3.0f) * cameraHeight * 0.35f;
            }
            else {
                y = cameraHeight * 0.65f - FloatMath.cos((ActualScene.DayTime - 18) / 3.0f) * cameraHeight * 0.45f;
            }

            ShowParticle(MyParticles[6]);
            // Offset by 128 px to centre the 256 px tile on the computed point.
            MyParticles[6].TiledSprite[0].setPosition(x - 128, y - 128);
            MyParticles[6].TiledSprite[0].setVisible(true);
            if (ActualScene.IsMoon) {
                MyParticles[6].TiledSprite[0].setAlpha(1.0f);
                MyParticles[6].TiledSprite[0].setColor(1, 1, 1);
            }

            else if (ActualScene.IsCloudyMoon) {
                // The cloudy moon is half transparent and tinted green-blue.
                MyParticles[6].TiledSprite[0].setAlpha(0.5f);
                MyParticles[6].TiledSprite[0].setColor(0.5f, 0.7f, 0.7f);
            }
        }
        else {
            // The sprite is hidden; HideParticle leaves it attached.
            MyParticles[6].TiledSprite[0].setVisible(false);
            HideParticle(6);
        }

        if (ActualScene.IsBirds) {
            // Birds are shaded by the light, with less red in winter.
            for (int i = 0; i < MyParticles[16].AnimFace.length; i++) {
                float col = ActualScene.Light;
                if (ActualScene.ActualSeason == Seasons.WINTER) {
                    MyParticles[16].AnimFace[i].setColor(col * 0.5f, col, col);
                }
                else {
                    MyParticles[16].AnimFace[i].setColor(col, col, col);
                }
            }
            if (ActualScene.ActualSeason == Seasons.WINTER) {
                // Example: light 1 gives 6 outside winter and 1 in winter; light 0.3 gives 2. Only
                // five birds exist, so a count above 5 lets all of them fly.
                ActualScene.BirdCount = (int) ((ActualScene.Light + 0.20) / 0.7f);
            }
            else {
                ActualScene.BirdCount = (int) ((ActualScene.Light + 0.20) / 0.2f);
            }
        }
    }

    /**
     * Read by ApplyConditions for the falling-snow-from-trees flag.
     */
    int TempNow;
	/**
	 * Each thread runs while its field still refers to it; clearing or replacing the field ends it
	 * after its current sleep.
	 */
	private volatile CameraMoveThread mCameraThread;
	private volatile WeatherCheckThread mWeatherThread;
	private volatile AnimeThread mAnimeThread;
	private volatile SceneUpdateThread mSceneUpdateThread;	
	DisplayMetrics cameraMetrics;
	TimerHandler UpdateTimer;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public class FontSize { //well, not exactly font, but all about proper font size
		BitmapTextureAtlas mFontTextureCon;
		BitmapTextureAtlas mFontTextureDeg;
		BitmapTextureAtlas mFontCity;
		BitmapTextureAtlas mFontTextureWind;
		Font mFontCon; 
		Font mFontWind;		
		Font mFontDeg;
		ChangeableText FeelsLike;
		ChangeableText ConditionText;
		ChangeableText OtherText;
		ChangeableText HumidText;
		ChangeableText Degrees;
		ChangeableText CityText;
		/**
		 * Set once FontSizeMananger has attached this set's texts to the scene.
		 */
		boolean isFontAttached;
		/**
		 * Size key of this set, the camera size times the text size capped at 810 in height;
		 * Height also sets the row spacing and icon gap.
		 */
		float Height;
		float Width;
	}
	

	/**
	 * Builds the scene with the current background and picture, creates the text, and registers a
	 * 20 ms timer that slides the text block and runs the demo fade.
	 */
	@Override
	public Scene onLoadScene() {		
		if (DEBUG)
			this.mEngine.registerUpdateHandler(new FPSLogger());		
		mScene = new Scene();		
		// The background was chosen by SetWeather during onLoadResources.
		mScene.setBackground(ActualScene.ActualBackground);
		if (ActualScene.ActualPicture != null) {
			mScene.attachChild(ActualScene.ActualPicture);
		}	
		// Fonts need mScene, so they are set up here rather than in onLoadResources.
		FontSizeMananger();
		UpdateTimer = new TimerHandler(0.02f, true, new ITimerCallback(){
			// These fields live in the callback and carry the slide position, step and demo fade
			// between ticks; ActX starts far off screen and eases in.
			float A, left, right, diff, ActStep = -1.0f, ActX = -2000, demoLight1 = 0.0f;
			int dir = 0;
			public void onTimePassed(final TimerHandler pTimerHandler){
				float ActY, nopX, nopY, demoLight2;
				// Nothing runs until settings and a font set exist.
				if (Settings == null || ActualFont == null)
					return;
				
				left = 0.0f;
				demoLight2 = 0.0f;
				if (Settings.info_pos > 0 && Settings.info_pos<4 //text visible 
					&& ActualFont.OtherText != null && ActualFont.HumidText != null){
					// Slide range for the text block: A is how far the scaled picture overhangs
					// the camera, and left follows the camera offset across it. Example: picture
					// 2000 wide at scale 1, camera 800, offset 0.5 gives A = 1200 and left = 0.
					// Without a picture nothing overhangs.
					A = ActualScene.ActualPicture == null ? 0 : ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth;
					left = (-0.5f+CameraData.GetCameraOffset()) * A;
					// right is the left-edge position that puts the block's right side at the
					// view's right edge; the bounds are swapped when the text is wider than the
					// view.
					right = left + cameraWidth - getAllTextSize();
					if (right<left){
						diff = left;
						left = right;
						right = diff;
					}
					// A range narrower than an eighth of the camera width is widened by a tenth on
					// each side so the text still visibly moves. Example: camera 480 widens a 50
					// px range to 146 px.
					if (abs_f(right - left) < cameraWidth/8){
						left -= cameraWidth/10;
						right += cameraWidth/10;
					}		
						
					// Outside the range the block eases back 2 % of the distance per tick and
					// turns its step toward the range; inside, it keeps stepping, so it drifts
					// back and forth.
					if (ActX < left){
						ActX += (left - ActX) * 0.02f;
						// The step is half the screen density per 20 ms tick. Example: density 2
						// gives 1 px a tick, 50 px a second.
						ActStep = cameraMetrics.density/2;
					}
					else if (ActX > right){
						ActX += (right - ActX) * 0.02f;
						ActStep = -cameraMetrics.density/2;
					}		
					
					ActX += ActStep;

					// The same rows and spacing as SetInfoPos, recomputed from the current Degrees
					// y.
					if (WeatherData.getLanguage(Settings.WeatherProvider) != 9){
						ActY = ActualFont.Degrees.getY();
							ActualFont.Degrees.setPosition(ActX,ActY);
							nopX = ActX + (ActualFont.Height/3);
							nopY = (ActY + ActualFont.Height/41);
							ActualFont.ConditionText.setPosition(nopX, nopY);
							nopY = (ActY + ActualFont.Height/22);
							nopY += ActualFont.Height/35;
							if (Settings.ShowFeelsLike  && !ForecastRunning){ 
								ActualFont.FeelsLike.setPosition(nopX, nopY); 
								nopY += (ActualFont.Height / 30.0f);
							}
							if (Settings.ShowWind  || ForecastRunning || no_data){ 
								ActualFont.OtherText.setPosition(nopX, nopY);
								nopY += (ActualFont.Height / 30.0f); 
							}
							if (Settings.ShowHumid || ForecastRunning){				
								ActualFont.HumidText.setPosition(nopX, nopY);
								nopY += (ActualFont.Height/30.0f);
							}
							if (Settings.ShowCityTime && !ForecastRunning)
								ActualFont.CityText.setPosition(nopX, nopY);
					}
					else {
						ActY = ActualFont.Degrees.getY();
						ActualFont.Degrees.setPosition(ActX,ActY);
						nopX = ActX + (ActualFont.Height/3);
						nopY = (ActY + ActualFont.Height/41);
						ActualFont.ConditionText.setPosition(nopX, nopY);
						nopY = (ActY + ActualFont.Height/22);
						nopY += ActualFont.Height/25;
						if (Settings.ShowFeelsLike  && !ForecastRunning){ 
							ActualFont.FeelsLike.setPosition(nopX, nopY);
							nopY += (ActualFont.Height/25);
						}
						if (Settings.ShowWind  || ForecastRunning || no_data){ 
							ActualFont.OtherText.setPosition(nopX, nopY);
							nopY += (ActualFont.Height/25);
						}
						if (Settings.ShowHumid  || ForecastRunning){				
							ActualFont.HumidText.setPosition(nopX, nopY);
							nopY += (ActualFont.Height/25);
						}
						if (Settings.ShowCityTime && !ForecastRunning) 
							ActualFont.CityText.setPosition(nopX, nopY);
				
					}
				}
				
				// In demo mode the condition and feels-like texts fade in and out, fast in the
				// middle and very slowly near 0 and 1. Example: below 0.05 the level moves 0.0002
				// a tick, so the dark pause lasts about 5 s.
				if (DEMO){
					if ( dir==0){
						if (demoLight1 < 0.05f)	demoLight1 += 0.0002f;	
						else if (demoLight1 > 0.95f)	demoLight1 += 0.0004f;	
						else demoLight1 += 0.03f;	
						
						if (demoLight1>1.0f){
							demoLight1=1.0f;
							dir = 1;
						}
					}
					else{
						if (demoLight1 < 0.05f)	demoLight1 -= 0.0002f;	
						else if (demoLight1 > 0.95f)	demoLight1 -= 0.0004f;	
						else demoLight1 -= 0.03f;	
						
						if (demoLight1<0.0f){
							demoLight1=0.0f;
							dir = 0;
						}
					}
					demoLight2 = demoLight1;
					// Below 0.05 the text is fully transparent, which stretches the dark pause.
					if (demoLight2 < 0.05)
						demoLight2 = 0.0f;			
					ActualFont.ConditionText.setAlpha(demoLight2);
					ActualFont.ConditionText.setColor(demoLight2, demoLight2, demoLight2);	
					ActualFont.FeelsLike.setAlpha(demoLight2);
					ActualFont.FeelsLike.setColor(demoLight2, demoLight2, demoLight2);	
					demoLight2 *= 0.2f;	//change demo light to low intensity										
					
				}
			}
		});
		// Registered on the scene, so it runs with the engine's updates.
		mScene.registerUpdateHandler(UpdateTimer);
		return mScene;
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////////////////		
	float abs_f(float num){
		if (num<0.0f)
			return -1*num;
		return num;		
	}	

	/**
	 * Width of the widest visible text line plus the icon and a gap; if any of these reads throws,
	 * half the camera width is returned.
	 */
	float getAllTextSize() {
		float Size, max=0.0f;
		try {
			ActualFont.Degrees.getWidth(); //throws while the fonts are not ready
			if (ActualFont.CityText != null && ActualFont.CityText.getWidth() > max && ActualFont.CityText.isVisible())
				max = ActualFont.CityText.getWidth();
			if (ActualFont.ConditionText != null && ActualFont.ConditionText.getWidth() > max && ActualFont.ConditionText.isVisible())
				max = ActualFont.ConditionText.getWidth();
			if (ActualFont.FeelsLike != null && ActualFont.FeelsLike.getWidth() > max && ActualFont.FeelsLike.isVisible())
				max = ActualFont.FeelsLike.getWidth();
			if (ActualFont.HumidText != null && ActualFont.HumidText.getWidth() > max && ActualFont.HumidText.isVisible())
				max = ActualFont.HumidText.getWidth();
			if (ActualFont.OtherText != null && ActualFont.OtherText.getWidth() > max && ActualFont.OtherText.isVisible())
				max = ActualFont.OtherText.getWidth();
			Size = max;
			// Example: font-set height 810 adds 270 + 54 px.
			Size +=  ActualFont.Height/3; //icon size
			Size +=  ActualFont.Height/15; //space			
			return Size;
		} catch (Exception e) {
			return cameraWidth/2;
		}
	}
	
	/**
	 * Neither argument is read; the phase is set to tile 4 on each call and copied to the moon
	 * sprite when it exists.
	 */
	public void SetMoonPhase(boolean always_full, Date DateAtTarget){
		int Phase = 4;		
		ActualScene.MoonPhase = Phase;
		if (DEBUG) Debug.d("******* ********* ****** ** MOON PHASE:"+Phase);
		if (MyParticles != null && MyParticles[6] != null && MyParticles[6].TiledSprite[0] != null)
		MyParticles[6].TiledSprite[0].setCurrentTileIndex(Phase);			
	}
	
	/**
	 * Returns a felt temperature from Fahrenheit, humidity in percent and wind in miles per hour:
	 * a wind-chill formula below 72 °F with wind over 2, a heat-index polynomial at 80 °F or more
	 * with humidity 40 % or more, otherwise the temperature itself. It is converted to Celsius for
	 * SIunits 0 and 2.
	 */
	public int FeelsLike(int Tf, int H, int Wm){ //Tf temperature Fahrenheit; H humidity %; Wm wind speed miles 			
		int Tc = Tf;
		float t = Tf; //convert to floats for the math
		float w = Wm;
		float h = H;
		float wp,t2,h2,feels_like;
			
	//Calculation of Wind Chill
		if (Tf < 72 && Wm > 2) {
			// Example: 30 °F and 10 mph: 10^0.16 ≈ 1.445 gives 35.74 + 18.65 − 51.67 + 18.54 ≈
			// 21.3, rounded to 21.
			wp = (float)Math.pow(w, 0.16f);
			feels_like = 35.74f + 0.6215f * t - 35.75f * wp + 0.4275f * t * wp;
			// just round it up/down depending on negative/positive value...
			if (feels_like < 0) Tc = (int)(feels_like - 0.5f); // MINUS result, so -0.5
			else Tc = (int)(feels_like + 0.5f); // round as positive
		}		
				
	// Calculation of Heat Index or Humidex. if humidity is less than 40% - ignore it.
		if (Tf >= 80 && H >= 40) { // caculation rules: 80F or above, and equal or more 40% RH
			t2 = t * t;
			h2 = h * h;
			// Example: 90 °F at 50 % humidity gives about 93.9, rounded to 94.
			feels_like = -42.38f + 2.049f * t + 10.14f * h - 0.2248f * t * h - 6.838e-3f * t2 - 5.482e-2f * h2 + 1.228e-3f * t2 * h + 8.528e-4f * t * h2 - 1.99e-6f * t2 * h2;
			// just round it up/down depending on negative/positive value...
			if (feels_like < 0) Tc = (int)(feels_like - 0.5f); //MINUS result, so -0.5
			else Tc = (int)(feels_like + 0.5f); //round as positive
		}	
		
		if (Settings.SIunits == 0 || Settings.SIunits == 2)
			Tc = WeatherUtils.fahrenheitToCelsius(Tc);
		
		return Tc;
	}	
	
	/**
	 * Refreshes the texts for the selected weather provider; providers 0 and 1 both call the same
	 * method below and other values change nothing. Exceptions are swallowed so a text failure
	 * does not stop the caller.
	 */
	synchronized void ApplyWeatherConditions(){
		try {		
			if (Settings.WeatherProvider == 0)
				ApplyGoogleConditions();
			else if (Settings.WeatherProvider == 1)
				ApplyGoogleConditions();
		}catch (Exception e) {
			if (DEBUG) Debug.d("ECEPTION ApplyWeatherConditions!!!: "+e.getMessage());
		}
	}
	
	/**
	 * Demo mode shows the demo lines or blanks them; full mode restores the default text colours.
	 */
	synchronized void ApplyNorConditions(){		
			if (DEMO){
				if(Settings.ShowDemo) 
					Show2rowText("DEMO ...", "Please get full version");
				else 
					Show2rowText("","");
				
			}else {
				SetFontsDefaults();
			}
	}
	
	/**
	 * Shows the two demo lines when ShowDemo is set, else two empty lines; either way the other
	 * rows are hidden.
	 */
	synchronized void ApplyGoogleConditions(){	
		
		if(Settings.ShowDemo) 
				Show2rowText("DEMO ...", "Please get full version");
			else 
				Show2rowText("","");
	}
	

	
	/**
	 * Restores full alpha and white on four text rows, undoing the demo fade.
	 */
	public void SetFontsDefaults(){
		if (ActualFont != null && ActualFont.ConditionText != null){
			ActualFont.ConditionText.setAlpha(1.0f);
			ActualFont.ConditionText.setColor(1.0f, 1.0f, 1.0f);	
			ActualFont.FeelsLike.setAlpha(1.0f);
			ActualFont.FeelsLike.setColor(1.0f, 1.0f, 1.0f);	
			ActualFont.OtherText.setAlpha(1.0f);
			ActualFont.OtherText.setColor(1.0f, 1.0f, 1.0f);
			ActualFont.HumidText.setAlpha(1.0f);
			ActualFont.HumidText.setColor(1.0f, 1.0f, 1.0f);
		}
	}
	
	/**
	 * Shows one line in the condition row and hides every other row.
	 */
	synchronized void ShowAloneText(String Text){	
		if (ActualFont != null && ActualFont.ConditionText != null){
			ActualFont.ConditionText.setText(Text);
			ActualFont.ConditionText.setVisible(true);		
			ActualFont.Degrees.setVisible(false);
			ActualFont.OtherText.setVisible(false);
			ActualFont.HumidText.setVisible(false);
			ActualFont.CityText.setVisible(false);
			ActualFont.FeelsLike.setVisible(false);			
		}
	}
	
	/**
	 * Uses the condition row and the feels-like row as two lines and hides the rest.
	 */
	synchronized void Show2rowText(String Text1, String Text2){	
		if (ActualFont != null && ActualFont.ConditionText != null){
			ActualFont.ConditionText.setText(Text1);
			ActualFont.ConditionText.setVisible(true);			
			ActualFont.FeelsLike.setText(Text2);
			ActualFont.FeelsLike.setVisible(true);			
			ActualFont.Degrees.setVisible(false);
			ActualFont.OtherText.setVisible(false);
			ActualFont.HumidText.setVisible(false);
			ActualFont.CityText.setVisible(false);		
		}
	}
	
	/**
	 * Hides every row of the current set; does nothing before a set exists.
	 */
	public void HideAllFonts(){
		if (ActualFont != null && ActualFont.ConditionText != null){
			ActualFont.Degrees.setVisible(false);
			ActualFont.ConditionText.setVisible(false);			
			ActualFont.OtherText.setVisible(false);
			ActualFont.HumidText.setVisible(false);
			ActualFont.CityText.setVisible(false);
			ActualFont.FeelsLike.setVisible(false);
		}
	}
	
	/**
	 * Hides every row of the given set, used to clear all sets before one is chosen.
	 */
	public void HideAllFonts(FontSize fnt){
		if (fnt != null && fnt.ConditionText != null){
			fnt.Degrees.setVisible(false);
			fnt.ConditionText.setVisible(false);			
			fnt.OtherText.setVisible(false);
			fnt.HumidText.setVisible(false);
			fnt.CityText.setVisible(false);
			fnt.FeelsLike.setVisible(false);
		}
	}
	
	/**
	 * Stops and removes every group in the table from the scene, particle systems, sprites and
	 * birds, clearing each attached flag so ShowParticle attaches them again later.
	 */
	private void HideAllParticles(){
		for(int i=0;i<NumOfScenes;i++){
			if (MyParticles[i] != null){
			if (MyParticles[i].particleSystem != null){
			for (int j=0; j<MyParticles[i].particleSystem.length;j++) //first stop all
				MyParticles[i].particleSystem[j].setParticlesSpawnEnabled(false);		
			for (int j=0; j<MyParticles[i].particleSystem.length;j++){
				if (MyParticles[i].attached[j]==1){ //if not detached already - could be detached by some other condition
					mScene.detachChild(MyParticles[i].particleSystem[j]);
					MyParticles[i].attached[j]=0;
				}
			}	
			}		
			if (MyParticles[i].SpriteAttached != null){ //if not detached already - could be detached by some other condition
				for (int j=0; j<MyParticles[i].SpriteAttached.length; j++){
					if (MyParticles[i].SpriteAttached[j] == true){
						// tiled sprites share the flags
						mScene.detachChild(MyParticles[i].Sprite != null ? MyParticles[i].Sprite[j] : MyParticles[i].TiledSprite[j]);
						MyParticles[i].SpriteAttached[j] = false;
					}
				}
			}
			if (MyParticles[i].AnimSpriteAttached != null){ //if not detached already - could be detached by some other condition
				for (int j=0; j<MyParticles[i].AnimSpriteAttached.length; j++){
					if (MyParticles[i].AnimSpriteAttached[j] == true){
						MyParticles[i].AnimFace[j].stopAnimation();
						mScene.detachChild(MyParticles[i].AnimFace[j]);
						MyParticles[i].AnimSpriteAttached[j] = false;
					}
				}
			}
		}
		}
	}
	
	/**
	 * Starts and attaches every part of a group: particle systems, sprites and tiled sprites.
	 * Synchronized, since both threads and engine callbacks reach it through ApplyConditions.
	 */
	private synchronized void ShowParticle(MyParticlesStruct particle){
		if (particle != null && mScene != null){
			if (particle.particleSystem != null){
				// Emitter 0 spawning means the group is already shown, so the call returns at
				// once; this relies on a group's emitters being enabled together.
				if (particle.particleSystem[0].isParticlesSpawnEnabled() == true) return; //already attached and enabled
				for (int j=0; j<particle.particleSystem.length;j++){ //first start effect
					// SpwanDisable, when present, keeps chosen emitters silent while still
					// attaching them.
					if (particle.SpwanDisable == null){
						particle.particleSystem[j].setParticlesSpawnEnabled(true);
					} else if (particle.SpwanDisable[j] == 0){
						particle.particleSystem[j].setParticlesSpawnEnabled(true);
					}
					// The attached flag prevents adding the same system twice.
					if (particle.attached[j]==0){ //not attached already
						mScene.attachChild(particle.particleSystem[j]);	
						mScene.sortChildren();
						particle.attached[j] = 1;
					}
				}	
			}
			if (particle.Sprite != null){ 
				for (int k=0; k<particle.Sprite.length;k++){
					if (particle.SpriteAttached[k] == false){
						mScene.attachChild(particle.Sprite[k]);
						mScene.sortChildren();
						particle.SpriteAttached[k] = true;
					}
				}					
			} 	
			// Tiled sprites use SpriteAttached as their flag too.
			if (particle.TiledSprite != null){
				for (int j=0; j<particle.TiledSprite.length;j++){
					if (particle.SpriteAttached[j]==false){ //not attached already
						mScene.attachChild(particle.TiledSprite[j]);
						mScene.sortChildren();
						particle.SpriteAttached[j] = true;
					}
				}	
			}
		}
	}
	
	/**
	 * Only stops spawning: the systems stay attached so their live particles finish, and
	 * ShowParticle later re-enables them without attaching again.
	 */
	private void HideParticle(int i){
		if (MyParticles[i] != null){
			if (MyParticles[i].particleSystem != null){
				for (int j=0; j<MyParticles[i].particleSystem.length;j++) //first stop all
					MyParticles[i].particleSystem[j].setParticlesSpawnEnabled(false);				
			}
		}
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////	

	@Override
	public void onLoadComplete() {
		// Starts each of the four threads once; a thread already running keeps running.
		if (this.mWeatherThread == null){
            this.mWeatherThread = new WeatherCheckThread();
            this.mWeatherThread.start();
        }
        if (this.mCameraThread == null){
            this.mCameraThread = new CameraMoveThread();
            this.mCameraThread.start();
        }		
		if (this.mAnimeThread == null){
            this.mAnimeThread = new AnimeThread();
            this.mAnimeThread.start();
        }
		if (this.mSceneUpdateThread == null){
            this.mSceneUpdateThread = new SceneUpdateThread();
            this.mSceneUpdateThread.start();
        }
	}	
////////////////////////////////////////////////////////////////////////////////////////////////////////////////	

	boolean IsPause;

	/**
	 * Flies the birds: every 20 ms, or 200 ms while paused, it launches parked birds up to
	 * BirdCount, moves flying ones and parks those that leave the picture.
	 */
	private class AnimeThread extends Thread
	{
		
		/**
		 * One duration per animation frame, 22 frames.
		 */
		long durations[] = new long[22];
		float ActX = -5000f, ActY, A, diff, nopX,nopY, left, right,ActStepX=-1f,rand;
		int birdIndex, scanIndex, durIndex, ActCount, DemoTime= 0,dir=0;
		float demoLight1=0f, demoLight2=0f;
		@Override
		public void run() {
			if (DEBUG) Debug.d("BEGIN AnimeThread"+AnimeThread.this);
			final Thread thisThread = Thread.currentThread();
			if(mEngine != null){
				// Waits, polling every 50 ms, until the texture manager's GetLoadedNeedSize
				// returns 0 before touching sprites.
				while (mEngine.getTextureManager().GetLoadedNeedSize()!=0)
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
			}
			
			while (mAnimeThread == thisThread) {
				try {
					if (!IsPause)
						Thread.sleep(20);
					else
						Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
				// Nothing moves while paused or before the scene state and table exist.
				if ( (ActualScene!=null) && (MyParticles!=null) && (!IsPause)) 
				{
				synchronized (TrueWeatherActivity.this) { // a low-graphics change rebuilds the groups under this lock
//Anim-----------------------------------------------------------------------------------------------------
//Animated Bird-----------------------------------------------------------------------------------------------------
					if ( MyParticles[16]!=null)
					 if (MyParticles[16].AnimFace!=null)
					 for (birdIndex=0;birdIndex<MyParticles[16].AnimFace.length;birdIndex++)
					 {
					  	if ( (MyParticles[16].AnimFace[birdIndex]!=null) ) 
					 	{
					 							 	
					 		if (ActualScene.IsBirds)
					 		{
					 			// A bird is attached to the scene the first time it is needed and
					 			// then stays attached.
					 			if (!MyParticles[16].AnimSpriteAttached[birdIndex])
					 			{
					 				AttacheAnimation(MyParticles[16].AnimFace[birdIndex]);
					 				MyParticles[16].AnimSpriteAttached[birdIndex] = true;
					 				MyParticles[16].AnimX[birdIndex]=-200f;
					 			}
					 			
					 			// bird has flown off screen in its direction of travel
					 			if ( 
						 			 ( (MyParticles[16].AnimFace[birdIndex].getX() <  ( cameraWidth*(0.5f-oversize/2f)) - 200f) &&    (MyParticles[16].AnimStepX[birdIndex]>=0f) )
						 		  || ( (MyParticles[16].AnimFace[birdIndex].getX() >  (cameraWidth*( (oversize/2f)+0.5f)) + 100f ) &&  (MyParticles[16].AnimStepX[birdIndex]<0f) )
						 		   )
								 {
									// A parked bird at −50000 with step 1 passes the first test,
									// so this branch both recycles birds that have left and
									// launches parked ones.
									MyParticles[16].AnimActive[birdIndex]=0;
									MyParticles[16].AnimFace[birdIndex].setPosition(-50000.0f,0f);
									MyParticles[16].AnimStepX[birdIndex]=1f;
									MyParticles[16].AnimActive[birdIndex]=0;
									MyParticles[16].AnimFace[birdIndex].stopAnimation();
									MyParticles[16].AnimFace[birdIndex].setVisible(false);
									
									
						 			  // Counts flying birds; a new one starts only while fewer
						 			  // than BirdCount are in the air.
						 			  ActCount=0;
						 			  for (scanIndex=0;scanIndex<MyParticles[16].AnimFace.length;scanIndex++)
						 			  {
						 			   if (MyParticles[16].AnimActive[scanIndex]==1) ActCount++;
						 			  }
						 			if (ActCount<ActualScene.BirdCount)
									{
										// rand scales the bird between 0.15 and 0.35 of the
										// season's base size.
										rand=MathUtils.random(0.15f,0.35f);
										if (ActualScene.ActualSeason==Seasons.AUTUMN)
											MyParticles[16].AnimY[birdIndex]=MathUtils.random(cameraHeight*ComputeZoomY(0.05f),cameraHeight*ComputeZoomY(0.5f))-50f;
										else if (ActualScene.ActualSeason==Seasons.SUMMER)
											MyParticles[16].AnimY[birdIndex]=MathUtils.random(cameraHeight*ComputeZoomY(0.05f),cameraHeight*ComputeZoomY(0.3f))-50f;
										else if (ActualScene.ActualSeason==Seasons.SPRING) 
											MyParticles[16].AnimY[birdIndex]=MathUtils.random(cameraHeight*ComputeZoomY(0.05f),cameraHeight*ComputeZoomY(0.3f))-50f;
										else if (ActualScene.ActualSeason==Seasons.BONUS1) 
											MyParticles[16].AnimY[birdIndex]=MathUtils.random(cameraHeight*ComputeZoomY(0.02f),cameraHeight*ComputeZoomY(0.5f))-50f;
										else
											MyParticles[16].AnimY[birdIndex]=MathUtils.random(cameraHeight*ComputeZoomY(0.2f),cameraHeight*ComputeZoomY(0.55f))-50f;
										// Autumn, winter and bonus birds fly at z 23, in front of
										// the picture and the rain; the others at 4.
										MyParticles[16].AnimFace[birdIndex].setZIndex(4);
										if (ActualScene.ActualSeason==Seasons.AUTUMN) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										else if (ActualScene.ActualSeason==Seasons.WINTER) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										else if (ActualScene.ActualSeason==Seasons.BONUS1) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										mScene.sortChildren();
										// Example: summer, H 800, zoom 1 and rand 0.25 give a
										// scale of about 0.18.
										if (ActualScene.ActualSeason==Seasons.AUTUMN)
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/1600f*ActualZoom);else
										if (ActualScene.ActualSeason==Seasons.BONUS1)
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/1600f*ActualZoom);else
										if (ActualScene.ActualSeason==Seasons.WINTER)
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/1600f*ActualZoom);else
										if (ActualScene.ActualSeason==Seasons.SUMMER)
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/1100f*ActualZoom);else
										if (ActualScene.ActualSeason==Seasons.SPRING)
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/1100f*ActualZoom);else
											MyParticles[16].AnimFace[birdIndex].setScale(rand*cameraHeight/800f*ActualZoom);
										// Every frame of the flap uses the same random 45 to 65
										// ms.
										long dur = MathUtils.random(45,65);
										for (durIndex=0;durIndex<durations.length;durIndex++) durations[durIndex]=dur;
										// A bird from the right starts 150 to 600 px beyond the
										// picture's right edge with a positive step, moving left
										// because x falls by the step; one from the left gets a
										// negative step and a flipped sprite. The step is four
										// times the scale per tick. Example: scale 0.18 gives
										// about 0.73 px a tick.
										if (MathUtils.randomSign()>0)
										{
											 MyParticles[16].AnimX[birdIndex]=cameraWidth*((oversize/2f)+0.5f)+(MathUtils.random(150,600));
										
											MyParticles[16].AnimStepX[birdIndex]=MyParticles[16].AnimFace[birdIndex].getScaleX()*4f;
											MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(false);
										}
										else
										{
											  MyParticles[16].AnimX[birdIndex]=cameraWidth*(0.5f-oversize/2f)-(MathUtils.random(250,700));
											
											MyParticles[16].AnimStepX[birdIndex]=-MyParticles[16].AnimFace[birdIndex].getScaleX()*4f;
											MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(true);
										}
										
										// Loops frames 0 to 21 of the sheet.
										MyParticles[16].AnimFace[birdIndex].animate(durations,0,21,true);
										MyParticles[16].AnimActive[birdIndex]=1;
										
									}
								 }
					 			if (MyParticles[16].AnimActive[birdIndex]==1)
					 			{
					 				MyParticles[16].AnimFace[birdIndex].setVisible(true);
						 			// x falls by the step on each tick.
						 			MyParticles[16].AnimX[birdIndex]-=MyParticles[16].AnimStepX[birdIndex];
									MyParticles[16].AnimFace[birdIndex].setPosition(MyParticles[16].AnimX[birdIndex],MyParticles[16].AnimY[birdIndex]);
					 			}
					 			
					 		}
					 		else
					 		{
					 			// When birds are not wanted, flying ones are parked and hidden.
					 			if (MyParticles[16].AnimActive[birdIndex]==1)
								 {
									MyParticles[16].AnimFace[birdIndex].setPosition(-50000.0f,0f);
									MyParticles[16].AnimStepX[birdIndex]=1f;
									MyParticles[16].AnimActive[birdIndex]=0;
									MyParticles[16].AnimFace[birdIndex].stopAnimation();
									MyParticles[16].AnimFace[birdIndex].setVisible(false);
								 }
					 		}
					 		
					 	}
					 }}}}}			
	}

	/**
	 * Gradient backgrounds built for one camera size; the first NumBack of the five slots are
	 * filled.
	 */
	public class BackgroundSet
	{
		float Height;
		int NumBack;
		float Width;
		int scene;
		SpriteBackground[] WeatherBackground = new SpriteBackground[5];
	}

	/**
	 * Keeps up to five background sets, keyed by camera size.
	 */
	public class BackgroundSetManager
	{
		BackgroundSet[] BackSet = new BackgroundSet[5];

		BackgroundSetManager() {}

		// Reuses the gradient set built for the current camera size, or builds one in the first free slot
		void SetBackground()
		{
			int i = 0;
			while (i < BackSet.length)
			{
				if (BackSet[i] == null)
				{
					BackSet[i] = new BackgroundSet();
					BackSet[i].Width = cameraWidth;
					BackSet[i].Height = cameraHeight;
					// Three vertical gradients: clear blue, cloudy blue and storm grey-green.
					int[] colors = {Color.rgb(61, 107, 187), Color.rgb(208, 220, 234)};
					BackSet[i].WeatherBackground[0] = CreateMultiGradientBackground(colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
					colors[0] = Color.rgb(61, 100, 155);
					colors[1] = Color.rgb(138, 190, 220);
					BackSet[i].WeatherBackground[1] = CreateMultiGradientBackground(colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
					colors[0] = Color.rgb(50, 70, 50);
					colors[1] = Color.rgb(150, 150, 150);
					BackSet[i].WeatherBackground[2] = CreateMultiGradientBackground(colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection.TOP_TO_BOTTOM);
					BackSet[i].NumBack = 3;
					BackSet[i].scene = 0;
					if (DEBUG) Debug.d("NEW Background...");
					break;
				}
				// Exact float comparison holds because the stored size was copied from the same
				// fields.
				if ( (BackSet[i].Height != cameraHeight) || (BackSet[i].Width != cameraWidth) )
				{
					i++;
					continue;
				}
				if (DEBUG) Debug.d("Background already exist...");
				break;
			}
			if (i != BackSet.length)
			{
				for (int backIndex = 0; backIndex < BackSet[i].NumBack; backIndex++)
					WeatherBackground[backIndex] = BackSet[i].WeatherBackground[backIndex];
			}
		}
	}
  public static boolean WET_UP = false;
  private float ActualCenter;
  private boolean allow;

  public class SceneLight {
    Seasons season;
    Light[] light;

    public SceneLight() {
      light = new Light[WeahterConditions.values().length];
      for (int i = 0; i < light.length; i++) {
        light[i] = new Light();
      }
    }
  }

  public class Light {
    float r;
    float g;
    float b;

    public void Set(float r_, float g_, float b_) {
      this.r = r_;
      this.g = g_;
      this.b = b_;
    }
  }

  public class MyParticlesStruct {
    int[] ActualMove;
    int[] AnimActive;
    AnimatedSprite[] AnimFace;
    boolean[] AnimSpriteAttached;
    float[] AnimStepX;
    float[] AnimX;
    float[] AnimY;
    float[] BorderDown;
    float[] BorderUp;
    ColorBackground ColorBack;
    float[] FinalX;
    float[] FinalY;
    int ID;
    int[] Moves;
    int[] RandTime;
    Sprite[] Sprite;
    boolean[] SpriteAttached;
    int[] SpwanDisable;
    float[] StepX;
    float[] StepY;
    TiledSprite[] TiledSprite;
    long[] Time;
    GravityVect gravity;
    SpriteBackground mBackgroundSprite;
    float maxtime;
    IParticleInitializer[] pParticleInitializer;
    IParticleModifier[] pParticleModifier;
    ParticleSystem[] particleSystem;
    BitmapTextureAtlas[] particleTexture;
    TextureRegion[] particleTextureRegion;
    TiledTextureRegion[] particleTiledTextureRegion;
    int Disabled = 0;
    int DisableScreenMove = 0;
    int[] attached = new int[30];
  }

  private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    @Override
    public void allow(int policyReason) {
      TrueWeatherActivity.this.allow = true;
      DEMO = false;
      WET_UP = true;
      if (DEBUG) {
        Debug.d("Allow");
      }
    }

    @Override
    public void dontAllow(int policyReason) {
      // only lock the full version when the check could actually reach the server
      if (checkInternetConnection()) {
        TrueWeatherActivity.this.allow = false;
        if (mScene != null && mEngine != null) {
          DEMO = true;
          WET_UP = false;
          ApplyWeatherConditions();
        }
        if (DEBUG) {
          Debug.e("NOT Allow!");
        }
      }
    }

    @Override
    public void applicationError(int errorCode) {
      if (DEBUG) {
        Debug.e("Error!!!");
      }
    }
  }

  public class CameraProperties {
    private int CameraMode = 0; // 0 - static, 1 - slow pan, 2 - fast pan
    private float ActualCameraOffset = 0.5f;
    private float CameraOffsetStr = -10f;
    private float CameraStep = 0;
    private int CameraMoveDir = 0; // 0 - offset rising, 1 - offset falling

    public synchronized int GetMode() {
      return CameraMode;
    }

    public synchronized void SetMode(int sCameraMode) {
      this.CameraMode = sCameraMode;
    }

    public synchronized float GetCameraStep() {
      return CameraStep;
    }

    public synchronized void SetCameraStep(float sCameraStep) {
      this.CameraStep = sCameraStep;
    }

    public synchronized int GetCameraMoveDir() {
      return this.CameraMoveDir;
    }

    public synchronized void SetCameraMoveDir(int sCameraMoveDir) {
      this.CameraMoveDir = sCameraMoveDir;
    }

    public synchronized float GetCameraOffsetStore() {
      return CameraOffsetStr;
    }

    public synchronized void SetCameraOffsetStore(float sCameraOffsetStore) {
      this.CameraOffsetStr = sCameraOffsetStore;
    }

    public synchronized float GetCameraOffset() {
      return this.ActualCameraOffset;
    }

    public synchronized void SetCameraOffset(float sCameraOffset) {
      if (sCameraOffset < 0.0) {
        sCameraOffset = 0;
      }
      this.ActualCameraOffset = (sCameraOffset > 1.0) ? 1 : sCameraOffset;
    }
  }

  private class CameraMoveThread extends Thread {
    float range;
    float part_step;
    float step;

    @Override
    public void run() {
      if (DEBUG) {
        Debug.d("BEGIN CameraMoveThread" + this);
      }

      final Thread thisThread = Thread.currentThread();

      // wait for textures to load
      if (TrueWeatherActivity.this.mEngine != null) {
        while (TrueWeatherActivity.this.mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            e.printStackTrace();
            break;
          }
        }
      }

      while (TrueWeatherActivity.this.mCameraThread == thisThread) {
        try {
          if (!IsPause) {
            Thread.sleep(30, 0);
          } else {
            Thread.sleep(200, 0);
          }
        } catch (InterruptedException xe) {
          xe.printStackTrace();
          break;
        }

        // camera released by the engine
        if (TrueWeatherActivity.this.camera == null) {
          continue;
        }

        if (IsPause) {
          // don't run thread on pause
          continue;
        }

        if ((CameraData.GetMode() == 1 || CameraData.GetMode() == 2) && !ForecastRunning) {
          range = TrueWeatherActivity.this.cameraWidth * oversize - TrueWeatherActivity.this.cameraWidth;
          if (CameraData.GetMode() == 1) {
            step = TrueWeatherActivity.this.cameraMetrics.density * 0.3f;
            step = step / range;
          } else if (CameraData.GetMode() == 2) {
            step = TrueWeatherActivity.this.cameraMetrics.density * 0.6f;
            step = step / range;
          }

          // near both ends the camera slows down
          if (CameraData.GetCameraMoveDir() == 0) {
            if (CameraData.GetCameraOffset() >= 0.98) {
              part_step = step * 0.30f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.96) {
              part_step = step * 0.40f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.94) {
              part_step = step * 0.60f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.92) {
              part_step = step * 0.80f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.02) {
              part_step = step * 0.30f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.04) {
              part_step = step * 0.40f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.06) {
              part_step = step * 0.60f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.08) {
              part_step = step * 0.80f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else {
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + step);
              CameraData.SetCameraStep(step);
            }

            if (CameraData.GetCameraOffset() >= 1) {
              CameraData.SetCameraMoveDir(1);
              CameraData.SetCameraOffset(1);
            }

          } else {
            if (CameraData.GetCameraOffset() >= 0.98) {
              part_step = -step * 0.30f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.96) {
              part_step = -step * 0.40f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.94) {
              part_step = -step * 0.60f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() >= 0.92) {
              part_step = -step * 0.80f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.02) {
              part_step = -step * 0.30f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.04) {
              part_step = -step * 0.40f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.06) {
              part_step = -step * 0.60f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else if (CameraData.GetCameraOffset() <= 0.08) {
              part_step = -step * 0.80f;
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() + part_step);
              CameraData.SetCameraStep(part_step);
            } else {
              CameraData.SetCameraOffset(CameraData.GetCameraOffset() - step);
              CameraData.SetCameraStep(-step);
            }

            if (CameraData.GetCameraOffset() <= 0) {
              CameraData.SetCameraMoveDir(0);
              CameraData.SetCameraOffset(0);
            }
          }

          ActualCenter = TrueWeatherActivity.this.cameraWidth / 2
              + (CameraData.GetCameraOffset() - 0.5f) * range;

          camera.setCenter(ActualCenter, camera.getCenterY());

        } else {
          // static: while the forecast runs, ease the camera back to the center
          if (ForecastRunning) {
            CameraData.SetCameraStep(0);

            range = TrueWeatherActivity.this.cameraWidth * oversize - TrueWeatherActivity.this.cameraWidth;
            CameraData.SetCameraOffset((CameraData.GetCameraOffset() - 0.5f) * 0.97f + 0.5f);
            ActualCenter = TrueWeatherActivity.this.cameraWidth / 2
                + (CameraData.GetCameraOffset() - 0.5f) * range;
            camera.setCenter(ActualCenter, camera.getCenterY());
          } else {
            CameraData.SetCameraStep(0);
          }
        }
      }
    }

  }

	private class SceneUpdateThread extends Thread {
		boolean InPauseOLD;
		long time=0;
		int lstH=-1, lstD=-1,lstM=-1,lstMonth=-1,lstM10=-1;

		@Override
		public void run() {
			if (DEBUG) Debug.d("BEGIN AnimeThread"+this); 
			final Thread thisThread = currentThread();
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT+android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);

			// wait for load texture ended before run
			if (mEngine!=null) {
				while (mEngine.getTextureManager().GetLoadedNeedSize() !=0) {
					try {
						Thread.sleep(50);	
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}

			final Calendar cal = Calendar.getInstance();
			while (mSceneUpdateThread == thisThread) {
				try {
					//======================
					if (!IsPause) {
						Thread.sleep(30, 0);
					}else{
						InPauseOLD=true;
						Thread.sleep(400, 0);
					}
					//======================
				} catch (final InterruptedException e) {
					e.printStackTrace();
					return;
				}
				if ((mScene != null)&&(!IsPause)) {

					if (InPauseOLD) {
						// reload from pause
						InPauseOLD=false;
						time=1000;
					}
					time++;

					if ((time>1)&&(DEMO)) {
						// simu
						if	((ActualScene.DayTime!=0)||(ActualScene.Day!=0)) {
							if ((ActualScene.DayTime >=2)&&(ActualScene.DayTime<02.03) &&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.MOSTLY_SUNNY);	
							}else if ((ActualScene.DayTime >=05)&&(ActualScene.DayTime<05.03)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.PARTLY_SUNNY);	
							}else if ((ActualScene.DayTime >=12.5)&&(ActualScene.DayTime<12.53f)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.CLOUDY);	
							}else if	((ActualScene.DayTime >=19)&&(ActualScene.DayTime<19.05)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);
							}else if	((ActualScene.DayTime >=23)&&(ActualScene.DayTime<23.05)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.RAIN);
							}else if ((ActualScene.DayTime >=04)&&	(ActualScene.DayTime<04.03)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.STORM);								
							}else if ((ActualScene.DayTime >=9)&&(ActualScene.DayTime<09.03)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.TSTORM);								
							}else if ((ActualScene.DayTime >=18)&&(ActualScene.DayTime<18.05)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);								
							}else if ((ActualScene.DayTime >=22)&&(ActualScene.DayTime<22.05)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.RAIN_SNOW);								
							}else if ((ActualScene.DayTime >=03)&&(ActualScene.DayTime<03.03)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);								
							}else if ((ActualScene.DayTime >=9)&&(ActualScene.DayTime<09.03)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.FOG);								
							}else if ((ActualScene.DayTime >=12.5)&&(ActualScene.DayTime<12.53)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.CLEAR);								
							}else if ((ActualScene.DayTime >=15.5)&&(ActualScene.DayTime<15.55)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.MOSTLY_SUNNY);								
							}else if ((ActualScene.DayTime >=22.5)&&(ActualScene.DayTime<22.55)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.CLEAR);								
							}	
						}

						if ((ActualScene.DayTime >13)&&(ActualScene.DayTime <23))
							ActualScene.DayTime=ActualScene.DayTime +0.04f;
						else
							ActualScene.DayTime=ActualScene.DayTime +0.02f;
						if (ActualScene.DayTime >24) {
							ActualScene.DayTime=0;
							ActualScene.Day=ActualScene.Day +1;
							if (ActualScene.Day >2){
								// reset full clear simu
								ActualScene.Day=0;
							}
						}
						ComputeConditions(null);    						
						time=0;
						ApplyConditions();
					}else if ((time>100)||(ActualScene.IsLighting)||(FastWeatherReaction)){
						if (!DEMO) {
							time=0;
							cal.setTimeInMillis(System.currentTimeMillis());
							if ((lstD!=cal.get(Calendar.DATE))||(lstH!=cal.get(Calendar.HOUR_OF_DAY))||(lstM!=cal.get(Calendar.MINUTE))||(ActualScene.IsLighting)||(FastWeatherReaction)) {
								if (!RunNorForecast) {
									// low refresh rate of the forecast
									if ((lstD!=cal.get(Calendar.DATE))||(lstH!=cal.get(Calendar.HOUR_OF_DAY))||(lstM10!=cal.get(Calendar.MINUTE)/10))
									{
									}

									lstM10 = cal.get(Calendar.MINUTE)/10;
									lstD =cal.get(Calendar.DATE);
									lstH =cal.get(Calendar.HOUR_OF_DAY);
									lstM =cal.get(Calendar.MINUTE);
									lstMonth =cal.get(Calendar.MONTH);
									ComputeConditions(null);
									ApplyConditions();
								}else {
									if (!ActualScene.IsLighting) {
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	public class SettingsCLS {
		public boolean use_actual_location =true;
		public int SIunits = 0;
		public int info_pos = 1;
		public int TapMode = 1;
		public int TapMode2 = 2;
		public boolean only_deg = false;
		public boolean MoonPhaseEnable = true;
		public int Themes = 0;
		public int FPS = 40;
		public boolean ShowFeelsLike = true;
		public boolean ShowWind = true;
		public boolean ShowHumid = true;
		public boolean ShowCityTime = true;
		public boolean LowGraphics = false;
		public int ForceUpdateLocation = 0;
		public int NightDarknees = 3;
		public boolean NightDarkneesBlue = true;
		public int WeatherProvider = 1;
		public float Zoom  = 1;
		public float MoonSize = 1;
		public float TextSize = 1;
		public boolean ShowDemo = true;
		
		public SettingsCLS() {
			
		}
		
	
	}
	
	public class SunRiseSunSet {
		int sunrise = -1,sunset=-1,sunrise_dark=-1,sunset_dark=-1,SetDay=-1,SetMonth=-1;
		
		void Compute(ActualLocation Loc) {
			if (Loc != null && Loc.IsLocation()) {		
				Calendar cal = Calendar.getInstance();
				TimeZone Zone  = cal.getTimeZone();
				Location location = new Location(Loc.actualLatitude, Loc.actualLongitude);
				SunriseSunsetCalculator calc = new SunriseSunsetCalculator(location, Zone);

				Calendar ret_time;
				
				ret_time = calc.getOfficialSunriseCalendarForDate(cal);
				if (ret_time != null)
					sunrise = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else
					sunrise = -1;
				
				if (DEBUG) {
					if (ret_time != null) {
						Debug.d("SUN RISE: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					} else {
						Debug.d("SUN RISE: N/A");
					}
				}
				
				ret_time = calc.getOfficialSunsetCalendarForDate(cal);
				if (ret_time != null)
					sunset = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else
					sunset = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN SET: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN SET: N/A");
				}
				
				ret_time = calc.getNauticalSunriseCalendarForDate(cal);
				if (ret_time != null)
					sunrise_dark = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else 
					sunrise_dark = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN RISE ASTRO: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN RISE ASTRO: N/A");
				}
				
				ret_time = calc.getNauticalSunsetCalendarForDate(cal);
				if (ret_time != null) 
					sunset_dark = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else 
					sunset_dark = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN SET ASTRO: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN SET ASTRO: N/A");
				}
			}
		}
		
		boolean IsComputed() {
			return (sunrise != -1 && sunset != -1);
		}
	};
	
	 public class SeasonSceneLight {
		SceneLight[] SceneLights = new SceneLight[Seasons.values().length];
		float r,g,b;
		public SeasonSceneLight() {
			for (int i=0;i<SceneLights.length;i++) {
				SceneLights[i] = new SceneLight();
			}
		}
		
		
		public void SetSceneLight(float color) {
			SetSceneLight(color,0);
		}
		public void SetSceneLight(float color,float add) {
			if (ActualScene == null || ActualScene.ActualPicture == null) 
				return;
			r = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r*color+add;
			g = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g*color+add;
			b = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b*color+add;
			if (Settings.NightDarkneesBlue && add == 0) {

				 if (ActualWeather != WeahterConditions.CLEAR && 
					ActualWeather != WeahterConditions.MOSTLY_SUNNY && 
					ActualWeather != WeahterConditions.PARTLY_SUNNY) {
						if (Settings.NightDarknees == 1) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.00f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.10f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
								
							}
							
						} else if (Settings.NightDarknees == 2) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.1f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.2f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
						} else if (Settings.NightDarknees == 3) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.12f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.25f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
							
						} else if (Settings.NightDarknees == 4) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.15f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.28f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
						}
				} else {
					if (Settings.NightDarknees == 1) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.20f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
						
					} else if (Settings.NightDarknees == 2) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.40f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
					} else if (Settings.NightDarknees == 3) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.75f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
						
					} else if (Settings.NightDarknees == 4) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(1.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
					}
				}
				

			}
			ActualScene.ActualPicture.setColor(r, g, b);
			
			if (ActualScene.ActualSeason == Seasons.AUTUMN) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[21].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[21].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[1].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[2].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[3].executeColorAll(r,g,b);
				
			}
			
			if (ActualScene.ActualSeason == Seasons.SUMMER) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[22].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[22].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[22].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.SPRING) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[23].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[23].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[23].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.WINTER) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[25].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[25].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[25].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.BONUS1) {
				ColorInitializer ColIni;
				ColIni = (ColorInitializer)MyParticles[24].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[24].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[1].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[2].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[3].executeColorAll(r,g,b);
				
			}
			
			
		}
	}
	
	private class WeatherCheckThread extends Thread {

		int loadOK;
		boolean IsSleep=false;
		int lastHour =0;
		int lastDay =0;
		int lastMonth=0;
		int CheckCount =0;

		public void run() {
			if (DEBUG) Debug.d("BEGIN WeatherThread"+this);
			Thread thisThread = Thread.currentThread();
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// wait until all textures are loaded
			if (mEngine != null) {
				while (mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
					try {
						sleep(50L);
					} catch (InterruptedException e) {

						e.printStackTrace();
						break;
					}
				}
			}

			
			Calendar cal = Calendar.getInstance();
			while (mWeatherThread == thisThread) {

				try {
					if (!IsPause) {
						sleep(200L, 0);
						
					} else {
						sleep(2000L, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
				cal.setTimeInMillis(System.currentTimeMillis());
				
				if (lastDay == cal.get(Calendar.DATE) && lastHour == cal.get(Calendar.HOUR_OF_DAY) && lastMonth != cal.get(Calendar.MONTH)) {
					
				}

			}
		}
		
		
	};

	/**
	 * Everything the scene is in now: the season and its picture, the sky background, the
	 * clock (DayTime 0..24 with 6 as noon, and the demo Day), the light, the moon phase, the
	 * birds, and the flags that ApplyConditions sets for each effect group.
	 */
	public class ActualSceneSetting {
		Seasons ActualSeason;
		Sprite ActualPicture;
		BitmapTextureAtlas WeatherScenes;
		TextureRegion WeatherScenesRegion;
		SpriteBackground ActualBackground;
		float DayTime;
		int Day;
		float Light;
		int MoonPhase;
		int BirdCount;
		boolean Down;
		long ChanceTime;
		boolean IsCloudy, IsHugeCloudy, IsFog, IsLightCloudy, IsRain, IsStorm, IsLighting, IsSnow;
		boolean IsStar, IsBee, IsNightBee, IsMeteor, IsSun, IsCloudySun, IsMoon, IsCloudyMoon, IsBirds;
		boolean IsGlittering, IsFallSnowTree;
		boolean IsSpringWaterfall, IsWinterWaterfall, IsAutumnWaterfall, IsSummerWaterfall, IsBonus1Waterfall;
	}

	/**
	 * Makes the display size, the camera and the engine, and everything the load steps read
	 * before anything else creates it.
	 */
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		cameraMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(cameraMetrics);
		cameraWidth = cameraMetrics.widthPixels;
		cameraHeight = cameraMetrics.heightPixels;
		camera = new Camera(0, 0, cameraWidth, cameraHeight);

		mPrefs = getSharedPreferences("livewallpapertemplatesettings", MODE_PRIVATE);
		Settings = new SettingsCLS();
		Settings.FPS = Integer.parseInt(mPrefs.getString("fps", "40"));
		CameraData = new CameraProperties();
		WeatherData = new WeatherAPI();
		SeasonLighting = new SeasonSceneLight();
		BackgroundSetManager = new BackgroundSetManager();
		WeatherBackground = new SpriteBackground[3];
		MyParticlesBase = new MyParticlesBase[2];
		FontSizeData = new FontSize[4];

		return new LimitedFPSEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, camera), Settings.FPS);
	}

	/**
	 * Reads the keys that the settings screens write into their Settings fields and applies them:
	 * the demo texts at once, and a changed low-graphics choice by rebuilding the effect groups,
	 * which are sized by it. The frame rate is the engine's, taken when the engine is made.
	 */
	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Settings.ShowDemo = Boolean.valueOf(prefs.getString("show_demo", "true"));
		Settings.FPS = Integer.parseInt(prefs.getString("fps", "40"));
		boolean lowGraphics = Boolean.valueOf(prefs.getString("low_graphics", "false"));
		if (lowGraphics != Settings.LowGraphics) {
			Settings.LowGraphics = lowGraphics;
			HideAllParticles();
			FreeAllMemory();
			InitAllParticles(this.MyParticlesBase[0]);
			ApplyConditions();
		}
		ApplyWeatherConditions();
	}

	@Override
	public void onPauseGame() {
		IsPause = true;
	}

	@Override
	public void onResumeGame() {
		IsPause = false;
	}

	@Override
	public void onDestroy() {
		// clearing the fields ends the threads
		mWeatherThread = null;
		mCameraThread = null;
		mAnimeThread = null;
		mSceneUpdateThread = null;
		super.onDestroy();
	}

	/**
	 * A gradient through the colours, filling the camera, as a background.
	 */
	SpriteBackground CreateMultiGradientBackground(int[] colors, LinearGradientFillBitmapTextureAtlasSourceDecorator.LinearGradientDirection direction) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(2, 256, TextureOptions.BILINEAR);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(texture,
				new LinearGradientFillBitmapTextureAtlasSourceDecorator(new EmptyBitmapTextureAtlasSource(2, 256), colors, direction), 0, 0);
		mEngine.getTextureManager().loadTexture(texture);
		return new SpriteBackground(new Sprite(0, 0, cameraWidth, cameraHeight, region));
	}

	boolean checkInternetConnection() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * The colour value for x on the line through (x0, c0) and (x1, c1), held at c0 below x0 and
	 * at c1 above x1.
	 */
	float InterpolCol(float c0, float c1, float x0, float x1, float x) {
		if (x <= x0) return c0;
		if (x >= x1) return c1;
		return c0 + (c1 - c0) * (x - x0) / (x1 - x0);
	}
}
