/*
 * Starts FeedBackActivity under Robolectric and checks that the only visible text on its page is
 * the Feedback title.
 */
package com.lordeza.main.activities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordeza.ServerTestBase;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void opensItsPage() {
        FeedBackActivity page = Robolectric.setupActivity(FeedBackActivity.class);
        assertEquals("[Feedback]", ServerTestBase.visibleTexts(page.getWindow().getDecorView()).toString());
    }
}
