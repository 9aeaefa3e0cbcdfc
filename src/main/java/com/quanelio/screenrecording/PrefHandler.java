/*
 * Keeps the app's screen-recording settings and button state in one private SharedPreferences
 * file, reading and writing each value under a fixed string key. The constructor opens the file
 * and creates a single Editor that every setter shares. Each setter puts one value and commits it
 * at once, so the write is finished when the call returns. Each getter returns a fixed default for
 * a key that was never stored.
 */
package com.quanelio.screenrecording;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefHandler {
    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "screen_recoding";
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public PrefHandler(Context context) {
        try {
            this.context = context;
            pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            // This one editor is reused by every setter, so edits from separate calls go through
            // the same object.
            editor = pref.edit();
            // Nothing has been put yet, so this commit only writes the file as it stands.
            editor.commit();
        } catch (Exception e) {
            // If opening the file throws, the error is only printed, and pref and editor keep
            // whatever they held before.
            e.printStackTrace();
        }
    }

    public void clearPreference() {
        // Removes every key in the file, so each getter afterwards returns its default, for
        // example 200 for the grid height.
        editor.clear();
        editor.commit();
    }

    public void setGridImageHeight(int height) {
        editor.putInt("cellHeight", height);
        editor.commit();
    }

    public int getGridImageHeight() {
        return pref.getInt("cellHeight", 200);
    }

    public void setResolution(int resolution) {
        // The "resoltion" spelling is the stored key; getResolution reads the same string.
        editor.putInt("resoltion", resolution);
        editor.commit();
    }

    public int getResolution() {
        return pref.getInt("resoltion", 14);
    }
    public void setBitrate(int bitrate) {
        editor.putInt("bitrate", bitrate);
        editor.commit();
    }

    public int getBitrate() {
        return pref.getInt("bitrate", 0);
    }
    public void setFrames(int frames) {
        editor.putInt("frames", frames);
        editor.commit();
    }

    public int getFrames() {
        return pref.getInt("frames", 7);
    }
    public void setAutoStop(int autoStop) {
        editor.putInt("autoStop", autoStop);
        // Logs the new value before it is committed.
        Log.v("prefrence tag","auto stop "+autoStop);
        editor.commit();
    }

    public int getAutoStop() {
        return pref.getInt("autoStop", 0);
    }
    public void setDelayRec(int delayRec) {
        editor.putInt("delayRec", delayRec);
        editor.commit();
    }

    public int getDelayRec() {
        return pref.getInt("delayRec", 0);
    }
    public void setButtonClick(boolean state) {
        // "btnClick" is a boolean key separate from the integer key "btnFlag", so the two values
        // are stored and read independently.
        editor.putBoolean("btnClick", state);
        editor.commit();
    }
    public int getButtonFlag() {
        return pref.getInt("btnFlag", 0);
    }

    public void setButtonFlag(int flag) {
        editor.putInt("btnFlag", flag);
        editor.commit();
    }

    public Boolean getButtonClick() {
        return pref.getBoolean("btnClick", false);
    }
    public void setButtonText(String str) {
        editor.putString("btnText", str);
        editor.commit();
    }
    public String getButtonText() {
        return pref.getString("btnText", "Start");
    }
    public void setAppOpen(Boolean status) {
        editor.putBoolean("appOpen", status);
        editor.commit();
    }
    public Boolean getAppOpen() {
        // Unlike the checkbox values, which default to false, this returns true until something is
        // stored.
        return pref.getBoolean("appOpen", true);
    }

    public void setIsChecked5(Boolean bool) {
        editor.putBoolean("checked5", bool);
        editor.commit();
    }
    public Boolean getIsChecked5() {
        return pref.getBoolean("checked5", false);
    }
    public void setIsChecked6(Boolean bool) {
        editor.putBoolean("checked6", bool);
        editor.commit();
    }
    public Boolean getIsChecked6() {
        return pref.getBoolean("checked6", false);
    }
    public void setIsChecked7 (Boolean bool){
        editor.putBoolean("checked7", bool);
        editor.commit();
    }
    public Boolean getIsChecked7() {
        return pref.getBoolean("checked7", false);
    }

}
