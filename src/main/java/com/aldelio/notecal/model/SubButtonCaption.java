package com.aldelio.notecal.model;

/**
 * What a button with sub actions shows of them: an ellipsis, or the sub actions' captions.
 */
public enum SubButtonCaption {
  ELLIPSIS,
  OPERATIONS
}
