/*
 * Tests the recordings screen on a test media store. MediaStoreProvider answers the screen's query
 * from a static row list. addVideo adds a file's row and registers its duration, size and a frame
 * with ShadowMediaMetadataRetriever. launchWithStore resets the rows, registers the provider and
 * optionally grants storage before launching. The tests check which rows appear with which title
 * and duration, that a tap plays the right file, the toast for an empty store, and that the list
 * is built only once storage is granted.
 */
package com.quanelio.screenrecording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /** Robolectric has no media store: this one answers the list's LIKE query from its rows. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Rows of title, duration string and absolute path. The list is static so addVideo can
         * fill it for the provider, and launchWithStore clears it before each launch.
         */
        static final List<Object[]> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow addVideo's row layout: title, duration, then the file path in DATA.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA});
            for (Object[] video : videos) {
                // Only args[0] is read: its % wildcards are stripped, and a row matches if its
                // path contains the rest, so "%/x/Movies/App%" keeps any path containing
                // "/x/Movies/App". selection, projection and sortOrder are ignored.
                if (((String) video[2]).contains(args[0].replace("%", ""))) {
                    cursor.addRow(video);
                }
            }
            return cursor;
        }

        /**
         * The remaining methods do nothing; only query returns rows.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static void addVideo(String folder, String title, long millis, int color) {
        // The file is never created, because the provider and the retriever shadow both work from
        // this path string.
        String path = new File(folder, title + ".mp4").getAbsolutePath();
        MediaStoreProvider.videos.add(new Object[]{title, Long.toString(millis), path});
        // The retriever reports this duration and a 320x240 size for the path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, Long.toString(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        // The frame is registered at half the duration in microseconds, so 125000 ms gives
        // 62,500,000 µs. Its color lets tests tell frames apart, and TRANSPARENT gives an empty
        // frame.
        ShadowMediaMetadataRetriever.addFrame(path, millis * 1000 / 2, frame);
    }

    static MainActivity launchWithStore(boolean granted) {
        MediaStoreProvider.videos.clear();
        // Registers the provider under the authority "media", the one MediaStore URIs use, so the
        // screen's query reaches it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Without the grant, the screen is expected to ask for storage instead of listing.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Screens.launch();
    }

    static String[] rows(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only the rows the RecyclerView has laid out are read, which is every row as long as the
        // list fits on screen.
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        }
        return texts;
    }

    @Test
    public void listsTheRecordingsUnderTheAppsFolderAndPlaysTheTappedOne() {
        MainActivity activity = launchWithStore(true);
        String movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                activity.getString(R.string.app_name)).getAbsolutePath();
        addVideo(movies, "first", 125000, Color.RED);
        addVideo(movies, "second", 3720000, Color.BLUE);
        // A transparent frame; the test expects this recording to be left out of the list.
        addVideo(movies, "blank", 5000, Color.TRANSPARENT);
        // Outside the app's Movies folder, so the provider's path match drops it.
        addVideo(Environment.getExternalStorageDirectory().getAbsolutePath(), "elsewhere", 9000, Color.GREEN);
        // The videos are added after launch, so tapping Recordings again rebuilds the list from
        // them.
        Screens.tap(activity, R.id.btn_recordings);

        assertArrayEquals(new String[]{"first", "second"}, rows(activity, R.id.txt_title));
        // 125000 ms is 2 min 5 s, shown as 2:05; 3720000 ms is 62 min, shown as 62:00 with no hour
        // part.
        assertArrayEquals(new String[]{"2:05", "62:00"}, rows(activity, R.id.txt_duration));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.img_thumb)).getDrawable());
        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // pos is the adapter position, 1 for the second row.
        assertEquals(1, play.getIntExtra("pos", -1));
        // Starts the player from the captured intent; its VideoView is the only child of the
        // content view.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(new File(movies, "second.mp4").getAbsolutePath(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void withNoRecordingsItSaysSoAndShowsAnEmptyList() {
        MainActivity activity = launchWithStore(true);
        // The store is empty here, so the screen should toast and set an adapter with no items.
        assertEquals("No recordings found.", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void asksForStorageAndBuildsTheListOnlyOnceGranted() {
        MainActivity activity = launchWithStore(false);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Calls the activity's handler directly, as the system would after the permission dialog;
        // the activity passes the result on to its fragments.
        activity.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        // No adapter is set while storage is denied.
        assertEquals(null, list.getAdapter());

        activity.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting builds the list, which is empty because no videos were added.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
