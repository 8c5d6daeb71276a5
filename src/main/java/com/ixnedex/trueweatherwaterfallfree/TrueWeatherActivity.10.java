package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.GravityVect;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {

  public static boolean DEBUG = false;
  public static boolean DEMO = true;
  public static boolean WET_UP = false;

  private Camera camera;
  float cameraWidth;
  private volatile CameraMoveThread mCameraThread;
  private float oversize;
  private float ActualCenter;
  CameraProperties CameraData;
  DisplayMetrics cameraMetrics;

  private Scene mScene;

  private MyParticlesBase[] MyParticlesBase;
  private MyParticlesStruct[] MyParticles;

  boolean IsPause;
  private boolean allow;
  boolean ForecastRunning;

  public enum WeahterConditions {
    CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, CLOUDY, MOSTLY_CLOUDY, RAIN, LIGHT_RAIN, CHANCE_RAIN, CHANCE_STORM, CHANCE_SNOW, STORM, TSTORM, TSTORM_CHANCE, FOG, SNOW, RAIN_SNOW, LIGHT_SNOW
  }

  public enum Seasons {
    SPRING, SUMMER, AUTUMN, WINTER, BONUS1
  }

  public class SceneLight {
    Seasons season;
    Light[] light;

    public SceneLight() {
      // One light entry per weather condition, indexed by the enum ordinal; adding a condition
      // grows this array automatically.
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

  public class FontSize {
    Font mFontCon;
    Font mFontDeg;
    Font mFontWind;

    ChangeableText FeelsLike;
    ChangeableText Degrees;
    ChangeableText ConditionText;
    ChangeableText CityText;
    ChangeableText OtherText;
    ChangeableText HumidText;

    boolean isFontAttached;

    BitmapTextureAtlas mFontTextureCon;
    BitmapTextureAtlas mFontTextureDeg;
    BitmapTextureAtlas mFontTextureWind;

    BitmapTextureAtlas mFontCity;

    float Height;
    float Width;
  }

  public class MyParticlesBase {
    /**
     * Fixed capacity of 30 particle sets per base; attached in MyParticlesStruct uses the same
     * size.
     */
    MyParticlesStruct[] MyParticles = new MyParticlesStruct[30];
    int ScreenWidth = 0;
    int ScreenHeight = 0;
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
      // A successful check turns off demo mode and turns on WET_UP, without reapplying the weather
      // here.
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
        // Switching back to demo and reapplying the weather needs a built scene and engine; before
        // that only allow is cleared and DEMO and WET_UP keep their values.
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
    /**
     * Camera settings are read by the camera thread and written elsewhere, so every accessor is
     * synchronized.
     */
    private int CameraMode = 0; // 0 - static, 1 - slow pan, 2 - fast pan
    private float ActualCameraOffset = (float) 0.5;
    private float CameraOffsetStr = -10f;
    private float CameraStep = 0;
    /**
     * Direction is kept separately from the offset, so a reversal at either end lasts until the
     * opposite end is reached.
     */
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

    /**
     * Clamps to [0, 1]; for example -0.2 is stored as 0 and 1.3 is stored as 1, so the computed
     * center never leaves the pan range.
     */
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
        // Panning waits until the texture manager reports nothing left to load; an interrupt ends
        // the wait early and the loop below still runs.
        while (TrueWeatherActivity.this.mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
          try {
            Thread.sleep(50);
          } catch (InterruptedException e) {
            e.printStackTrace();
            break;
          }
        }
      }

      // The thread runs only while it is still the registered camera thread; replacing or clearing
      // mCameraThread makes the old thread leave on its next pass.
      while (TrueWeatherActivity.this.mCameraThread == thisThread) {
        try {
          if (!IsPause) {
            // About 33 ticks per second while visible; while paused it wakes only every 200 ms to
            // recheck the flags.
            Thread.sleep(30, 0);
          } else {
            Thread.sleep(200, 0);
          }
        } catch (InterruptedException xe) {
          xe.printStackTrace();
          // An interrupt ends the thread instead of resuming the loop.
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

        // Only modes 1 and 2 pan, and never while the forecast is shown; any other mode value is
        // treated as static.
        if ((CameraData.GetMode() == 1 || CameraData.GetMode() == 2) && !ForecastRunning) {
          // Range is the extra width beyond one screen; with oversize 1 it is 0 and the step below
          // divides by zero, giving an infinite or NaN step.
          range = TrueWeatherActivity.this.cameraWidth * oversize - TrueWeatherActivity.this.cameraWidth;
          if (CameraData.GetMode() == 1) {
            step = TrueWeatherActivity.this.cameraMetrics.density * 0.3f;
            // Dividing by range turns a density-scaled pixel speed into a fraction of the pan
            // range per tick. Example: density 2, range 240 gives 0.6/240 = 0.0025 per 30 ms tick.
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
              // The stored step is the signed movement of this tick; 0 means the camera is
              // standing still.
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

            // Reaching 1 flips the direction and pins the offset, so the next tick starts moving
            // down from exactly the end.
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

            // Reaching 0 flips the direction back to rising and pins the offset at the lower end.
            if (CameraData.GetCameraOffset() <= 0) {
              CameraData.SetCameraMoveDir(0);
              CameraData.SetCameraOffset(0);
            }
          }

          // Maps offset 0..1 onto the pan range so the visible window stays inside the oversized
          // scene: offset 0 puts the center at cameraWidth/2 - range/2, offset 1 at cameraWidth/2
          // + range/2. Example: width 480, oversize 1.5 gives range 240, so offset 0.75 gives
          // center 240 + 0.25*240 = 300.
          ActualCenter = TrueWeatherActivity.this.cameraWidth / 2
              + (CameraData.GetCameraOffset() - 0.5f) * range;

          camera.setCenter(ActualCenter, camera.getCenterY());

        } else {
          // static: while the forecast runs, ease the camera back to the center
          if (ForecastRunning) {
            CameraData.SetCameraStep(0);

            range = TrueWeatherActivity.this.cameraWidth * oversize - TrueWeatherActivity.this.cameraWidth;
            // Each tick keeps 97% of the distance from the center, so the offset approaches 0.5
            // geometrically without ever landing on it. Example: 0.9 becomes 0.888, then 0.8764.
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

}
