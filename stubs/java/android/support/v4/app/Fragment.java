/*
 * Keeps fragment state in public fields that the short-named methods read or set, sends intents
 * through the host activity, and stores views passed to a(View) or unregisterForContextMenu in
 * fields.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the support library's Fragment, which Maven Central does not serve: only the short
 * member names that com.google.android.gms.dynamic.h calls, each keeping or giving back the
 * fragment's own state, and starting activities through its host activity.
 */
public class Fragment {
    public Activity activity;
    public Bundle arguments;
    public String tag;
    public int id, targetRequestCode;
    public Fragment parent, target;
    public View view;
    public boolean added, detached, hidden, inLayout, removing, resumed, visible = true;
    public boolean hasMenu, menuVisible = true, retainInstance, userVisibleHint = true;
    public View contextMenuView;
    static View unregisteredView;

    public Activity l() { return activity; }
    public Object m() { return activity == null ? null : activity.getResources(); }
    public View y() { return view; }
    public Bundle i() { return arguments; }
    public String h() { return tag; }
    public int g() { return id; }
    public int k() { return targetRequestCode; }
    public Fragment o() { return parent; }
    public Fragment j() { return target; }
    public boolean w() { return retainInstance; }
    public boolean x() { return userVisibleHint; }
    public boolean p() { return added; }
    public boolean q() { return detached; }
    public boolean r() { return hidden; }
    public boolean s() { return inLayout; }
    public boolean t() { return removing; }
    public boolean u() { return resumed; }
    public boolean v() { return visible; }
    public void b(boolean value) { hasMenu = value; }
    public void c(boolean value) { menuVisible = value; }
    public void d(boolean value) { retainInstance = value; }
    public void e(boolean value) { userVisibleHint = value; }
    public void a(Intent intent) { activity.startActivity(intent); }
    public void a(Intent intent, int requestCode) { activity.startActivityForResult(intent, requestCode); }
    public void a(View v) { contextMenuView = v; }

    public static void unregisterForContextMenu(View v) {
        unregisteredView = v;
    }
}
