package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import android.graphics.Color;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.decorator.LinearGradientFillBitmapTextureAtlasSourceDecorator;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener{
	//--------------------------------------------------------------------------------------------
	//  CHANGE FOR DEBUG/RELEASE Version
	public static boolean DEBUG = false;
	//--------------------------------------------------------------------------------------------

	public static enum Seasons {
		SPRING, SUMMER, AUTUMN, WINTER, BONUS1
	};

	ActualSceneSetting ActualScene;
	boolean IsPause;
	private MyParticlesStruct[] MyParticles;
	private Scene mScene;
	private float ActualZoom;
	float cameraWidth;
	float cameraHeight;
	SpriteBackground[] WeatherBackground;
	BackgroundSetManager BackgroundSetManager;
	private volatile AnimeThread mAnimeThread;
	private float oversize;

	private class AnimeThread extends Thread
	{
		
		long durations[] = new long[22];
		float ActX = -5000f, ActY, A, diff, nopX,nopY, left, right,ActStepX=-1f,rand;
		int birdIndex, scanIndex, durIndex, ActCount, DemoTime= 0,dir=0;
		float demoLight1=0f, demoLight2=0f;
		@Override
		public void run() {
			if (DEBUG) Debug.d("BEGIN AnimeThread"+AnimeThread.this);
			final Thread thisThread = Thread.currentThread();
			if(mEngine != null){
				// Waits in 50 ms steps until the texture manager reports nothing left to load
				// before animating.
				while (mEngine.getTextureManager().GetLoadedNeedSize()!=0)
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
			}
			
			// Loops until mAnimeThread is replaced, so assigning a new thread (or null) ends this
			// one after its current sleep.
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
				// Birds are moved only while a scene and particles exist and the wallpaper is not
				// paused; a paused loop just sleeps 200 ms per pass.
				if ( (ActualScene!=null) && (MyParticles!=null) && (!IsPause)) 
				{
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
					 			// A bird sprite is attached to the scene once; the flag keeps
					 			// later ticks from attaching it again.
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
									MyParticles[16].AnimActive[birdIndex]=0;
									MyParticles[16].AnimFace[birdIndex].setPosition(-50000.0f,0f);
									MyParticles[16].AnimStepX[birdIndex]=1f;
									MyParticles[16].AnimActive[birdIndex]=0;
									MyParticles[16].AnimFace[birdIndex].stopAnimation();
									MyParticles[16].AnimFace[birdIndex].setVisible(false);
									
									
						 			  // Only birds marked active (1) count toward
						 			  // ActualScene.BirdCount; the bird just retired was set to 0
						 			  // above, so it frees a slot.
						 			  ActCount=0;
						 			  for (scanIndex=0;scanIndex<MyParticles[16].AnimFace.length;scanIndex++)
						 			  {
						 			   if (MyParticles[16].AnimActive[scanIndex]==1) ActCount++;
						 			  }
						 			if (ActCount<ActualScene.BirdCount)
									{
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
										MyParticles[16].AnimFace[birdIndex].setZIndex(4);
										if (ActualScene.ActualSeason==Seasons.AUTUMN) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										else if (ActualScene.ActualSeason==Seasons.WINTER) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										else if (ActualScene.ActualSeason==Seasons.BONUS1) MyParticles[16].AnimFace[birdIndex].setZIndex(23);
										// Children are re-sorted right after the Z index changes,
										// so the new draw order takes effect.
										mScene.sortChildren();
										// Divisors scale the bird to the camera height; for
										// example rand 0.25, height 800, zoom 1 and divisor 1600
										// give a scale of 0.125.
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
										// One random frame length, 45 to 65 ms, is copied into all
										// 22 entries so every frame of a flight runs at the same
										// pace.
										long dur = MathUtils.random(45,65);
										for (durIndex=0;durIndex<durations.length;durIndex++) durations[durIndex]=dur;
										if (MathUtils.randomSign()>0)
										{
											 // Starts off the right edge of the oversized view
											 // and, with a positive step, moves left because the
											 // step is subtracted from AnimX each tick.
											 MyParticles[16].AnimX[birdIndex]=cameraWidth*((oversize/2f)+0.5f)+(MathUtils.random(150,600));
										
											// Speed scales with sprite size: for example a scale
											// of 0.5 gives 2 px per tick, about 100 px per second
											// at the 20 ms sleep.
											MyParticles[16].AnimStepX[birdIndex]=MyParticles[16].AnimFace[birdIndex].getScaleX()*4f;
											MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(false);
										}
										else
										{
											  // Starts off the left edge with a negative step, so
											  // it moves right; the off-screen test above checks
											  // the edge matching the sign of the step.
											  MyParticles[16].AnimX[birdIndex]=cameraWidth*(0.5f-oversize/2f)-(MathUtils.random(250,700));
											
											MyParticles[16].AnimStepX[birdIndex]=-MyParticles[16].AnimFace[birdIndex].getScaleX()*4f;
											MyParticles[16].AnimFace[birdIndex].setFlippedHorizontal(true);
										}
										
										// Frames 0 through 21 must match the length of durations
										// (22); changing either one alone breaks the animate call.
										MyParticles[16].AnimFace[birdIndex].animate(durations,0,21,true);
										MyParticles[16].AnimActive[birdIndex]=1;
										
									}
								 }
					 			if (MyParticles[16].AnimActive[birdIndex]==1)
					 			{
					 				MyParticles[16].AnimFace[birdIndex].setVisible(true);
						 			MyParticles[16].AnimX[birdIndex]-=MyParticles[16].AnimStepX[birdIndex];
									MyParticles[16].AnimFace[birdIndex].setPosition(MyParticles[16].AnimX[birdIndex],MyParticles[16].AnimY[birdIndex]);
					 			}
					 			
					 		}
					 		else
					 		{
					 			// When birds are switched off, active birds are parked far off
					 			// screen and their animation is stopped, so they restart from
					 			// scratch if birds return.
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
					 }}}}			
	}

	public class BackgroundSet
	{
		float Height;
		int NumBack;
		float Width;
		int scene;
		SpriteBackground[] WeatherBackground = new SpriteBackground[5];
	}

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
					// The colors array is reused for each gradient below; each call gets its own
					// colors in turn.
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
				// Copies only NumBack (3) entries, so the shared WeatherBackground array must have
				// at least 3 slots.
				for (int backIndex = 0; backIndex < BackSet[i].NumBack; backIndex++)
					WeatherBackground[backIndex] = BackSet[i].WeatherBackground[backIndex];
			}
		}
	}
	 
}
