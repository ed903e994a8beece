package com.solvefen.checker;

/**
 * Told by VersionCheckTask how the store's listing page answered.
 */
public interface VersionCheckListener
{
  void onCheckFailed();
  
  void onVersionFound(String version);
  
  void onEmptyResponse();
  
  void onInvalidResponse();
  
  void onRequestRejected();
}
