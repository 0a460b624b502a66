package com.google.android.gms.dynamic;

/**
 * Stand-in for Play services' object wrapper: h(Object) wraps an object into a d handle, e(d)
 * gives the object back.
 */
public final class e implements d {
    private final Object a;

    private e(Object object) {
        this.a = object;
    }

    public static d h(Object object) {
        return new e(object);
    }

    public static Object e(d handle) {
        return handle == null ? null : ((e) handle).a;
    }
}
