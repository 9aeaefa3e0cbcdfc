/*
 * Tests the settings screen and PrefHandler. The first two tests open the screen through Screens.
 * They check that each list preference shows its current entry as its summary and that the
 * record-audio switch starts on. They also check that a picked frame rate is written to the
 * default shared preferences and shown again when the screen is reopened. The third test writes
 * every PrefHandler value, reads each back through a new instance to show it was stored, and
 * checks that clearPreference brings back the defaults in assertDefaults.
 */
package com.quanelio.screenrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.quanelio.screenrecording.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Keys of the list preferences whose summary must equal their selected entry.
     */
    static final String[] LISTS = {"key_audio_source", "key_video_encoder", "key_video_resolution",
            "key_video_fps", "key_video_bitrate", "key_output_format"};

    @Test
    public void freshScreenShowsEachListsEntryAndAudioOn() {
        SettingsFragment settings = (SettingsFragment) Screens.tap(Screens.launch(), R.id.btn_settings);
        assertTrue(((SwitchPreference) settings.findPreference("key_record_audio")).isChecked());
        for (String key : LISTS) {
            ListPreference list = settings.findPreference(key);
            // The key is the failure message, so a failure names the list whose summary differs.
            assertEquals(key, list.getEntry(), list.getSummary());
        }
        assertEquals("Default", ((ListPreference) settings.findPreference("key_video_encoder")).getSummary());
    }

    @Test
    public void pickedEntryIsStoredShownAndKeptOnReopen() {
        MainActivity activity = Screens.launch();
        SettingsFragment settings = (SettingsFragment) Screens.tap(activity, R.id.btn_settings);
        // The click opens the list's choice dialog, which idle lets appear.
        settings.findPreference("key_video_fps").performClick();
        Screens.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the fourth choice (index 3), which should store "15" and show "15 FPS".
        choices.performItemClick(null, 3, 3);
        Screens.idle();

        assertEquals("15", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_video_fps", null));
        assertEquals("15 FPS", ((ListPreference) settings.findPreference("key_video_fps")).getSummary());
        // Tapping Settings again makes a new fragment, so its summary comes from the stored value.
        settings = (SettingsFragment) Screens.tap(activity, R.id.btn_settings);
        assertEquals("15 FPS", ((ListPreference) settings.findPreference("key_video_fps")).getSummary());
    }

    @Test
    public void prefHandlerReadsBackEachValueAndClearBringsBackTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        PrefHandler pref = new PrefHandler(context);
        assertDefaults(pref);

        pref.setGridImageHeight(320);
        pref.setResolution(3);
        pref.setBitrate(4);
        pref.setFrames(5);
        pref.setAutoStop(6);
        pref.setDelayRec(7);
        pref.setButtonClick(true);
        pref.setButtonFlag(8);
        pref.setButtonText("Stop");
        pref.setAppOpen(false);
        pref.setIsChecked5(true);
        pref.setIsChecked6(true);
        pref.setIsChecked7(true);
        // A new instance reads from storage, so the checks below show the values were stored and
        // not just held in fields.
        pref = new PrefHandler(context);
        assertEquals(320, pref.getGridImageHeight());
        assertEquals(3, pref.getResolution());
        assertEquals(4, pref.getBitrate());
        assertEquals(5, pref.getFrames());
        assertEquals(6, pref.getAutoStop());
        assertEquals(7, pref.getDelayRec());
        assertTrue(pref.getButtonClick());
        assertEquals(8, pref.getButtonFlag());
        assertEquals("Stop", pref.getButtonText());
        assertEquals(false, pref.getAppOpen());
        assertTrue(pref.getIsChecked5() && pref.getIsChecked6() && pref.getIsChecked7());
        // Reads the store directly: the resolution is kept in the "screen_recoding" file under the
        // key "resoltion".
        assertEquals(3, context.getSharedPreferences("screen_recoding", Context.MODE_PRIVATE).getInt("resoltion", 0));

        pref.clearPreference();
        assertDefaults(pref);
    }

    /**
     * The values expected before anything is stored and after clearPreference.
     */
    static void assertDefaults(PrefHandler pref) {
        assertEquals(200, pref.getGridImageHeight());
        assertEquals(14, pref.getResolution());
        assertEquals(0, pref.getBitrate());
        assertEquals(7, pref.getFrames());
        assertEquals(0, pref.getAutoStop());
        assertEquals(0, pref.getDelayRec());
        assertEquals(false, pref.getButtonClick());
        assertEquals(0, pref.getButtonFlag());
        assertEquals("Start", pref.getButtonText());
        assertEquals(true, pref.getAppOpen());
        assertEquals(false, pref.getIsChecked5() || pref.getIsChecked6() || pref.getIsChecked7());
    }
}
