/*
 * Forwards the same calls as InterstitialAd, but builds its ho with this object as well; isLoaded
 * returns whatever the ho's a() gives.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.b.ho;

public final class PublisherInterstitialAd
{
  private final ho a;
  
  public PublisherInterstitialAd(Context context)
  {
    this.a = new ho(context, this);
  }
  
  public void loadAd(PublisherAdRequest request)
  {
    this.a.a(request.a());
  }
  
  public void setAdUnitId(String adUnitId)
  {
    this.a.a(adUnitId);
  }
  
  public boolean isLoaded()
  {
    return this.a.a();
  }
  
  public void show()
  {
    this.a.b();
  }
}
