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

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener{


	public class MyParticlesBase {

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

	private static final int  MAX_PARTICLE_SYSTEM = 30;

	private MyParticlesStruct[] MyParticles;
	private MyParticlesBase[] MyParticlesBase;
	private int ActualRotation;
	private SharedPreferences mPrefs;
	private Camera camera;
	private Scene mScene;
	WeatherAPI WeatherData;
	float cameraWidth;
	float cameraHeight;
	float WindNow;
	int ForecastDay;
	int NumOfScenes;
	boolean RunNorForecast;
	boolean ForecastRunning;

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

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		ActualRotation = display.getRotation();	
		if(DEBUG){
			Debug.d("Rotation : "  + display.getRotation());
		}
		// Only a width change rebuilds the scene; a height-only change keeps the current camera
		// and particles.
		if(width != cameraWidth) {	
			// Any running forecast or alternate view is reset to current conditions before the
			// layout is rebuilt for the new size.
			if(RunNorForecast){
				RunNorForecast = false;
				WeatherData.resetNorForecast();
				ApplyWeatherConditions();
				ComputeConditions(null);
				SetInfoPos();
				}
			if(ForecastRunning){
				ForecastRunning = false;
				ForecastDay = 0;
				ApplyWeatherConditions();
				SetInfoPos();	
			}


			if(DEBUG){
				Debug.d("Suface CHANGE CALL ") ;
			}

			cameraWidth = width;
			cameraHeight = height;	

			// The camera must take the new size before scenes and particles are rebuilt, since
			// they read cameraWidth and cameraHeight.
			camera.SetCameraDimension(0f, 0f, cameraWidth, cameraHeight);

			UpdateBaseScenes();

			// Only the first particle base is re-initialised; the others keep their previous
			// screen size.
			InitAllParticles(this.MyParticlesBase[0]);
			FontSizeMananger();

			ApplyConditions();

		}
	}



	@Override
	public void onLoadResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Fills every slot of the MyParticlesBase array, which must already be allocated before
		// resources load.
		for(int i =0; i< MyParticlesBase.length; i++){
			MyParticlesBase[i] = new MyParticlesBase();
		}

		this.InitBaseScenes();

		this.InitAllParticles(this.MyParticlesBase[0]);
		System.currentTimeMillis();

		/*setup the initial Wind*/
		this.WindNow = 0.5f;
		this.SetWeather(WeahterConditions.CLEAR);

		// Registering before the direct call below keeps later preference edits from being missed.
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);

		// A null key applies all stored preferences once at startup.
		onSharedPreferenceChanged(mPrefs, null);		


	}

	/**
	 * Stamps the base with the current camera size and makes its particle array the active one, so
	 * later particle calls work on this base.
	 */
	public void InitAllParticles(MyParticlesBase ParticleBase){	

		ParticleBase.ScreenWidth = (int) this.cameraWidth;
		ParticleBase.ScreenHeight= (int) this.cameraHeight;		

		this.MyParticles = ParticleBase.MyParticles;

		InitBaseParticles();
	}
	
	/**
	 * Skips everything when the first slot is empty, and walks only the first NumOfScenes entries,
	 * each of which must be non-null.
	 */
	void FreeAllMemory(){

		if(MyParticles[0]!=null){

			// Spawning is stopped first, then attached systems are detached from the scene, then
			// the references are cleared.
			for(int i= 0; i< this.NumOfScenes; i++){
				for(int j = 0 ; j<MyParticles[i].particleSystem.length; j++){
					MyParticles[i].particleSystem[j].setParticlesSpawnEnabled(false);			
				}
	
				int numx = MyParticles[i].particleSystem.length;
	
				for(int j = 0; j<numx ; j++){
					if(MyParticles[i].attached[j]==1){
	
						this.mScene.detachChild(MyParticles[i].particleSystem[j]);
						MyParticles[i].attached[j]=0;	
					}
				}
	
				for(int j = 0; j<numx ; j++){				
					this.MyParticles[i].particleSystem[j] = null;					
				}
	
				for(int j = 0; j<MyParticles.length ;j++){
					this.MyParticles[i]=null;
					}
	
				System.gc();
			}
		}
	}
}
