/*
 * Application subclass that, when the app process starts, activates the AppMetrica analytics SDK
 * with a configuration built from a key string and then turns on automatic activity tracking.
 */
package com.fenraren.pixelmonmcpe;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class AppMetricaYandex extends Application {
@Override
public void onCreate() {
        super.onCreate();
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY");
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this);
        }

        }
