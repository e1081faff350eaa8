/*
 * Process-wide singleton set up once at startup: onCreate stores itself in a static field,
 * preloads fonts, records the default display size for ScreenMetrics and for the public
 * screenWidth/screenHeight fields, and builds the Retrofit FotosApi client. getInstance and
 * getFotosApi return null until onCreate has run.
 */
package com.ixvato.photopiclens;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixvato.photopiclens.network.FotosApi;
import com.ixvato.photopiclens.util.FontUtils;
import com.ixvato.photopiclens.util.ScreenMetrics;

import retrofit.RestAdapter;

public class IxvatoApplication extends Application {
	private static IxvatoApplication instance;
	public int screenWidth, screenHeight;
	private FotosApi fotosApi;

	public static synchronized IxvatoApplication getInstance() {
		return instance;
	}

	public String getCachePath() {
		return getCacheDir().getAbsolutePath();
	}

	public FotosApi getFotosApi() {
		return fotosApi;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		FontUtils.preloadFonts(this);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		ScreenMetrics.getInstance().setDisplayMetrics(dm);
		screenWidth=dm.widthPixels;
		screenHeight=dm.heightPixels;

		// The endpoint can be overridden through the fotos.endpoint system property, and FULL
		// logging writes request and response bodies to the log.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("fotos.endpoint", "http://203.0.113.10/xor"))
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.build();

		fotosApi = restAdapter.create(FotosApi.class);
	}

}
