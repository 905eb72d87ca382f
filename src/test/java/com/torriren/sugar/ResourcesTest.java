package com.torriren.sugar;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt makes are the ones Robolectric loads: the splash layout inflates with its texts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void splashLayoutInflates() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_loading_layout, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                ((TextView) root.getChildAt(0)).getText().toString());
    }
}
