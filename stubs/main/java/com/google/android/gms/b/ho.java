// Stand-in for the ads SDK's interstitial loader (the SDK is not rebuilt): nothing is fetched,
// no ad is ever loaded, and showing shows nothing.
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.d.b;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public final class ho
{
  public ho(Context context) {}
  
  public ho(Context context, PublisherInterstitialAd owner) {}
  
  public void a(AdRequest request) {}
  
  public void a(String adUnitId) {}
  
  public void a(AdListener listener) {}
  
  public void a(gd listener) {}
  
  public void a(b handler) {}
  
  public void a(boolean enabled) {}
  
  public boolean a()
  {
    return false;
  }
  
  public void b() {}
}
