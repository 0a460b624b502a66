/*
 * Robolectric tests of the SharkDashSetting preference screen. Each test creates the Game service
 * before it opens the screen, and the first test also seeds SLHM_PREFS with shark 2 and duck 5.
 * The models and duckNumber list preferences are checked through their summaries. The
 * numberOfDucks preference is driven through its private seekBar and valueText fields by
 * reflection, and its dialog buttons are clicked directly.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // The screen shows the engine's model and duck count; a new choice is saved in SLHM_PREFS and sent to the engine.
    @Test
    public void showsEngineValuesAndSendsChoices() {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("SLHM_PREFS", 0);
        // commit() writes synchronously, so the values are stored before the screen reads them.
        saved.edit().putInt("shark", 2).putInt("duck", 5).commit();
        Robolectric.buildService(Game.class).create();
        SharkDashSetting settings = Robolectric.buildActivity(SharkDashSetting.class).setup().get();
        ListPreference models = (ListPreference) settings.findPreference("models");
        ListPreference ducks = (ListPreference) settings.findPreference("duckNumber");
        // Saved shark 2 shows as Hammerhead and value 3 as Tiger shark, so the summaries show
        // entries, not raw values.
        assertEquals("Hammerhead", models.getSummary().toString());
        assertEquals("5", ducks.getSummary().toString());
        models.setValue("3");
        ducks.setValue("7");
        assertEquals("Tiger shark", models.getSummary().toString());
        assertEquals(3, saved.getInt("shark", 0));
        assertEquals(7, saved.getInt("duck", 0));
        // In the engine, setting 2 holds the model and setting 1 holds the duck count.
        assertEquals(3, Game.nativeGetSettingsValue(2));
        assertEquals(7, Game.nativeGetSettingsValue(1));
    }

    // A fresh install, nothing saved, opens showing the first model and three ducks.
    @Test
    public void freshInstallOpens() {
        Robolectric.buildService(Game.class).create();
        SharkDashSetting settings = Robolectric.buildActivity(SharkDashSetting.class).setup().get();
        // With nothing saved, the model list starts on Great white and the duck count on 3.
        assertEquals("Great white", settings.findPreference("models").getSummary().toString());
        assertEquals("3", settings.findPreference("duckNumber").getSummary().toString());
    }

    // The seek-bar dialog shows progress 0 as 3 ducks; OK persists the moved value for Game.GetSetting(1), cancel does not.
    @Test
    public void seekBarDialogPersistsOnOkOnly() {
        Robolectric.buildService(Game.class).create();
        SharkDashSetting settings = Robolectric.buildActivity(SharkDashSetting.class).setup().get();
        Preference ducks = (Preference) settings.findPreference("numberOfDucks");
        AlertDialog dialog = open(ducks);
        // The label shows progress plus 3: progress 0 shows 3 and progress 4 shows 7.
        assertEquals("Value : 3", label(ducks));
        ReflectionHelpers.<SeekBar>getField(ducks, "seekBar").setProgress(4);
        assertEquals("Value : 7", label(ducks));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The raw progress 4 is stored, not the 7 shown.
        assertEquals(4, Game.GetSetting(1));
        dialog = open(ducks);
        // Reopening the dialog shows 7 again, so it starts from the saved progress.
        assertEquals("Value : 7", label(ducks));
        ReflectionHelpers.<SeekBar>getField(ducks, "seekBar").setProgress(1);
        // Cancel after moving to 1 leaves the stored 4 unchanged.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, Game.GetSetting(1));
    }

    private static AlertDialog open(Preference preference) {
        // onClick is called by reflection to open the dialog without a click on the list row.
        ReflectionHelpers.callInstanceMethod(preference, "onClick");
        return (AlertDialog) preference.getDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the posted handlers before the test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(Preference preference) {
        return ReflectionHelpers.<TextView>getField(preference, "valueText").getText().toString();
    }
}
