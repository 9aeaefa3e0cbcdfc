/*
 * Lists recorded videos from the app's folder under the public Movies directory, with a title,
 * duration and thumbnail for each, and opens a player for the one tapped. onCreateView checks the
 * storage read permission. If it is granted, the list is built at once; otherwise
 * onRequestPermissionsResult builds it after the user answers. videoList sets up the RecyclerView,
 * and getVideos queries MediaStore, fills the static videoArrayList and attaches the adapter with
 * a click handler.
 */
package com.quanelio.screenrecording.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quanelio.screenrecording.Admob;
import com.quanelio.screenrecording.R;
import com.quanelio.screenrecording.VideoAdapter;
import com.quanelio.screenrecording.VideoPlayActivity;
import com.quanelio.screenrecording.bean.VideoModel;

import java.io.File;
import java.util.ArrayList;

public class VideoListActivity extends Fragment {

    RecyclerView recyclerView;
    View view;
    public static final int PERMISSION_READ = 0;
    /**
     * Public and static, so it holds the last built list beyond this fragment instance. The player
     * is started with only a position that matches this list's order.
     */
    public static ArrayList<VideoModel> videoArrayList;
    AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.activity_video, container, false);
        // When the permission is missing, checkPermission asks for it and the list is built later
        // in onRequestPermissionsResult. The banner ad below loads in either case.
        if (checkPermission()) {
            videoList();
        }
        mAdView = view.findViewById(R.id.adView);
        Admob.createLoadBanner(getActivity(), mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        return view;
    }

    public void videoList() {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list is reset before getVideos, which replaces it again when the query returns rows.
        videoArrayList = new ArrayList<>();
        getVideos();
    }

    public void getVideos() {

        // The folder is the app-named folder inside public Movies storage. Its absolute path is
        // the text matched inside each video's file path.
        File recordingsFolder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), getString(R.string.app_name));

        String directory = recordingsFolder.getAbsolutePath();
        Log.v("paras", "paras directory = " + directory);
        // Wrapping the path in % makes the LIKE match any file path that contains the folder path.
        // For example, /storage/emulated/0/Movies/App/rec1.mp4 matches the folder
        // /storage/emulated/0/Movies/App.
        String[] selectionArgs = {
                "%" + directory + "%"};
        // A null projection returns all columns; the title, duration and data columns are then
        // read by name for each row.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + " like?", selectionArgs, null);
        // A null cursor, or one with no rows, shows the no-recordings toast and leaves the list
        // empty. The adapter is still set below.
        if (cursor != null && cursor.moveToFirst()) {
            videoArrayList = new ArrayList<>();
            do {

                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.TITLE));

                String duration = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));

                String image = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Video.Media.DATA));

                VideoModel videoModel = new VideoModel();
                videoModel.setVideoTitle(title);
                videoModel.setVideoUri(Uri.parse(image));
                // The duration stays empty when the stored value is missing or not a number,
                // because the parse error is caught and the row is still processed.
                String sDuration = "";
                try {
                    long d = Long.parseLong(duration);
                    sDuration = millisecondsToTime(d);
                    Log.v("Jalpa duration is ", "duration is  " + d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoModel.setVideoDuration(sDuration);

                // A thumbnail is decoded from each file path on the calling thread, one per row.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Uri
                        .parse(image).toString(), MediaStore.Images.Thumbnails.MINI_KIND);
                videoModel.setBitmapThumb(bitmap);
                if (bitmap != null) {
                    // A new bitmap of the same size and config has all pixels zero, so sameAs is
                    // true only for a thumbnail that is entirely blank. Such rows, and rows with
                    // no thumbnail, are left out of the list.
                    Bitmap blackBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    // skip videos whose thumbnail is completely blank
                    if (!bitmap.sameAs(blackBitmap)) {
                        videoArrayList.add(videoModel);
                    }
                }
            } while (cursor.moveToNext());
        } else {
            Toast.makeText(getActivity(), "No recordings found.", Toast.LENGTH_SHORT).show();
            Log.v("paras", "paras no recordings found");
        }
        // The cursor is closed on both paths once every row has been read.
        if (cursor != null) {
            cursor.close();
        }
        VideoAdapter videoAdapter = new VideoAdapter(getActivity(), videoArrayList);

        recyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                Intent intentVideo = new Intent(getActivity(), VideoPlayActivity.class);
                // The position is an index into the filtered list given to the adapter, so skipped
                // rows are not counted.
                intentVideo.putExtra("pos", position);
                startActivity(intentVideo);
            }
        });


    }

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Minutes:Seconds
     */
    private String millisecondsToTime(long milliseconds) {
        // Minutes are not wrapped into hours. For example, 3723000 ms gives 3723 s, 62 minutes and
        // 3 seconds, shown as 62:03, and 125000 ms gives 2:05. After the modulo, seconds run from
        // 0 to 59, so a single digit gets a leading zero and the substring leaves two digits
        // unchanged.
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;

        seconds = seconds % 60;
        String secondsString = Long.toString(seconds);
        if (secondsString.length() >= 2) {
            secondsString = secondsString.substring(0, 2);
        } else {
            secondsString = "0" + seconds;
        }
        return minutes + ":" + secondsString;
    }

    /**
     * Returns true only when read permission is already held. Otherwise it starts the system
     * request with code PERMISSION_READ and returns false, so the caller has to wait for
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested. A grant
        // builds the list now, a denial shows a toast and leaves the list unbuilt, and an empty
        // result array does nothing.
        if (requestCode == PERMISSION_READ && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getActivity(), "Please allow storage permission", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    videoList();
                }

            }
        }

    }

}
