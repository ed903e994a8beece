// Stand-in for the ads SDK's click listener type (the SDK is not rebuilt).
package com.google.android.gms.b;

public interface gd {}
