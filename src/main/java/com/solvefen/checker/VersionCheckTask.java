package com.solvefen.checker;

import android.app.Activity;
import android.os.AsyncTask;

import com.solvefen.checker.store.Store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches the store's listing page for the app off the main thread and tells the listener what it
 * held: the version in its softwareVersion field, or why there is none.
 */
public class VersionCheckTask
  extends AsyncTask<String, Void, String>
{
  private static final String FAILED = "failed";
  private static final String REJECTED = "rejected";
  private static final Pattern VERSION = Pattern.compile("softwareVersion\"[^>]*>\\s*(\\d+(?:\\.\\d+)*)\\s*<");
  private final VersionCheckListener listener;
  private final String page;
  
  public VersionCheckTask(Store store, VersionCheckListener listener, Activity activity)
  {
    this.listener = listener;
    this.page = store.pageFor(activity.getPackageName());
  }
  
  protected String doInBackground(String... params)
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(this.page).openConnection();
      try
      {
        if (connection.getResponseCode() >= 400) {
          return REJECTED;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
          body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
      }
      finally
      {
        connection.disconnect();
      }
    }
    catch (IOException e)
    {
      return FAILED;
    }
  }
  
  // FAILED and REJECTED are compared by identity: a fetched page is never one of these objects.
  protected void onPostExecute(String page)
  {
    if (page == FAILED) {
      this.listener.onCheckFailed();
    } else if (page == REJECTED) {
      this.listener.onRequestRejected();
    } else if (page.trim().isEmpty()) {
      this.listener.onEmptyResponse();
    } else {
      Matcher matcher = VERSION.matcher(page);
      if (matcher.find()) {
        this.listener.onVersionFound(matcher.group(1));
      } else {
        this.listener.onInvalidResponse();
      }
    }
  }
}
