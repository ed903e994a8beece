/*
 * Forwards each call to a single ho built from the context; loadAd hands on what request.a()
 * returns, not the request itself.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.d.b;
import com.google.android.gms.b.gd;
import com.google.android.gms.b.ho;

public final class InterstitialAd
{
  private final ho a;
  
  public InterstitialAd(Context context)
  {
    this.a = new ho(context);
  }
  
  public void show()
  {
    this.a.b();
  }
  
  public void setAdListener(AdListener listener)
  {
    this.a.a(listener);
    // A listener that is also a gd fills the gd slot as well, and null clears that slot, but any
    // other listener leaves it unchanged.
    if ((listener != null) && ((listener instanceof gd))) {
      this.a.a((gd)listener);
    } else if (listener == null) {
      this.a.a((gd)null);
    }
  }
  
  public void loadAd(AdRequest request)
  {
    this.a.a(request.a());
  }
  
  public void a(b handler)
  {
    this.a.a(handler);
  }
  
  public void setAdUnitId(String adUnitId)
  {
    this.a.a(adUnitId);
  }
  
  public void a(boolean enabled)
  {
    this.a.a(enabled);
  }
}
