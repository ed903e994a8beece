package com.solvefen.checker.store;

import com.solvefen.checker.R;

/**
 * A store whose listing page is read for the newest version and opened for the update. The
 * system property checker.store.url replaces the page address before the package name.
 */
public enum Store
{
  PRIMARY("https://play.google.com/store/apps/details?id=", R.string.googlePlay, R.drawable.ic_stat_play_store);
  
  private final String pageAddress;
  public final int nameId;
  public final int iconId;
  
  Store(String pageAddress, int nameId, int iconId)
  {
    this.pageAddress = pageAddress;
    this.nameId = nameId;
    this.iconId = iconId;
  }
  
  public String pageFor(String packageName)
  {
    return System.getProperty("checker.store.url", this.pageAddress) + packageName;
  }
}
