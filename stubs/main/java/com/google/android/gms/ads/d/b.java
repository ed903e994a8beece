// Stand-in for the ads SDK's custom-render handler type (the SDK is not rebuilt).
package com.google.android.gms.ads.d;

public interface b {}
