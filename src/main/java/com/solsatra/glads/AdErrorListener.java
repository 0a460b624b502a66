/*
 * Callback interface with one no-argument method, onError, that implementers supply.
 */
package com.solsatra.glads;

public abstract interface AdErrorListener
{
  public abstract void onError();
}
