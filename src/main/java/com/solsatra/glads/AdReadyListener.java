/*
 * Callback interface with one no-argument method, onReady, that implementers supply.
 */
package com.solsatra.glads;

public abstract interface AdReadyListener
{
  public abstract void onReady();
}
