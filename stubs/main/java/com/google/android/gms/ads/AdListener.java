// Stand-in for the ads SDK's listener base (the SDK is not rebuilt): subclasses override the
// callbacks, which do nothing here.
package com.google.android.gms.ads;

public abstract class AdListener
{
  public void a() {}
  
  public void onAdFailedToLoad(int errorCode) {}
  
  public void b() {}
  
  public void c() {}
  
  public void d() {}
}
