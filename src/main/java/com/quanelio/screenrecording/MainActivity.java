package com.quanelio.screenrecording;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanelio.screenrecording.fragment.FragmentOtherApp;
import com.quanelio.screenrecording.fragment.HowToUseFragment;
import com.quanelio.screenrecording.fragment.SettingsFragment;
import com.quanelio.screenrecording.fragment.VideoListActivity;

/**
 * Launcher: one button per screen above a container that holds the chosen screen. Opens on the
 * recordings list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            showScreen(findViewById(R.id.btn_recordings));
        }
    }

    /**
     * Called by each button of activity_main.
     */
    public void showScreen(View button) {
        Fragment fragment;
        int id = button.getId();
        if (id == R.id.btn_settings) {
            fragment = new SettingsFragment();
        } else if (id == R.id.btn_how_to_use) {
            fragment = new HowToUseFragment();
        } else if (id == R.id.btn_other_apps) {
            fragment = new FragmentOtherApp();
        } else {
            fragment = new VideoListActivity();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * VideoListActivity asks for storage through ActivityCompat on this activity, so the answer
     * arrives here and is handed on to the fragments.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
