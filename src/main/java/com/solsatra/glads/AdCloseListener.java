/*
 * Callback interface with one no-argument method, onClose, that implementers supply.
 */
package com.solsatra.glads;

public abstract interface AdCloseListener
{
  public abstract void onClose();
}
