package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherUtils;
import java.util.Date;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {	
	public static boolean DEBUG = false;	
	public static boolean DEMO = true;
	
////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	private Scene mScene;
	private volatile CameraMoveThread mCameraThread;
	private volatile WeatherCheckThread mWeatherThread;
	private volatile AnimeThread mAnimeThread;
	private volatile SceneUpdateThread mSceneUpdateThread;	
	CameraProperties CameraData;
	DisplayMetrics cameraMetrics;

	WeatherAPI WeatherData;
	SettingsCLS Settings;
	FontSize ActualFont;
	ActualSceneSetting ActualScene;
	float cameraWidth;
	public boolean no_data;
	boolean ForecastRunning;
	TimerHandler UpdateTimer;
	
	private MyParticlesStruct[] MyParticles;
	int NumOfScenes;	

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
		boolean isFontAttached;
		float Height;
		float Width;
	}
	

	@Override
	public Scene onLoadScene() {		
		if (DEBUG)
			this.mEngine.registerUpdateHandler(new FPSLogger());		
		mScene = new Scene();		
		mScene.setBackground(ActualScene.ActualBackground);
		if (ActualScene.ActualPicture != null) {
			mScene.attachChild(ActualScene.ActualPicture);
		}	
		FontSizeMananger();
		// Runs every 0.02 s, about 50 times a second, and moves the weather text; in demo mode it
		// also pulses the demo message.
		UpdateTimer = new TimerHandler(0.02f, true, new ITimerCallback(){
			// Timer state kept between ticks. ActX starts far off to the left, so the text slides
			// in from the left on the first ticks. demoLight1 ramps between 0 and 1 and dir is the
			// ramp direction (0 up, 1 down).
			float A, left, right, diff, ActStep = -1.0f, ActX = -2000, demoLight1 = 0.0f;
			int dir = 0;
			public void onTimePassed(final TimerHandler pTimerHandler){
				float ActY, nopX, nopY, demoLight2;
				// The timer can fire before settings or fonts exist; those ticks are skipped.
				if (Settings == null || ActualFont == null)
					return;
				
				left = 0.0f;
				demoLight2 = 0.0f;
				if (Settings.info_pos > 0 && Settings.info_pos<4 //text visible 
					&& ActualFont.OtherText != null && ActualFont.HumidText != null){
					// Slide range for the text block: A is how far the scaled picture overhangs
					// the camera, and left follows the camera offset across it. Example: picture
					// 2000 wide at scale 1, camera 800, offset 0.5 gives A = 1200 and left = 0.
					A = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() - cameraWidth;
					left = (-0.5f+CameraData.GetCameraOffset()) * A;
					// right leaves room for the widest visible text line, so the block can move to
					// right without running off the screen.
					right = left + cameraWidth - getAllTextSize();
					// When the text is wider than the free space, right falls below left; the two
					// are swapped so the range stays ordered for the drift test below.
					if (right<left){
						diff = left;
						left = right;
						right = diff;
					}
					// If the range is narrower than an eighth of the camera, it is widened by a
					// tenth of the camera on each side so the text still visibly drifts.
					if (abs_f(right - left) < cameraWidth/8){
						left -= cameraWidth/10;
						right += cameraWidth/10;
					}		
						
					// Outside the range, ActX closes 2% of the gap each tick and the drift
					// direction turns back toward the range, at half the screen density per tick.
					// Inside the range ActStep keeps its sign, so the text bounces between left
					// and right.
					if (ActX < left){
						ActX += (left - ActX) * 0.02f;
						ActStep = cameraMetrics.density/2;
					}
					else if (ActX > right){
						ActX += (right - ActX) * 0.02f;
						ActStep = -cameraMetrics.density/2;
					}		
					
					ActX += ActStep;

					// Language 9 gets a wider line pitch (Height/25 instead of Height/30) for the
					// rows below the condition line; otherwise the two layouts match.
					if (WeatherData.getLanguage(Settings.WeatherProvider) != 9){
						ActY = ActualFont.Degrees.getY();
							ActualFont.Degrees.setPosition(ActX,ActY);
							nopX = ActX + (ActualFont.Height/3);
							nopY = (ActY + ActualFont.Height/41);
							ActualFont.ConditionText.setPosition(nopX, nopY);
							nopY = (ActY + ActualFont.Height/22);
							nopY += ActualFont.Height/35;
							// Rows are stacked only for lines that are shown, so hidden lines
							// leave no gap. Feels-like and city/time are left out while a forecast
							// is running; wind and humidity are always placed during a forecast,
							// and wind is also placed when there is no data.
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
				
				if (DEMO){
					// The ramp moves slowly near both ends (0.0002 below 0.05, 0.0004 above 0.95)
					// and fast in between (0.03), so the text holds dark and bright for a while.
					// It is clamped to 1 or 0, and dir flips there.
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
					// Values under 0.05 are forced to 0, so the text is fully hidden during the
					// slow dark stretch.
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
		mScene.registerUpdateHandler(UpdateTimer);
		return mScene;
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////////////////		
	float abs_f(float num){
		if (num<0.0f)
			return -1*num;
		return num;		
	}	

	float getAllTextSize() {
		float Size, max=0.0f;
		try {
			// Used only as a probe: if the fonts are not ready this throws, and the catch returns
			// half the camera width instead.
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
			// The total width adds the icon (a third of Height) and a gap (a fifteenth of Height)
			// to the widest visible line.
			Size +=  ActualFont.Height/3; //icon size
			Size +=  ActualFont.Height/15; //space			
			return Size;
		} catch (Exception e) {
			return cameraWidth/2;
		}
	}
	
	public void SetMoonPhase(boolean always_full, Date DateAtTarget){
		// The phase is fixed at 4, and both arguments are ignored. Tile 4 is shown on the moon
		// sprite in slot 6 when that sprite exists.
		int Phase = 4;		
		ActualScene.MoonPhase = Phase;
		if (DEBUG) Debug.d("******* ********* ****** ** MOON PHASE:"+Phase);
		if (MyParticles != null && MyParticles[6] != null && MyParticles[6].TiledSprite[0] != null)
		MyParticles[6].TiledSprite[0].setCurrentTileIndex(Phase);			
	}
	
	/**
	 * Result is in °F, unless SIunits is 0 or 2, in which case it is converted to °C. Outside both
	 * formula ranges the input temperature comes back unchanged.
	 */
	public int FeelsLike(int Tf, int H, int Wm){ //Tf temperature Fahrenheit; H humidity %; Wm wind speed miles 			
		int Tc = Tf;
		float t = Tf; //convert to floats for the math
		float w = Wm;
		float h = H;
		float wp,t2,h2,feels_like;
			
	//Calculation of Wind Chill
		if (Tf < 72 && Wm > 2) {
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
			feels_like = -42.38f + 2.049f * t + 10.14f * h - 0.2248f * t * h - 6.838e-3f * t2 - 5.482e-2f * h2 + 1.228e-3f * t2 * h + 8.528e-4f * t * h2 - 1.99e-6f * t2 * h2;
			// just round it up/down depending on negative/positive value...
			if (feels_like < 0) Tc = (int)(feels_like - 0.5f); //MINUS result, so -0.5
			else Tc = (int)(feels_like + 1.0f); //round as positive
		}	
		
		if (Settings.SIunits == 0 || Settings.SIunits == 2)
			Tc = WeatherUtils.fahrenheitToCelsius(Tc);
		
		return Tc;
	}	
	
	synchronized void ApplyWeatherConditions(){
		try {		
			// Providers 0 and 1 both take the same path; any other provider value leaves the text
			// unchanged. Exceptions are swallowed, so a failed update only logs in debug builds.
			if (Settings.WeatherProvider == 0)
				ApplyGoogleConditions();
			else if (Settings.WeatherProvider == 1)
				ApplyGoogleConditions();
		}catch (Exception e) {
			if (DEBUG) Debug.d("ECEPTION ApplyWeatherConditions!!!: "+e.getMessage());
		}
	}
	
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
	
	synchronized void ApplyGoogleConditions(){	
		
		if(Settings.ShowDemo) 
				Show2rowText("DEMO ...", "Please get full version");
			else 
				Show2rowText("","");
	}
	

	
	public void SetFontsDefaults(){
		// Guarding on ConditionText alone assumes the other text objects are created along with
		// it.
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
	
	private void HideAllParticles(){
		for(int i=0;i<NumOfScenes;i++){
			if (MyParticles[i] != null){
			// All emitters are stopped before any are detached, so none spawn again while the
			// others are being removed.
			if (MyParticles[i].particleSystem != null){
			for (int j=0; j<MyParticles[i].particleSystem.length;j++) //first stop all
				MyParticles[i].particleSystem[j].setParticlesSpawnEnabled(false);		
			for (int j=0; j<MyParticles[i].particleSystem.length;j++){
				// The attached flags keep detach from running twice, since other code can detach
				// these as well.
				if (MyParticles[i].attached[j]==1){ //if not detached already - could be detached by some other condition
					mScene.detachChild(MyParticles[i].particleSystem[j]);
					MyParticles[i].attached[j]=0;
				}
			}	
			}		
			if (MyParticles[i].SpriteAttached != null){ //if not detached already - could be detached by some other condition
				for (int j=0; j<MyParticles[i].SpriteAttached.length; j++){
					if (MyParticles[i].SpriteAttached[j] == true){
						mScene.detachChild(MyParticles[i].Sprite[j]);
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
	
	private synchronized void ShowParticle(MyParticlesStruct particle){
		if (particle != null && mScene != null){
			if (particle.particleSystem != null){
				// If the first emitter is already spawning, the whole effect is treated as shown
				// and nothing is done.
				if (particle.particleSystem[0].isParticlesSpawnEnabled() == true) return; //already attached and enabled
				for (int j=0; j<particle.particleSystem.length;j++){ //first start effect
					// SpwanDisable marks emitters that are attached but kept from spawning; when
					// it is null, every emitter spawns.
					if (particle.SpwanDisable == null){
						particle.particleSystem[j].setParticlesSpawnEnabled(true);
					} else if (particle.SpwanDisable[j] == 0){
						particle.particleSystem[j].setParticlesSpawnEnabled(true);
					}
					if (particle.attached[j]==0){ //not attached already
						mScene.attachChild(particle.particleSystem[j]);	
						// The scene is re-sorted after each attach so the new child takes its
						// z-order among the other layers.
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
			if (particle.TiledSprite != null){
				for (int j=0; j<particle.TiledSprite.length;j++){
					// Tiled sprites share the SpriteAttached flags with plain sprites by index.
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
	 * Only stops spawning; nothing is detached, so live particles finish and the flags stay as
	 * they are.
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
		// Each worker starts only once, even if loading completes more than once; the fields are
		// volatile so other threads see the reference.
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

}
