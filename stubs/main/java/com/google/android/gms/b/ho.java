// Stand-in for the ads SDK's interstitial loader (the SDK is not rebuilt): nothing is fetched,
// no ad is ever loaded, and showing shows nothing.
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.ads.a.f;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d.b;

public final class ho
{
  public ho(Context context) {}
  
  public ho(Context context, f owner) {}
  
  public void a(c_2 request) {}
  
  public void a(String adUnitId) {}
  
  public void a(a_2 listener) {}
  
  public void a(gd listener) {}
  
  public void a(b handler) {}
  
  public void a(boolean enabled) {}
  
  public boolean a()
  {
    return false;
  }
  
  public void b() {}
}
