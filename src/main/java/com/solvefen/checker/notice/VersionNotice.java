/*
 * Shows the shared dialog with the version in its title, for example "New update available 1.10",
 * and adds a negative button.
 */
package com.solvefen.checker.notice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.solvefen.checker.R;
import com.solvefen.checker.store.Store;

/**
 * The update notice for a found version; negative keeps it from showing again for that version.
 */
public class VersionNotice
{
  public static void show(final Activity activity, Store store, final String version, int noticeOption)
  {
    GenericNotice.builder(activity, store, activity.getString(R.string.newUpdateAvailable) + " " + version, noticeOption)
      .setNegativeButton(R.string.dialogNegativeButton, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // The key carries the version, for example dontShow2.0, so the flag covers only that
          // version; commit writes it before the click returns.
          activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).edit().putBoolean("dontShow" + version, true).commit();
        }
      })
      .show();
  }
}
