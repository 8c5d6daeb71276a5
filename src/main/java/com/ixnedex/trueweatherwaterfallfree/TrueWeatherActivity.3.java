package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RandomSpriteInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleCenterModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.ShadowFont;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener  {	
// ===========================================================	
	public static boolean DEBUG = false;

	
	//Vars for particles
	private MyParticlesStruct[] MyParticles;
	
	private WeahterConditions 	ActualWeather;
	BackgroundSetManager BackgroundSetManager;
	private Scene mScene;
	
	//Variables for actual weather properties

	private float ActualZoom;
	float cameraWidth;
	float cameraHeight;
	
	
	//Fonts

	
	public class FontSize{
		float Width;
		float Height;	
			BitmapTextureAtlas mFontTextureDeg;
			Font mFontDeg;
		
			BitmapTextureAtlas mFontTextureCon;
			Font mFontCon;
		
			BitmapTextureAtlas mFontTextureWind;
			Font mFontWind;
		
		ChangeableText Degrees;
		ChangeableText ConditionText;
		ChangeableText FeelsLike;
		ChangeableText OtherText;
		ChangeableText HumidText;
		
		ChangeableText CityText;
		
		boolean isFontAttached;		
	}
	
	private float oversize;
	FontSize ActualFont;
	FontSize[] FontSizeData;
	
	SettingsCLS Settings;
	
	ActualSceneSetting ActualScene;



	
	
	
	/**
	 * Configures a pair of particle systems, system and system+1, of one waterfall entry; the
	 * caller must ensure both indices exist. Velocity, acceleration and size are all scaled by
	 * parCount.
	 */
	void SetWaterfalls(float parCount, int waterfall, int system,float far, float endX, float endY, float startX, float startY1, float startY2,  float DownX, float DownY, float StartScaleY, float StartScaleX, boolean repeat, ColorInitializer  ColorInit, float TimeExpire, float AlfaA, float RotateFrom, float RotateTo, float MiddleEnd, float StartXScale){


		float ActualAccY, ActualAccX;
		// The DownX value feeds the Y acceleration and DownY the X one; callers must pass them in
		// that order.
		ActualAccY = parCount * DownX;
		ActualAccX = parCount * DownY;
	
		float ActualSize =  parCount * endY;
		float ActualDirection =  parCount * endX;
		
		
	
		
		//particleSystem[system]
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(ColorInit);
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new RandomSpriteInitializer(1.0f,1.0f, MyParticles[waterfall].particleSystem[system].getTiledTextures()));
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new RotationInitializer(RotateFrom,RotateTo));
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new VelocityInitializer(ActualDirection*startX*1.1f, ActualDirection*startY1, 0, 0));
		MyParticles[waterfall].particleSystem[system].addParticleInitializer(new AccelerationInitializer(0, 0, ActualAccY * far, ActualAccX  * far));
		
		float ActualTimeExpire = TimeExpire;
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ExpireModifier(ActualTimeExpire));
		// Alpha stays at AlfaA for the first 80% of the lifetime, then fades to zero over the last
		// 20%.
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new AlphaModifier(AlfaA,AlfaA,0.0f*ActualTimeExpire,0.8f*ActualTimeExpire));
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new AlphaModifier(AlfaA,0.0f,0.8f*ActualTimeExpire,1.0f*ActualTimeExpire));
		
		// Two scale stages split the lifetime at its midpoint, so the end scale of the first must
		// match the start of the second to avoid a jump.
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ScaleCenterModifier(0.5f*ActualSize, 0.8f*ActualSize*StartScaleX, 0.0f*ActualSize, 2.0f*ActualSize*StartScaleY, 64.0f, 0.0f, 0.0f*ActualTimeExpire, 0.5f*ActualTimeExpire));
		MyParticles[waterfall].particleSystem[system].addParticleModifier(new ScaleCenterModifier(0.8f*ActualSize*StartScaleX, 1.6f*ActualSize*StartScaleX, 2.0f*ActualSize*StartScaleY, 4.0f*ActualSize*StartScaleY, 64.0f, 0.0f, 0.5f*ActualTimeExpire, 1.0f*ActualTimeExpire));
	
	
		
		// Spawning is off after setup; the systems emit nothing until enabled elsewhere.
		MyParticles[waterfall].particleSystem[system].setParticlesSpawnEnabled(false);
	
		// The first system is drawn above the second, which uses z index 21.
		MyParticles[waterfall].particleSystem[system].setZIndex(22);
		
	
		
		
		//Particle 2 
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(MyParticles[waterfall].pParticleInitializer[0]);
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new RandomSpriteInitializer(1.0f,1.0f, MyParticles[waterfall].particleSystem[system+1].getTiledTextures()));
		
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new VelocityInitializer(ActualDirection*startX, ActualDirection*startY2, 0, 0));
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new AccelerationInitializer(0, 0, ActualAccY * far, ActualAccX  * far)); 
		MyParticles[waterfall].particleSystem[system+1].addParticleInitializer(new RotationInitializer(RotateFrom,RotateTo));
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ExpireModifier(ActualTimeExpire));
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new AlphaModifier(0.9f,1.0f, 0.0f*ActualTimeExpire, 0.3f*ActualTimeExpire));
		
		
		
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ScaleCenterModifier(ActualSize*StartXScale*StartScaleX, 1.0f*ActualSize*StartScaleX, 0.0f*ActualSize, 2.4f*ActualSize*StartScaleY, 128.0f, MiddleEnd, ActualTimeExpire*0.0f, ActualTimeExpire*0.5f));
		MyParticles[waterfall].particleSystem[system+1].addParticleModifier(new ScaleCenterModifier(1.0f*ActualSize*StartScaleX, 1.0f*ActualSize*StartScaleX*1.5f, 2.4f*ActualSize*StartScaleY, 4.8f*ActualSize*StartScaleY, 128.0f, MiddleEnd, ActualTimeExpire*0.5f, ActualTimeExpire));
		
		
		MyParticles[waterfall].particleSystem[system+1].setParticlesSpawnEnabled(false);
		MyParticles[waterfall].particleSystem[system+1].setZIndex(21);	
		

	}

	void ResetWaterfalls(){
			
			if(MyParticles != null){
				// Only entries 21 to 25 are reset; MyParticles must hold at least 26 entries, and
				// each of 21..25 must be non-null once 21 is.
				if(MyParticles[21] != null){
					for(int i = 21; i <= 25; i++){
						for(int j = 0; j < MyParticles[i].particleSystem.length; j++){
							MyParticles[i].particleSystem[j].reset();
						}
					
					}
						
				}
			}
			
	}
	
	float ComputeZoomY(float InputParam){
		// Maps 1.0 to 1.0 whatever the zoom, and pulls lower values toward 1 as zoom shrinks; e.g.
		// input 0.5 with ActualZoom 1.2 gives 1 - 0.5*1.2 = 0.4.
		float AktualParam =  1.0f - (1.0f - InputParam ) * ActualZoom;
		return AktualParam;
	}
	
	
	/**
	 * Synchronized because it swaps ActualFont and changes the scene, which other callbacks may
	 * read at the same time.
	 */
	public synchronized void FontSizeMananger(){
		
		if(DEBUG)Debug.d("FontSizeManager");
		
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
		
		
		// Caps the text area height at 810 and shrinks the width by the same ratio, so very tall
		// screens do not create huge font textures; the aspect of the check box is preserved.
		if(CheckHeight > 810){
			CheckHeight = 810;
			CheckWidth = CheckWidth * CheckHeight/cameraHeight;
		}
		
		
		int i = 0;
		// Finds the first free slot or a slot already built for this exact width and height; at
		// most one new font set is created per call.
		while(i < FontSizeData.length){
			
			if(FontSizeData[i] == null){ //No any font
				
				
				//Create new font set
				FontSizeData[i] = new FontSize();
			
				// Stroke width grows with text size but never drops below one pixel; e.g. a height
				// of 400 gives 0.5, raised to 1.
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
				// Font heights are fixed fractions of the check height (1/7, 1/21, 1/31), so
				// degree, condition and detail text keep their relative sizes on every screen.
				FontSizeData[i].mFontDeg = new StrokeFont(FontSizeData[i].mFontTextureDeg, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), CheckHeight/7, true, android.graphics.Color.rgb(0, 0, 0), fontStrokeWidth, android.graphics.Color.rgb(250, 250, 250), false, 15, 10  );
				mEngine.getFontManager().loadFont(FontSizeData[i].mFontDeg );
				
				FontSizeData[i].Degrees = new ChangeableText(0, 0/*posY*/, FontSizeData[i].mFontDeg,"", 10);
				FontSizeData[i].Degrees.setVisible(false);
				FontSizeData[i].Degrees.setAlpha(0.5f);
				FontSizeData[i].Degrees.setZIndex(31);	
			
				
				FontSizeData[i].mFontTextureCon = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(FontSizeData[i].mFontTextureCon, this, "512_256.png", 0, 0);
				mEngine.getTextureManager().loadTexture(FontSizeData[i].mFontTextureCon);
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
				break;
			}else{
				// Exact float comparison is enough here because Width and Height are stored from
				// the same computation that produces CheckWidth and CheckHeight.
				if(FontSizeData[i].Width == CheckWidth && FontSizeData[i].Height  == CheckHeight ){ //Find font with the same size
					if(DEBUG)Debug.d("FONT already exist");
					break;
				}				
			}
			i++;
		};		
			
		// When every slot is taken and none matches, the first font set is reused instead of
		// creating another, so the array length bounds how many font textures are ever loaded.
		if(i == FontSizeData.length )i = 0; //set back all action for default fonts
	
	
		ActualFont = FontSizeData[i];
		
		if(ActualFont!= null && mScene != null){
			// Each font set's texts are attached to the scene only once; isFontAttached stops a
			// reused set from being added a second time.
			if(ActualFont.isFontAttached  == false){ //The new font - attach all objects			
			
				ActualFont.isFontAttached  = true;
				
				// SpriteVisible is never set to true in this method, so these attachments do not
				// run.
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
			// Sorting is needed so the new texts take their z index of 31 and are drawn above the
			// scene.
			mScene.sortChildren();			
		}

		SetInfoPos();

		ApplyWeatherConditions();
		
	}
	
	
	
	
	/**
	 * Failures while attaching are only logged, so a bad animation does not stop the wallpaper.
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
	
	void UpdateBaseScenes(){
		float Height = ActualScene.ActualPicture.getHeight();
		float Width =  ActualScene.ActualPicture.getWidth();		
		
		ActualScene.ActualPicture.setColor(1,1,1);

		float scale_pr;
		
		ActualZoom = Settings.Zoom;  
		// Scales by the edge that is relatively shorter, so the picture covers the camera on that
		// axis before zoom is applied; e.g. a 1000x500 picture on a 480x800 camera uses height:
		// 800/500*zoom.
		if(Width/Height > cameraWidth/cameraHeight){
			scale_pr = cameraHeight/Height*ActualZoom;
		}else{
			scale_pr = cameraWidth/Width*ActualZoom;
		}
		
		// If the zoomed picture would still be narrower than the camera, the scale is forced to
		// exactly fill the width, and ActualZoom is recomputed so that ComputeZoomY and later
		// users see the zoom actually applied rather than the setting.
		if(scale_pr*Width < cameraWidth){
			scale_pr = scale_pr/ActualZoom;
			ActualZoom = cameraWidth/Width/scale_pr;
			scale_pr = cameraWidth/Width;
		}
			
		ActualScene.ActualPicture.setScale(scale_pr);
		
		// The picture keeps its unscaled position and scales about its centre, so this offset
		// lines its bottom edge up with the bottom of the camera for any scale.
		ActualScene.ActualPicture.setPosition(cameraWidth/2  - Width/2 , cameraHeight - Height/2 - (Height/2) * ActualScene.ActualPicture.getScaleY());
		
		// Ratio of the scaled picture width to the camera width; it is at least 1 after the width
		// clamp above.
		oversize = (Width/cameraWidth) * ActualScene.ActualPicture.getScaleX(); 

		// Background and weather are reapplied after the picture scale changes, since they depend
		// on the new zoom and oversize.
		BackgroundSetManager.SetBackground();		

		SetWeather( ActualWeather);
		
	}

}
