package com.google.android.gms.dynamic;

/**
 * Stand-in for Play services' object handle that crosses to remote callers; e makes and opens it.
 */
public interface d {
}
