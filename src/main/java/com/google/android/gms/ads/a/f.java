package com.google.android.gms.ads.a;

import android.content.Context;

import com.google.android.gms.b.ho;

public final class f
{
  private final ho a;
  
  public f(Context context)
  {
    this.a = new ho(context, this);
  }
  
  public void a(d request)
  {
    this.a.a(request.a());
  }
  
  public void a(String adUnitId)
  {
    this.a.a(adUnitId);
  }
  
  public boolean a()
  {
    return this.a.a();
  }
  
  public void b()
  {
    this.a.b();
  }
}
