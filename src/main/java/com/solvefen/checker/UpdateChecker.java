/*
 * Decides whether to show an update notice for a version string reported by a VersionCheckTask,
 * then shows a generic or a versioned notice for the chosen store. The constructor fills every
 * static setting and registers the instance as both check listener and result listener, so it must
 * run before startCheck or showGenericNotice, which read those statics. Check callbacks are passed
 * on to resultListener, and the instance's own report methods act only in reportUpdateToShow.
 * Launch counts and the "don't show" flag are stored per version in the "updateChecker"
 * preferences file.
 */
package com.solvefen.checker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvefen.checker.notice.GenericNotice;
import com.solvefen.checker.notice.NoticeType;
import com.solvefen.checker.notice.VersionNotice;
import com.solvefen.checker.store.Store;

public class UpdateChecker
  implements VersionCheckListener, UpdateResultListener
{
  /**
   * All settings are static, so a second constructor call replaces the activity and resets every
   * setting to its default for all callers.
   */
  static Activity activity;
  static Store store;
  static int launchInterval;
  static NoticeType noticeType;
  static int noticeOption;
  static UpdateResultListener resultListener;
  static VersionCheckListener checkListener;
  static boolean checkStarted;
  static Store defaultStore = Store.PRIMARY;
  /**
   * Used as a modulus in isLaunchToShow, so it must not be zero.
   */
  static int defaultLaunchInterval = 5;
  static int defaultNoticeOption = 0;
  static NoticeType defaultNoticeType = NoticeType.VERSIONED;
  
  public UpdateChecker(Activity activity)
  {
    UpdateChecker.activity = activity;
    store = defaultStore;
    launchInterval = defaultLaunchInterval;
    noticeType = defaultNoticeType;
    noticeOption = defaultNoticeOption;
    checkListener = this;
    resultListener = this;
    checkStarted = false;
  }
  
  /**
   * Applies to later checks and notices, but a later constructor call resets it to defaultStore.
   */
  public static void setStore(Store store)
  {
    UpdateChecker.store = store;
  }
  
  public static void startCheck()
  {
    // Runs with no arguments; the result comes back through the VersionCheckListener callbacks
    // below.
    new VersionCheckTask(store, checkListener, activity).execute(new String[0]);
  }
  
  public static void showGenericNotice()
  {
    GenericNotice.show(activity, store, noticeOption);
  }
  
  /**
   * Stores launches plus one under a key that includes the version, so each newly found version
   * starts counting from zero; commit writes synchronously.
   */
  private void incrementLaunches(String version, int launches)
  {
    SharedPreferences sharedPreferences = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    launches++;
    editor.putInt("nLaunches" + version, launches);
    editor.commit();
  }
  
  private boolean isDontShowSet(String version)
  {
    return activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).getBoolean("dontShow" + version, false);
  }
  
  // True on the first launch and on every launchInterval-th launch after it
  private boolean isLaunchToShow(String version)
  {
    int launches = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).getInt("nLaunches" + version, 0);
    // Example with launchInterval 5: stored counts 0, 5 and 10 show the notice, while 1 to 4 do
    // not; the count is bumped on both branches, so each call uses up one launch.
    if ((launches % launchInterval == 0) || (launches == 0))
    {
      incrementLaunches(version, launches);
      return true;
    }
    incrementLaunches(version, launches);
    return false;
  }
  
  @Override
  public void onCheckFailed()
  {
    resultListener.reportCheckFailed();
  }
  
  @Override
  public void onVersionFound(String version)
  {
    if (VersionComparator.isNewerVersion(activity, version)) {
      // The && evaluates isLaunchToShow first, so the launch is counted even when the don't-show
      // flag is set; the flag only decides which report is sent.
      if ((isLaunchToShow(version)) && (!isDontShowSet(version))) {
        resultListener.reportUpdateToShow(version);
      } else {
        resultListener.reportUpdateNotShown(version);
      }
    }
    else {
      resultListener.reportUpToDate(version);
    }
  }
  
  @Override
  public void onEmptyResponse()
  {
    resultListener.reportEmptyResponse();
  }
  
  @Override
  public void reportUpdateToShow(String version)
  {
    // Any other notice type shows nothing.
    if (noticeType == NoticeType.GENERIC) {
      showGenericNotice();
    } else if (noticeType == NoticeType.VERSIONED) {
      showVersionNotice(version);
    }
  }
  
  @Override
  public void onInvalidResponse()
  {
    resultListener.reportInvalidResponse();
  }
  
  @Override
  public void reportUpdateNotShown(String version) {}
  
  @Override
  public void onRequestRejected()
  {
    resultListener.reportRequestRejected();
  }
  
  @Override
  public void reportUpToDate(String version) {}
  
  public void showVersionNotice(String version)
  {
    VersionNotice.show(activity, store, version, noticeOption);
  }
  
  @Override
  public void reportCheckFailed() {}
  
  @Override
  public void reportEmptyResponse() {}
  
  @Override
  public void reportInvalidResponse() {}
  
  @Override
  public void reportRequestRejected() {}
}
