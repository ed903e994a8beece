// Stand-in for the ads SDK's publisher ad request (the SDK is not rebuilt): hands on a plain request.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

public final class PublisherAdRequest
{
  public AdRequest a()
  {
    return new AdRequest.Builder().build();
  }
  
  public static final class Builder
  {
    public PublisherAdRequest build()
    {
      return new PublisherAdRequest();
    }
  }
}
