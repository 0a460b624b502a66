package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Play services' remote fragment interface: the calls h answers, and the base class
 * a that a local fragment wrapper extends.
 */
public interface c {
    d a();
    void a(Intent intent);
    void a(Intent intent, int requestCode);
    void a(d value);
    void a(boolean value);
    Bundle b();
    void b(d value);
    void b(boolean value);
    int c();
    void c(boolean value);
    c d();
    void d(boolean value);
    d e();
    boolean f();
    String g();
    c h();
    int i();
    boolean j();
    d k();
    boolean l();
    boolean m();
    boolean n();
    boolean o();
    boolean p();
    boolean q();
    boolean r();

    abstract class a implements c {
    }
}
