package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ScaleNoCenterInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener  {
  
	public static boolean DEBUG = false;
	
	public enum Seasons
	{
		SPRING, SUMMER, AUTUMN, WINTER, BONUS1
	}
	
	SettingsCLS Settings;
	
	//*********************************************************
	private MyParticlesStruct[] MyParticles;

	ActualSceneSetting ActualScene;
	
	private float ActualZoom;
	private Scene mScene;
	float cameraWidth;
	float cameraHeight;
	private float oversize;

	synchronized void LoadSeasonPicture()
	{		
		if(ActualScene != null)
		{
			int scale;
			int scale_texture;
			
			// The scale is a downsample factor taken from the longer screen side against 1024;
			// e.g. a 480-wide landscape screen gives (int)(1024/480) = 2, so assets load at half
			// size.
			if(cameraWidth > cameraHeight)
				scale = (int)(1024/cameraWidth);
			else
				scale = (int)(1024/cameraHeight);
			
			if(scale < 1)
				scale = 1;
			
			// The atlas divisor is rounded down to an even number (3 becomes 2, 5 becomes 4) while
			// the asset scale stays odd, so the atlas can be larger than the scaled image needs.
			scale_texture = scale;
			if(scale_texture > 1)
				scale_texture = (scale_texture/2)*2;
			
			if(DEBUG)Debug.d("******** SCALE: " + scale + " Texture mem scale: " + scale_texture);  
					
			Sprite sprite = ActualScene.ActualPicture;
			try{
				// The atlas is created once and reused for every season; only the region is
				// replaced on later loads.
				if(ActualScene.WeatherScenes == null)
					ActualScene.WeatherScenes = new BitmapTextureAtlas(2048/scale_texture, 1024/scale_texture, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					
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
				
				// Scale and position are worked out only for the first sprite, so a later season
				// change keeps the first zoom and oversize values.
				if(ActualScene.ActualPicture == null)
				{
					ActualScene.ActualPicture = new Sprite(cameraWidth/2, cameraHeight/2, ActualScene.WeatherScenesRegion);
					
					float Height = ActualScene.ActualPicture.getHeight();
					float Width = ActualScene.ActualPicture.getWidth();
					float scale_pr;
					
					ActualScene.ActualPicture.setColor(1.0f, 1.0f, 1.0f);
				
					ActualZoom = Settings.Zoom;

					// The sprite is scaled to fill the screen along whichever side is relatively
					// shorter, then multiplied by the zoom setting.
					if((Width/Height) > (cameraWidth/cameraHeight))			
						scale_pr =  (cameraHeight/Height)*ActualZoom;
					else
						scale_pr =  (cameraWidth/Width)*ActualZoom;
					
					// If the zoomed picture would be narrower than the screen, fall back to
					// fitting the width exactly and recompute ActualZoom so later emitter sizes
					// use the zoom actually applied.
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
						
					 // oversize is the scaled picture width as a multiple of the screen width; the
					 // emitter width below uses it to span the whole picture.
					 oversize = (Width/cameraWidth)*ActualScene.ActualPicture.getScaleX();
				}
				
				
				// Winter sits one layer higher than the other seasons; sortChildren is needed for
				// a changed z-index to take effect.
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
				
				// Slot 10's first initializer is cast to ScaleNoCenterInitializer; a different
				// initializer type there throws and is swallowed by the catch below.
				if(MyParticles != null && MyParticles[10] != null && MyParticles[10].pParticleInitializer != null && MyParticles[10].pParticleInitializer[0] != null)
				{
					 ScaleNoCenterInitializer ScaleInit = (ScaleNoCenterInitializer) MyParticles[10].pParticleInitializer[0];
					 if(ActualScene.ActualSeason == Seasons.SPRING || ActualScene.ActualSeason == Seasons.AUTUMN)
						 ScaleInit.SetScale(cameraHeight/700.0f);
					 else
						 ScaleInit.SetScale(cameraHeight/500.0f);
				}
				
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
				
				ResetWaterfalls();
				
			}
			catch (Exception e)
			{
				if(DEBUG){Debug.d("Exception (LoadSeasonPicture): " + e.toString());}
			}
		}
	}
	

	public void SetActualSeason(boolean always_reload)
	{
	   // The season is always SPRING here, so without always_reload a second call does nothing.
	   Seasons seasonsel = Seasons.SPRING;
	   
	   if(seasonsel != ActualScene.ActualSeason || always_reload)
	   {
	     if(MyParticles != null && MyParticles[16] != null)
		 {
	    	 for (int i = 0; i < MyParticles[16].AnimFace.length; i++)
	    	 {	    		 
	    		 // Moving the faces far off-screen hides them until their animation places them
	    		 // again.
	    		 MyParticles[16].AnimFace[i].setPosition(-50000, 200);
	    		 MyParticles[16].AnimStepX[i] = 1.0f;
	    	 }	
	     }
		
	     ActualScene.ActualSeason = seasonsel;
	     LoadSeasonPicture();
			
		 if(MyParticles != null)
		    ApplyConditions();
	   }
	}
	
  	
}
