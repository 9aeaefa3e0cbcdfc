/*
 * Inflates a how-to-use layout and loads a banner ad into it. It reads no data and asks for no
 * permission before showing.
 */
package com.quanelio.screenrecording.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanelio.screenrecording.Admob;
import com.quanelio.screenrecording.R;
import com.quanelio.screenrecording.bean.VideoModel;

import java.util.ArrayList;

public class HowToUseFragment extends Fragment {

    RecyclerView recyclerView;
    View view;
    public static final int PERMISSION_READ = 0;
    public static ArrayList<VideoModel> videoArrayList;
    AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_use_info, container, false);
        mAdView = view.findViewById(R.id.adView);
        // The banner view is first set up through the app's Admob helper, and only then is a plain
        // AdRequest loaded into that same view.
        Admob.createLoadBanner(getActivity(), mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        return view;
    }

}
