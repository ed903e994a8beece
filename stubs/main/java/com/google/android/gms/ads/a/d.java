// Stand-in for the ads SDK's publisher ad request (the SDK is not rebuilt): hands on a plain request.
package com.google.android.gms.ads.a;

import com.google.android.gms.ads.c_2;

public final class d
{
  public c_2 a()
  {
    return new c_2.a().a();
  }
  
  public static final class a
  {
    public d a()
    {
      return new d();
    }
  }
}
