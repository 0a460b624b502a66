/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.solsatra.android.ANMP.GloftSLHM;

final class EmptyHolder {
}
