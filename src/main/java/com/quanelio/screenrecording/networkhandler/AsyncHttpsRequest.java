/*
 * Runs one form POST as an AsyncTask. onPreExecute may show a progress dialog with message, and
 * doInBackground encodes params, sends them to urls[0] and reads the whole reply. onPostExecute
 * then dismisses the dialog and passes the reply and id to listener, so one listener can tell
 * apart the replies of several requests.
 */
package com.quanelio.screenrecording.networkhandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

/**
 * Posts the params form-encoded to the url given to execute, then hands the reply's body and the
 * id to the listener on the main thread. A failed request hands on an empty body.
 */
public class AsyncHttpsRequest extends AsyncTask<String, Void, String> {

    String message;
    Context context;
    List<Pair<String, String>> params;
    CompleteTaskListner listener;
    int id;
    boolean showDialog;
    /**
     * Stays null unless showDialog is true, which onPostExecute checks before dismissing.
     */
    ProgressDialog progressDialog;

    public AsyncHttpsRequest(String message, Context context, List<Pair<String, String>> params,
                             CompleteTaskListner listener, int id, boolean showDialog) {
        this.message = message;
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.id = id;
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            progressDialog = ProgressDialog.show(context, null, message);
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> param : params) {
                // Joins the pairs as key=value with & between them, each part URL-encoded; for
                // example (name, "a b") and (x, "1") give name=a+b&x=1.
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.first, "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.second, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // With doOutput set and a body written, HttpURLConnection sends the request as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the output stream ends the request body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getInputStream throws an IOException for an HTTP status of 400 or above, so such
            // replies end in the catch and give "". The \A delimiter makes the whole body one
            // token, and an empty body has no token, which also gives "".
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Runs on the main thread, so the listener may update views.
        listener.completeTask(response, id);
    }
}
