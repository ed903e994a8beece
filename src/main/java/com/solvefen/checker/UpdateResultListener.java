package com.solvefen.checker;

/**
 * Told by UpdateChecker what came of a check.
 */
public interface UpdateResultListener
{
  void reportCheckFailed();
  
  void reportUpdateToShow(String version);
  
  void reportUpdateNotShown(String version);
  
  void reportUpToDate(String version);
  
  void reportEmptyResponse();
  
  void reportInvalidResponse();
  
  void reportRequestRejected();
}
