package com.solvefen.checker.notice;

/**
 * Whether the update notice names the found version.
 */
public enum NoticeType
{
  GENERIC,  VERSIONED;
}
