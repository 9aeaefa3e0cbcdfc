/*
 * Shows a list of other apps fetched from a server and opens the chosen one in the Play Store.
 * onCreateView inflates the list, starts the request through getAppData and loads a banner ad. The
 * request calls back into completeTask with id 1, which parses the JSON into applist and sets the
 * adapter. The click listener reads the same applist field, so taps follow whatever list the last
 * successful response built.
 */
package com.quanelio.screenrecording.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanelio.screenrecording.Admob;
import com.quanelio.screenrecording.R;
import com.quanelio.screenrecording.loader.Utils;
import com.quanelio.screenrecording.networkhandler.AsyncHttpsRequest;
import com.quanelio.screenrecording.networkhandler.CompleteTaskListner;
import com.quanelio.screenrecording.otherapp.AppBean;
import com.quanelio.screenrecording.otherapp.CustomAdepeterProductsList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtherApp extends Fragment implements CompleteTaskListner {

    View view;
    /**
     * Starts empty, so the list view has no rows until a response with success 1 replaces this
     * list.
     */
    ArrayList<AppBean> applist = new ArrayList<>();
    ListView listRank;
    AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_rank, container, false);
        listRank = view.findViewById(R.id.list_rank);
        getAppData();
        mAdView = view.findViewById(R.id.adView);
        Admob.createLoadBanner(getActivity(), mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listRank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes applist directly, and each entry's link, taken from the
                // JSON url field, is appended as the package id to the store URL. This lines up
                // because the adapter was built from this same list.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applist.get(i).getLink()));
                startActivity(intent);
            }
        });


        return view;
    }

    public void getAppData() {

        List<Pair<String, String>> params = new ArrayList<>();
        // The tag and os pairs are the request parameters; os is sent as the string 0.
        params.add(new Pair<>("tag", "more_apps"));
        params.add(new Pair<>("os", "0"));

        // The id 1 given here is the one completeTask checks for, and this fragment is passed as
        // the listener that receives the response.
        AsyncHttpsRequest asyncHttpRequest = new AsyncHttpsRequest("Wait...!", getActivity(), params, this, 1, false);
        asyncHttpRequest.execute(Utils.otherAppUrl);
    }

    @Override
    public void completeTask(String response, int id) {
        Log.v("paras", "paras response wod list = " + response);
        if (id == 1) {
            try {

                JSONObject jsonResponse = new JSONObject(response);
                int success = jsonResponse.getInt("success");
                // Only success 1 rebuilds the list and adapter. Success 0 shows the server's
                // error_msg, and any other value is ignored, so the previous list stays.
                if (success == 1) {

                    applist = new ArrayList<>();
                    JSONArray jArray = jsonResponse.getJSONArray("data");
                    Log.v("TAG", "paras jArray length =  " + jArray.length());
                    for (int i = 0; i < jArray.length(); i++) {
                        AppBean app = new AppBean();
                        JSONObject json = jArray.getJSONObject(i);

                        // Each of name, icon and url must be present, otherwise getString throws,
                        // the loop stops and no adapter is set for this response.
                        app.setAppName("" + json.getString("name"));
                        app.setImg("" + json.getString("icon"));
                        app.setLink("" + json.getString("url"));
                        applist.add(app);
                    }

                    CustomAdepeterProductsList adepterProductsList = new CustomAdepeterProductsList(getActivity(), applist);
                    listRank.setAdapter(adepterProductsList);


                } else if (success == 0) {
                    String msg = jsonResponse.getString("error_msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                // A malformed response is only logged, so the list view keeps whatever adapter it
                // had before.
                e.printStackTrace();
                Log.v("TAG", "Error : " + e);
            }
        }

    }


}
