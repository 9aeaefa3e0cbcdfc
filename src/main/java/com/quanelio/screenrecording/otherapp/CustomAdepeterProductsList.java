package com.quanelio.screenrecording.otherapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.screenrecording.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * One row per app: its name, and its icon fetched from the icon URL in the background.
 */
public class CustomAdepeterProductsList extends ArrayAdapter<AppBean> {

    public CustomAdepeterProductsList(Context context, ArrayList<AppBean> applist) {
        super(context, R.layout.row_other_app, applist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row each time, so that an icon still loading never lands in another app's row.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.row_other_app, parent, false);
        AppBean app = getItem(position);
        ((TextView) row.findViewById(R.id.txt_app_name)).setText(app.getAppName());
        ImageView icon = row.findViewById(R.id.img_app_icon);
        new Thread(() -> {
            try (InputStream in = new URL(app.getImg()).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                icon.post(() -> icon.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        return row;
    }
}
