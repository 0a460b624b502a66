/*
 * Robolectric tests that build plain fragments by setting their fields directly, with no activity
 * or transaction. They then check, through the wrapper object, that calls on it change the
 * fragment and that it reads back the fragment's arguments, tag, parent and view. The second test
 * covers null results for a null fragment and for a fragment with nothing linked to it.
 */
package com.google.android.gms.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentWrapperTest {
    // A remote caller's calls on the wrapper reach the wrapped fragment, handles and parents wrapped.
    @Test
    public void wrapperReachesTheFragment() {
        Fragment fragment = new Fragment(), parent = new Fragment();
        fragment.arguments = new Bundle();
        fragment.tag = "child";
        fragment.parent = parent;
        parent.tag = "parent";
        // Two distinct views let the identity checks below tell the fragment's own view from the
        // context-menu view.
        fragment.view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());
        c wrapper = h.a(fragment);
        wrapper.a(false);
        wrapper.c(true);
        wrapper.a(e.h(other));
        // The flags and the view are read straight from the fragment's fields to prove the calls
        // took effect.
        assertFalse(fragment.menuVisible);
        assertTrue(fragment.hasMenu);
        assertSame(other, fragment.contextMenuView);
        // assertSame demands the very same Bundle instance, so a copy would fail this check.
        assertSame(fragment.arguments, wrapper.b());
        assertEquals("child", wrapper.g());
        assertEquals("parent", wrapper.d().g());
        assertSame(fragment.view, e.e(wrapper.k()));
    }

    // A missing fragment, parent or target reaches the remote side as null.
    @Test
    public void missingFragmentsAreNull() {
        assertNull(h.a((Fragment) null));
        // A new Fragment has neither parent nor target set, which is the case these two checks
        // cover.
        assertNull(h.a(new Fragment()).d());
        assertNull(h.a(new Fragment()).h());
    }
}
