/*
 * Returns true only when the store version is strictly greater than the installed versionName;
 * equal or older versions give false.
 */
package com.solvefen.checker;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Compares a store version with the installed versionName, part by part as numbers.
 */
public class VersionComparator
{
  public static boolean isNewerVersion(Activity activity, String version)
  {
    String installed;
    try
    {
      installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // An installed package that cannot be found counts as having no update.
      return false;
    }
    String[] found = version.split("\\.");
    String[] current = installed.split("\\.");
    // Missing trailing parts count as 0, so 2.0 against 2 is equal and gives false; comparing
    // numbers makes 1.10 newer than 1.9, which text order would not.
    for (int i = 0; i < Math.max(found.length, current.length); i++)
    {
      int foundPart = i < found.length ? Integer.parseInt(found[i]) : 0;
      int currentPart = i < current.length ? Integer.parseInt(current[i]) : 0;
      if (foundPart != currentPart) {
        return foundPart > currentPart;
      }
    }
    return false;
  }
}
