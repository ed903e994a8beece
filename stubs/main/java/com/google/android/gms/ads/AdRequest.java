// Stand-in for the ads SDK's ad request (the SDK is not rebuilt): built by AdRequest.Builder,
// carries nothing.
package com.google.android.gms.ads;

public final class AdRequest
{
  public AdRequest a()
  {
    return this;
  }
  
  public static final class Builder
  {
    public AdRequest build()
    {
      return new AdRequest();
    }
  }
}
