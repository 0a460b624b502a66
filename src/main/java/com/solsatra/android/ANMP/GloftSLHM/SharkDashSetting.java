/*
 * Settings screen for the shark model and duck count that copies each change into a second
 * preferences file and pushes it to native code. On creation it loads the preference XML into the
 * "sharkdashsettings" file, selects list entries from the values native code currently holds, and
 * places the ad banner in the main layout. Setting id 2 is the model and id 1 the duck count, both
 * when read at startup and when written on change.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftSLHM.GLUtils.SUtils;
import com.solsatra.glads.GLAds;

public class SharkDashSetting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    
    public static boolean active = false;
    
    public Game game;
    public WallpaperEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SUtils.setContext(this);
        GLAds.setGLAdsBaseURL( "https://ingameads.example/ads/adserver/index.php" );
        active = true;
        // Must be set before addPreferencesFromResource so the preferences use this file rather
        // than the default one.
        getPreferenceManager().setSharedPreferencesName( "sharkdashsettings" );
        addPreferencesFromResource(R.xml.settings);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.settings_activity);

        ListPreference listPref = (ListPreference)findPreference("models");
        // Native model numbers start at 1, so model 1 selects list index 0.
        listPref.setValueIndex(Game.nativeGetSettingsValue(2) - 1);
        listPref.setSummary(listPref.getEntry());

        listPref = (ListPreference)findPreference("duckNumber");
        // Duck counts start at 3, so a native count of 5 selects index 2.
        listPref.setValueIndex(Game.nativeGetSettingsValue(1) - 3);
        listPref.setSummary(listPref.getEntry());

        Log.i("JORN", "************** Number of ducks: " + Game.nativeGetSettingsValue(1));

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.main_layout_view);
        GLAds.setParentView(layout);

    }


    @Override
    protected void onDestroy() {
        // Unregistering here stops change callbacks from reaching the destroyed screen.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        GLAds.hideBanner();
    }

    @Override
    protected void onPause() {
        GLAds.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        active = true;
        super.onResume();
        // The banner is shown again on every resume, after onPause paused it.
        GLAds.showBanner( "Settings", 0, 0, 3 );
        GLAds.resume();
    }
    
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        
        // Each branch reads the list's current value, not its index.
        if (key.equals("models")) {
            ListPreference modelPref = (ListPreference)findPreference("models");

            modelPref.setSummary(modelPref.getEntry());        
            android.util.Log.i("SETTINGS","------------------******************: shark list: " + Integer.parseInt(modelPref.getValue().toString()));
    
            // persist in shared preferences
            SharedPreferences shared = getSharedPreferences("SLHM_PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("shark", Integer.parseInt(modelPref.getValue().toString()));
            editor.commit();

            //native update
            Game.nativeOnChangeSetting(2, Integer.parseInt(modelPref.getValue().toString()));
        }

        // Same steps as the models branch, stored under "duck" and sent as setting id 1.
        if (key.equals("duckNumber")) {
            ListPreference duckPref = (ListPreference)findPreference("duckNumber");

            duckPref.setSummary(duckPref.getEntry());        
            android.util.Log.i("SETTINGS","------------------******************: duck number: " + Integer.parseInt(duckPref.getValue().toString()));
    
            // persist in shared preferences
            SharedPreferences shared = getSharedPreferences("SLHM_PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putInt("duck", Integer.parseInt(duckPref.getValue().toString()));
            editor.commit();

            //native update
            Game.nativeOnChangeSetting(1, Integer.parseInt(duckPref.getValue().toString()));
        }

    }

}
