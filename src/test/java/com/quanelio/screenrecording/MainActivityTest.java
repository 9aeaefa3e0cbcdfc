/*
 * Robolectric tests of the launcher. The first test checks that the manifest's launch entry is
 * MainActivity, that it opens on the recordings list, and that each button swaps the container's
 * fragment while the banner stays hidden. The second checks the how-to-use screen's text. Both
 * start the app and tap through Screens, which idles the main looper so each fragment transaction
 * has run before the container is read.
 */
package com.quanelio.screenrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanelio.screenrecording.fragment.FragmentOtherApp;
import com.quanelio.screenrecording.fragment.HowToUseFragment;
import com.quanelio.screenrecording.fragment.SettingsFragment;
import com.quanelio.screenrecording.fragment.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensOnRecordingsAndEachButtonBringsUpItsScreenWithoutAnAd() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        MainActivity activity = Screens.launch();
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first screen comes from onCreate's call to showScreen, made only when there is no
        // saved state.
        assertTrue(first instanceof VideoListActivity);

        Fragment settings = Screens.tap(activity, R.id.btn_settings);
        assertTrue(settings instanceof SettingsFragment);
        // The settings screen's interstitial must not be loaded under the test.
        assertFalse(((SettingsFragment) settings).mInterstitial.isLoaded());
        assertTrue(Screens.tap(activity, R.id.btn_other_apps) instanceof FragmentOtherApp);
        // The activity's banner is expected GONE, the state Admob's listener gives it when an ad
        // fails to load.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(Screens.tap(activity, R.id.btn_recordings) instanceof VideoListActivity);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void howToUseShowsItsInstructions() {
        MainActivity activity = Screens.launch();
        Fragment howToUse = Screens.tap(activity, R.id.btn_how_to_use);
        assertTrue(howToUse instanceof HowToUseFragment);
        // Takes the first child of the fragment's root as its instructions TextView, so this test
        // relies on that layout order.
        TextView text = (TextView) ((ViewGroup) howToUse.getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.how_to_use_text), text.getText().toString());
        assertTrue(text.isShown());
        assertEquals(View.GONE, howToUse.getView().findViewById(R.id.adView).getVisibility());
    }
}
