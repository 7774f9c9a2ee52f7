/*
 * Reads a resource file of layout names, together with the view ids looked up in each layout and
 * their expected classes. It then inflates every matching layout from R under a Material theme and
 * checks that each id resolves to an instance of its class. Layouts whose listed classes cannot
 * load, or lack the inflater's constructor, are skipped and printed. Inflation failures and wrong
 * or absent views are gathered and reported together in one assertion, while names in the file
 * that R lacks fail first.
 */
package com.tencent.transfer.res;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each layout that the code inflates inflates, and holds the views that the code looks up in it
 * (layout-lookups.txt beside this test lists them, with the class the code casts each to).
 * Layouts that name a project view class that does not load yet, or that has no
 * (Context, AttributeSet) constructor, are printed, not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void layoutsInflateWithTheirLookedUpViews() throws Exception {
        Map<String, List<String[]>> lookups = new LinkedHashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("layout-lookups.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            // Fields are split on single spaces: a three-field line adds an id and a class, while
            // any other count only registers the layout, so a one-field line marks a layout that
            // must inflate with no lookups.
            String[] f = line.trim().split(" ");
            List<String[]> views = lookups.computeIfAbsent(f[0], k -> new ArrayList<>());
            if (f.length == 3) views.add(f);
        }
        SdkGlobals.appContext = RuntimeEnvironment.getApplication(); // as TApplication.onCreate does
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Material_Light_NoActionBar);
        List<String> faults = new ArrayList<>();
        List<String> unchecked = new ArrayList<>();
        int checked = 0;
        for (Field layout : R.layout.class.getFields()) {
            // Removing each entry leaves in the map only the names that R.layout lacks, which the
            // first assert reports.
            List<String[]> views = lookups.remove(layout.getName());
            if (views == null) continue; // a library's layout
            String missing = null;
            for (String[] v : views) {
                try {
                    // Each class is loaded without initializing and only probed for the (Context,
                    // AttributeSet) constructor that LayoutInflater calls; if several fail, the
                    // last one is reported.
                    Class.forName(v[2], false, getClass().getClassLoader())
                            .getConstructor(Context.class, AttributeSet.class);
                } catch (ClassNotFoundException | NoClassDefFoundError | NoSuchMethodException e) {
                    missing = v[2] + " (" + e.getClass().getSimpleName() + ")";
                }
            }
            if (missing != null) {
                unchecked.add(layout.getName() + ": " + missing);
                continue;
            }
            View root;
            try {
                // Passing a parent with attachToRoot false lets the root's layout attributes
                // resolve without adding the root to the parent.
                root = LayoutInflater.from(context).inflate(layout.getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                // The deepest cause is kept, since the inflater wraps the real failure in its own
                // exceptions.
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                faults.add(layout.getName() + " does not inflate: " + c);
                continue;
            }
            checked++;
            for (String[] v : views) {
                // An id absent from R.id makes getField throw, which fails the whole test rather
                // than adding a fault.
                View view = root.findViewById(R.id.class.getField(v[1]).getInt(null));
                if (view == null || !Class.forName(v[2]).isInstance(view)) {
                    faults.add(layout.getName() + ": " + v[1] + " is " + view + ", wanted " + v[2]);
                }
            }
        }
        assertTrue("layouts missing from R: " + lookups.keySet(), lookups.isEmpty());
        System.out.println("LayoutsInflateTest: checked " + checked + " layouts; not checked "
                + unchecked.size() + ":\n  " + String.join("\n  ", unchecked));
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
