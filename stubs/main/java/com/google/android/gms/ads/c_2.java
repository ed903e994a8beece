// Stand-in for the ads SDK's ad request (the SDK is not rebuilt): built by c_2.a, carries nothing.
package com.google.android.gms.ads;

public final class c_2
{
  public c_2 a()
  {
    return this;
  }
  
  public static final class a
  {
    public c_2 a()
    {
      return new c_2();
    }
  }
}
