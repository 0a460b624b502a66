/*
 * Adapts a support Fragment to the c.a type by holding it in a field and forwarding the overrides
 * to it. Incoming d arguments are turned into Views with e.e before use, and returned objects are
 * passed through e.h. Returned fragments go back through the static factory, so a null fragment
 * comes out as a null result rather than a wrapper around null.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

// Exposes a support Fragment through the remote fragment wrapper interface.
public final class h extends c.a {
    /**
     * The wrapped fragment, set once by the private constructor. The factory never passes null
     * here, so the forwarding methods use it without checks.
     */
    private Fragment a;

    private h(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * The only way to build an instance. It returns null for a null fragment, so callers must
     * check the result; d() and h() rely on this to map an absent fragment to null.
     */
    public static h a(Fragment fragment) {
        return fragment != null ? new h(fragment) : null;
    }

    @Override
    public final d a() {
        return e.h(this.a.l());
    }

    @Override
    public final void a(Intent intent) {
        this.a.a(intent);
    }

    @Override
    public final void a(Intent intent, int requestCode) {
        this.a.a(intent, requestCode);
    }

    @Override
    public final void a(d wrapped) {
        // The unwrapped object must be a View; any other type fails with ClassCastException at
        // this cast.
        this.a.a((View) e.e(wrapped));
    }

    @Override
    public final void a(boolean value) {
        this.a.c(value);
    }

    @Override
    public final Bundle b() {
        return this.a.i();
    }

    @Override
    public final void b(d wrapped) {
        View view = (View) e.e(wrapped);
        Fragment.unregisterForContextMenu(view);
    }

    @Override
    public final void b(boolean value) {
        this.a.d(value);
    }

    @Override
    public final int c() {
        return this.a.g();
    }

    @Override
    public final void c(boolean value) {
        this.a.b(value);
    }

    @Override
    public final c d() {
        return a(this.a.o());
    }

    @Override
    public final void d(boolean value) {
        this.a.e(value);
    }

    @Override
    public final d e() {
        return e.h(this.a.m());
    }

    @Override
    public final boolean f() {
        return this.a.w();
    }

    @Override
    public final String g() {
        return this.a.h();
    }

    @Override
    public final c h() {
        return a(this.a.j());
    }

    @Override
    public final int i() {
        return this.a.k();
    }

    @Override
    public final boolean j() {
        return this.a.x();
    }

    @Override
    public final d k() {
        return e.h(this.a.y());
    }

    @Override
    public final boolean l() {
        return this.a.p();
    }

    @Override
    public final boolean m() {
        return this.a.q();
    }

    @Override
    public final boolean n() {
        return this.a.v();
    }

    @Override
    public final boolean o() {
        return this.a.s();
    }

    @Override
    public final boolean p() {
        return this.a.r();
    }

    @Override
    public final boolean q() {
        return this.a.t();
    }

    @Override
    public final boolean r() {
        return this.a.u();
    }
}
