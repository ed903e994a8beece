package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.d.b;
import com.google.android.gms.b.gd;
import com.google.android.gms.b.ho;

public final class g
{
  private final ho a;
  
  public g(Context context)
  {
    this.a = new ho(context);
  }
  
  public void a()
  {
    this.a.b();
  }
  
  public void a(a_2 listener)
  {
    this.a.a(listener);
    if ((listener != null) && ((listener instanceof gd))) {
      this.a.a((gd)listener);
    } else if (listener == null) {
      this.a.a((gd)null);
    }
  }
  
  public void a(c_2 request)
  {
    this.a.a(request.a());
  }
  
  public void a(b handler)
  {
    this.a.a(handler);
  }
  
  public void a(String value)
  {
    this.a.a(value);
  }
  
  public void a(boolean enabled)
  {
    this.a.a(enabled);
  }
}
