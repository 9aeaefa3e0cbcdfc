/*
 * Lets the user pick audio, video and output recording options on a preference screen, and keeps
 * each list's summary showing its chosen entry. onCreate loads the screen from XML and prepares an
 * interstitial ad. It then looks up each list preference by its key string, registers this
 * fragment as their change listener and fills the summaries from the stored values. Each change in
 * onPreferenceChange shows the interstitial if one is loaded and rewrites that list's summary. The
 * interstitial is created once and loaded at once, and a new ad is requested each time a shown one
 * closes.
 */
package com.quanelio.screenrecording.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quanelio.screenrecording.R;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * Filled in onCreate. setPreviousSelectedAsSummary uses these without null checks, so each key
     * must exist in the XML screen.
     */
    ListPreference key_audio_source;
    ListPreference key_video_encoder;
    ListPreference key_output_format;
    ListPreference key_video_bitrate;
    ListPreference key_video_fps;
    ListPreference key_video_resolution;
    SwitchPreference key_record_audio;

    /**
     * showInterstitial calls this without a null check, so it must be created before any
     * preference change can reach the listener.
     */
    public InterstitialAd mInterstitial;

    /**
     * Left empty because the screen is built in onCreate through addPreferencesFromResource
     * instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_main);


        // Runs before any listener is registered, so mInterstitial already exists when the first
        // change calls showInterstitial.
        createLoadInterstitial(getActivity());

        // audio
        key_record_audio = findPreference(this.getString(R.string.key_record_audio));
        // The audio switch found above gets no listener, so toggling it only stores its value.
        // Only the list preferences below update their summaries on change.
        key_audio_source = findPreference(this.getString(R.string.key_audio_source));
        if (key_audio_source != null) {
            key_audio_source.setOnPreferenceChangeListener(this);
        }
        // Video
        key_video_encoder = findPreference(this.getString(R.string.key_video_encoder));
        if (key_video_encoder != null) {
            key_video_encoder.setOnPreferenceChangeListener(this);
        }
        key_video_resolution = findPreference(this.getString(R.string.key_video_resolution));
        if (key_video_resolution != null) {
            key_video_resolution.setOnPreferenceChangeListener(this);
        }

        key_video_fps = findPreference(this.getString(R.string.key_video_fps));
        if (key_video_fps != null) {
            key_video_fps.setOnPreferenceChangeListener(this);
        }
        key_video_bitrate = findPreference(this.getString(R.string.key_video_bitrate));
        if (key_video_bitrate != null) {
            key_video_bitrate.setOnPreferenceChangeListener(this);
        }
        // Output
        key_output_format = findPreference(this.getString(R.string.key_output_format));
        if (key_output_format != null) {
            key_output_format.setOnPreferenceChangeListener(this);
        }


        // Set summary to be the user-description for the selected value
        setPreviousSelectedAsSummary();
    }

    /**
     * Matches the changed preference by literal key strings, which must equal the R.string key
     * values used in onCreate for any case to run. Each case looks the list up again and shows an
     * interstitial if one is loaded. It then sets the summary to the entry label at the new
     * value's index; for example, a value at position 2 of the entry values shows entries[2]. The
     * new value must be one of the list's entry values, because the index is used without a check.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "key_audio_source":

                ListPreference oAudioSourceUpdated = this.findPreference(this.getString(R.string.key_audio_source));

                if (oAudioSourceUpdated != null) {
                    showInterstitial();

                    // Unlike the other cases, the audio source does not call setValue, so its new
                    // value is stored only through the true returned at the end.
                    oAudioSourceUpdated.setSummary(oAudioSourceUpdated
                            .getEntries()[oAudioSourceUpdated.findIndexOfValue(newValue.toString())]);
                }

                break;

            case "key_video_encoder":

                ListPreference oVideoEncoderUpdated = findPreference(this
                        .getString(R.string.key_video_encoder));

                if (oVideoEncoderUpdated != null) {
                    showInterstitial();

                    oVideoEncoderUpdated.setSummary(oVideoEncoderUpdated
                            .getEntries()[oVideoEncoderUpdated.findIndexOfValue(newValue.toString())]);
                    // setValue stores the choice immediately. The framework stores the same value
                    // again after this method returns true.
                    oVideoEncoderUpdated.setValue(newValue.toString());
                }
                break;
            case "key_video_resolution":

                ListPreference oResolutionsUpdated = findPreference(this
                        .getString(R.string.key_video_resolution));

                if (oResolutionsUpdated != null) {
                    showInterstitial();
                    oResolutionsUpdated.setSummary(oResolutionsUpdated
                            .getEntries()[oResolutionsUpdated.findIndexOfValue(newValue.toString())]);
                    oResolutionsUpdated.setValue(newValue.toString());
                }
                break;
            case "key_video_fps":

                ListPreference oFpsUpdated = findPreference(this
                        .getString(R.string.key_video_fps));

                if (oFpsUpdated != null) {
                    showInterstitial();
                    oFpsUpdated.setSummary(oFpsUpdated
                            .getEntries()[oFpsUpdated.findIndexOfValue(newValue.toString())]);
                    oFpsUpdated.setValue(newValue.toString());
                }
                break;

            case "key_video_bitrate":
                ListPreference oBitratesUpdated = findPreference(this
                        .getString(R.string.key_video_bitrate));

                if (oBitratesUpdated != null) {
                    showInterstitial();
                    oBitratesUpdated.setSummary(oBitratesUpdated
                            .getEntries()[oBitratesUpdated.findIndexOfValue(newValue.toString())]);
                    oBitratesUpdated.setValue(newValue.toString());
                }
                break;


            case "key_output_format":
                ListPreference oOutputFormatUpdated = findPreference(this
                        .getString(R.string.key_output_format));

                if (oOutputFormatUpdated != null) {
                    showInterstitial();
                    oOutputFormatUpdated.setSummary(oOutputFormatUpdated
                            .getEntries()[oOutputFormatUpdated.findIndexOfValue(newValue.toString())]);
                    oOutputFormatUpdated.setValue(newValue.toString());
                }
                break;
        }

        // Returning true accepts every change, including changes for keys that match no case.
        return true;
    }

    /**
     * Fills each list's summary from the default shared preferences, where these preferences keep
     * their values. For a stored value, the summary is the entry label at that value's index. When
     * nothing is stored, the else branch re-reads the store under the preference's own key with an
     * empty default and shows that raw string.
     */
    private void setPreviousSelectedAsSummary() {
        // Skipped entirely when the fragment has no activity, since the shared preferences need a
        // context.
        if (getActivity() != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String oResolutionSetPreferenceValue = sharedPrefs.getString("key_video_resolution", null);
            // The switch is shown checked when no value has been stored yet.
            boolean audioSetPreferenceValue = sharedPrefs.getBoolean("key_record_audio", true);
            String oAudioSourceSetPreferenceValue = sharedPrefs.getString("key_audio_source", null);
            // The encoder defaults to the value DEFAULT rather than null, so its if branch is
            // taken even before any choice is stored. DEFAULT must therefore be one of its entry
            // values.
            String ovideoEncodeSetPreferenceValue = sharedPrefs.getString("key_video_encoder", "DEFAULT");
            String ovideoFPSSetPreferenceValue = sharedPrefs.getString("key_video_fps", null);
            String ovideoBitrateSetPreferenceValue = sharedPrefs.getString("key_video_bitrate", null);
            String oOutputSetPreferenceValue = sharedPrefs.getString("key_output_format", null);

            key_record_audio.setChecked(audioSetPreferenceValue);

            if (oAudioSourceSetPreferenceValue != null) {
                // findIndexOfValue gives the position of the stored value among the entry values,
                // and that position picks the readable label from getEntries. For example, a
                // stored value at position 1 shows entries[1].
                int index = key_audio_source.findIndexOfValue(oAudioSourceSetPreferenceValue);
                key_audio_source.setSummary(key_audio_source.getEntries()[index]);
            } else {
                // With nothing stored under the audio source key, this read falls back to the
                // empty default and the summary shows that text as is.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_audio_source.getContext());
                String dvalue = sharedPref.getString(key_audio_source.getKey(), "");
                key_audio_source.setSummary(dvalue);
            }
            if (ovideoEncodeSetPreferenceValue != null) {
                int index = key_video_encoder.findIndexOfValue(ovideoEncodeSetPreferenceValue);
                key_video_encoder.setSummary(key_video_encoder.getEntries()[index]);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_video_encoder.getContext());
                String dvalue = sharedPref.getString(key_video_encoder.getKey(), "");
                key_video_encoder.setSummary(dvalue);
            }
            if (oResolutionSetPreferenceValue != null) {
                int index = key_video_resolution.findIndexOfValue(oResolutionSetPreferenceValue);
                key_video_resolution.setSummary(key_video_resolution.getEntries()[index]);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_video_resolution.getContext());
                String dvalue = sharedPref.getString(key_video_resolution.getKey(), "");
                key_video_resolution.setSummary(dvalue);
            }

            if (ovideoFPSSetPreferenceValue != null) {
                int index = key_video_fps.findIndexOfValue(ovideoFPSSetPreferenceValue);
                key_video_fps.setSummary(key_video_fps.getEntries()[index]);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_video_fps.getContext());
                String dvalue = sharedPref.getString(key_video_fps.getKey(), "");
                key_video_fps.setSummary(dvalue);
            }

            if (ovideoBitrateSetPreferenceValue != null) {
                int index = key_video_bitrate.findIndexOfValue(ovideoBitrateSetPreferenceValue);
                key_video_bitrate.setSummary(key_video_bitrate.getEntries()[index]);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_video_bitrate.getContext());
                String dvalue = sharedPref.getString(key_video_bitrate.getKey(), "");
                key_video_bitrate.setSummary(dvalue);
            }
            // The output format follows the same pattern as the lists above: use the label for a
            // stored value, otherwise use the raw stored string or an empty one.
            if (oOutputSetPreferenceValue != null) {
                int index = key_output_format.findIndexOfValue(oOutputSetPreferenceValue);
                key_output_format.setSummary(key_output_format.getEntries()[index]);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(key_output_format.getContext());
                String dvalue = sharedPref.getString(key_output_format.getKey(), "");
                key_output_format.setSummary(dvalue);
            }

        }

    }


    /**
     * Builds the interstitial with the ad unit id from resources, attaches a listener and starts
     * the first load. onAdClosed requests the next ad, so one can load before the next preference
     * change.
     */
    public void createLoadInterstitial(Context ctx) {
        mInterstitial = new InterstitialAd(ctx);
        mInterstitial.setAdUnitId(ctx.getResources().getString(R.string.admob_showIntersitial_ad_unit_id));

        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Requests a fresh ad as soon as the shown one closes, because the same
                // InterstitialAd object is reused for every show.
                loadInterstitial();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        loadInterstitial();

    }

    public void loadInterstitial() {
        // Builds a new request on each call. loadAd fetches in the background, and isLoaded
        // reports when the ad is ready.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
        mInterstitial.loadAd(adRequest);
    }

    public void showInterstitial() {
        // Shows only an ad that has already loaded. If loading is still running or has failed, the
        // preference change goes ahead with no ad.
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();
        }

    }


}
