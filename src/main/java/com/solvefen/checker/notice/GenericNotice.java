/*
 * Builds the update dialog that both notices share: show titles it with the plain string, while
 * VersionNotice takes builder, puts the version in the title and adds a negative button.
 */
package com.solvefen.checker.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.solvefen.checker.R;
import com.solvefen.checker.store.Store;

/**
 * The update notice without a version: positive opens the store page, neutral closes. The
 * notice option is the dialog's theme (0 for the default one).
 */
public class GenericNotice
{
  public static void show(Activity activity, Store store, int noticeOption)
  {
    builder(activity, store, activity.getString(R.string.newUpdateAvailable), noticeOption).show();
  }
  
  /**
   * The neutral button has no listener, so a tap just dismisses the dialog.
   */
  static AlertDialog.Builder builder(final Activity activity, final Store store, String title, int noticeOption)
  {
    return new AlertDialog.Builder(activity, noticeOption)
      .setIcon(store.iconId)
      .setTitle(title)
      .setMessage(activity.getString(R.string.downloadFor, activity.getString(store.nameId)))
      .setPositiveButton(R.string.dialogPositiveButton, new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialog, int which)
        {
          // The page address is worked out when the button is tapped, so the checker.store.url
          // property in force at that moment decides where it goes.
          activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store.pageFor(activity.getPackageName()))));
        }
      })
      .setNeutralButton(R.string.dialogNeutralButton, null);
  }
}
