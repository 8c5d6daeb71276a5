package com.ixnedex.trueweatherwaterfallfree;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.FloatMath;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.MathUtils;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Recomputes every scene flag from ActualWeather, ActualScene.Light, season and TempNow, then
     * shows or hides each particle group to match. It is synchronized so that two calls on this
     * instance cannot interleave their flag writes or their ChanceTime resets.
     */
    public synchronized void ApplyConditions() {
        // Every weather flag is cleared first, so a branch only has to set what it wants shown.
        // Anything a branch leaves alone ends up hidden further down.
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
        ActualScene.IsGlittering = false;
        ActualScene.IsFallSnowTree = false;
        ActualScene.IsSpringWaterfall = false;
        ActualScene.IsWinterWaterfall = false;
        ActualScene.IsAutumnWaterfall = false;
        ActualScene.IsSummerWaterfall = false;
        ActualScene.IsBonus1Waterfall = false;

        if (ActualWeather == WeahterConditions.CLEAR) {
            float col = ActualScene.Light;
            // Below 0.3 the raw light passes through unchanged. The curve gives about 0.30 at 0.3,
            // so there is no jump at the threshold.
            if (col > 0.3) {
                // brighten daylight along a polynomial curve
                col = -2.609F + 16.442F * col - 28.575F * col * col + 22.274F * col * col * col - 6.531F * col * col * col * col;
                // At Light = 1 the curve gives about 1.001, so this clamp keeps the scene light at
                // most 1.
                if (col > 1) {
                    col = 1;
                }
            }
            SeasonLighting.SetSceneLight(col);
            // The sky is driven by the unclamped ActualScene.Light, not by col. Set index 0 is
            // used by the clear-sky branches and by fog.
            ApplyBackgroundLight(ActualScene.Light, SkySet, 0);

            ActualScene.IsBirds = true;

            // The light thresholds overlap on purpose. Below 0.17 stars, meteors and moon all
            // show; between 0.21 and 0.25 only the moon remains; above 0.3 the sun shows.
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

            // When it is winter and TempNow is above 2, the snow tree flag is set. The same test
            // is repeated in most weather branches.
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
            // Overcast caps the scene light at 0.8. The sky still gets the raw light, with set
            // index 1.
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

            // The cloudy sun and cloudy moon ranges do not meet. Between 0.25 and 0.27 neither is
            // shown.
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
            // Rain caps the scene light at 0.7. Here the capped value is also passed to the sky.
            float col = ActualScene.Light;
            if (col > 0.7f) {
                col = 0.7f;
            }
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 1);

            ActualScene.IsCloudy = true;
            ActualScene.IsHugeCloudy = true;

            ActualScene.IsBirds = false;

            ActualScene.IsRain = true;

            // The emission rate scales with the visible width. For example, cameraWidth 480 and
            // oversize 1.5 give a maximum of 72 and a minimum of about 65.5.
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
            col = ActualScene.Light;
            SeasonLighting.SetSceneLight(col);
            ApplyBackgroundLight(col, SkySet, 1);

            ActualScene.IsBirds = false;

            ActualScene.IsCloudy = true;
            ActualScene.IsHugeCloudy = true;

            ActualScene.IsRain = true;

            // Light rain uses a much lower rate than rain. With width 480 and oversize 1.5 this
            // gives about 10.3 maximum and 11.1 minimum.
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
                // The restart only happens once the off period is over. On the call that resets
                // ChanceTime, elapsed is 0, which fails the strict "> 0" test, so that frame stays
                // dry.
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

            // Rain and snow are both enabled here. Each uses the light-intensity rate.
            MyParticles[8].particleSystem[0].mRateMaximum = cameraWidth * oversize / 70f;
            MyParticles[8].particleSystem[0].mRateMinimum = cameraWidth * oversize / 65f;

            ActualScene.IsSnow = true;

            MyParticles[13].particleSystem[0].mRateMaximum = cameraWidth * oversize / 90f;
            // Minimum equals maximum, so snow falls at a fixed rate. For example, width 480 and
            // oversize 1.5 give 8 per unit.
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

            // Same cycle as chance of rain, but the off period is longer. Snow runs for 1.5 s, and
            // the cycle restarts after 4.8 s, leaving about 3.3 s without snow.
            if ((SystemClock.elapsedRealtime() - ActualScene.ChanceTime < 1500) && (SystemClock.elapsedRealtime() - ActualScene.ChanceTime > 0)) {
                ActualScene.IsSnow = true;
                // Heavy snow uses a divisor of 20, against 90 for light snow. With width 480 and
                // oversize 1.5 that gives 36 against 8.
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
            // Storms cap the scene light at 0.6 before it is passed on.
            if (col > 0.6) {
                col = 0.6f;
            }
            SeasonLighting.SetSceneLight(col);
            // This maps the light into the range 0.2 to 1.0 for the background tint. For example,
            // capped light 0.6 gives 1 - 0.4 * 0.8 = 0.68, and light 0 gives 0.2.
            col = 1.0f - (1.0f - col) * 0.8f;
            if (ActualScene.Light < 0.4F) {
                float Color = col * (col / 0.64f);
                // The background is tinted directly here, so ApplyBackgroundLight is not called in
                // the storm branches.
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
                float Color = col * (col / 0.64f);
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

            // Same 1.5 s on, about 1.5 s off cycle as chance of rain. It gates only the storm
            // particles; clouds stay on throughout.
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
                MyParticles[10].RandTime[0] = MathUtils.random(1500, 5500);
                MyParticles[10].particleSystem[0].EmittEnd = 0;
                MyParticles[10].Time[0] = SystemClock.elapsedRealtime();
            }

            // For 500 ms after a flash is armed, the scene light is set with the extra 0.1
            // argument. The background is also pushed to 2.0, above the normal 0..1 tint range, so
            // the sky shows the flash.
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
                // Outside a flash, the light is capped at 0.55 and mapped as in a storm. For
                // example, 0.55 gives 1 - 0.45 * 0.8 = 0.64.
                col = ActualScene.Light;
                if (col > 0.55) {
                    col = 0.55f;
                }
                SeasonLighting.SetSceneLight(col);
                col = 1.0f - (1.0f - col) * 0.8f;
                if (ActualScene.Light < 0.4F) {
                    float Color = col * (col / 0.64f);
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

            // Lightning stays enabled for the whole thunderstorm. Only its timing, through
            // RandTime and EmittEnd, decides when it flashes.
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
                    float Color = col * (col / 0.64f);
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

            // Thunderstorm chance uses a longer window for the storm particles: 2 s on, restarting
            // after 4 s. The lightning logic above runs the whole time, independent of this
            // window.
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
            // Fog caps the scene light at 0.8 but uses sky set 0, like the clear branches.
            float col = ActualScene.Light;
            if (col > 0.8) {
                col = 0.8f;
            }
            SeasonLighting.SetSceneLight(col);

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

        // The waterfall layer depends only on the season, never on the weather. Exactly one of the
        // five flags is set for each Seasons value.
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
        // The sun is positioned only when a picture is loaded, because its horizontal span comes
        // from the picture width.
        if ((ActualScene.IsSun || ActualScene.IsCloudySun) && ActualScene.ActualPicture != null) {
            // The span is the scaled picture width times 1.375. Position x moves by Width / 17 per
            // hour of DayTime.
            float Width = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() * 1.375f;
            float x;
            // At DayTime 5.5 the emitter sits at cameraWidth / 2 - 64. For example, with Width
            // 1700 each hour moves it 100 px to the right.
            x = (ActualScene.DayTime - 5.5f) * (Width / 17) + cameraWidth / 2 - 64;
            float y;
            if (ActualScene.ActualSeason == Seasons.AUTUMN) {
                // Height follows a sine of the light above 0.3, scaled by a season-specific
                // factor. Autumn and spring also lower the sun steadily through the day, by 0.043
                // of cameraHeight per hour of DayTime.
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
                // Some sun groups carry a second particle system. It is placed 192 px left of and
                // 56 px below the first system's position.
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
        // These hides run even when no picture is loaded, so a sun flag with a null picture leaves
        // the sun emitter placed wherever it was last.
        if (!ActualScene.IsSun) {
            HideParticle(3);
        }
        if (!ActualScene.IsCloudySun) {
            HideParticle(17);
        }

        if ((ActualScene.IsMoon || ActualScene.IsCloudyMoon) && ActualScene.ActualPicture != null) {
            float Width = ActualScene.ActualPicture.getWidth() * ActualScene.ActualPicture.getScaleX() * 1.375f;
            float x;
            // The moon is centred horizontally at DayTime 18 and moves Width / 14 per hour.
            x = (ActualScene.DayTime - 18) * (Width / 14) + cameraWidth / 2;

            float y;
            if (ActualScene.ActualSeason == Seasons.AUTUMN) {
                // The cosine of (DayTime - 18) / 3 makes the moon highest at 18 and lower on
                // either side. Autumn and spring add a drift of 0.043 of cameraHeight per hour
                // past noon.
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
            // The sprite's top-left corner is offset by 128 px so that x, y is its centre.
            MyParticles[6].TiledSprite[0].setPosition(x - 128, y - 128);
            MyParticles[6].TiledSprite[0].setVisible(true);
            // A clear moon is drawn opaque and white. A cloudy moon is drawn at half alpha with a
            // bluish grey tint.
            if (ActualScene.IsMoon) {
                MyParticles[6].TiledSprite[0].setAlpha(1.0f);
                MyParticles[6].TiledSprite[0].setColor(1, 1, 1);
            }

            else if (ActualScene.IsCloudyMoon) {
                MyParticles[6].TiledSprite[0].setAlpha(0.5f);
                MyParticles[6].TiledSprite[0].setColor(0.5f, 0.7f, 0.7f);
            }
        }
        else {
            // The sprite is hidden explicitly as well as the group, because the branch above sets
            // its visibility directly.
            MyParticles[6].TiledSprite[0].setVisible(false);
            HideParticle(6);
        }

        if (ActualScene.IsBirds) {
            for (int i = 0; i < MyParticles[16].AnimFace.length; i++) {
                // Birds are tinted by the current light, so they darken at night. In winter the
                // red channel is halved.
                float col = ActualScene.Light;
                if (ActualScene.ActualSeason == Seasons.WINTER) {
                    MyParticles[16].AnimFace[i].setColor(col * 0.5f, col, col);
                }
                else {
                    MyParticles[16].AnimFace[i].setColor(col, col, col);
                }
            }
            if (ActualScene.ActualSeason == Seasons.WINTER) {
                // The bird count comes from the light, truncated to an int. Outside winter, Light
                // 0.6 gives (0.8 / 0.2) = 4 and Light 0 gives 1. In winter, 0.6 gives (0.8 / 0.7)
                // = 1, and any light below 0.5 gives 0.
                ActualScene.BirdCount = (int) ((ActualScene.Light + 0.20) / 0.7f);
            }
            else {
                ActualScene.BirdCount = (int) ((ActualScene.Light + 0.20) / 0.2f);
            }
        }
    }

    public enum WeahterConditions {

        CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, CLOUDY, MOSTLY_CLOUDY, RAIN, LIGHT_RAIN, CHANCE_RAIN, CHANCE_STORM, CHANCE_SNOW, STORM, TSTORM,
        TSTORM_CHANCE, FOG, SNOW, RAIN_SNOW, LIGHT_SNOW

    }

    public enum Seasons {

        SPRING, SUMMER, AUTUMN, WINTER, BONUS1

    }

    float cameraHeight;
    float cameraWidth;

    SkyColorSet[] SkySet;
    SeasonSceneLight SeasonLighting;
    ActualSceneSetting ActualScene;

    private WeahterConditions ActualWeather;
    private float oversize;

    private MyParticlesStruct[] MyParticles;

    int TempNow;

}
