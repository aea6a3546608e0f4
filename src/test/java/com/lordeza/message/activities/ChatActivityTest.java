/*
 * Opens ChatActivity for a userId extra and sends through its edit box and send button. The tests
 * check that a sent message joins the list and clears the box, and that text of only spaces is not
 * sent. A new screen for the same user shows the earlier message, while another user's screen
 * starts empty.
 */
package com.lordeza.message.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lordeza.counselor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.lordeza.ServerTestBase.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Builds a new activity on each call, so a second call shows only what was kept from earlier
     * screens.
     */
    private static ChatActivity chat(String userId) {
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", userId)).setup().get();
    }

    private static void send(ChatActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_message)).setText(text);
        a.findViewById(R.id.btn_send).performClick();
        // Idles the main looper so the work the send posts is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedMessagesJoinTheConversationWithThatUser() {
        ChatActivity a = chat("amy01");
        send(a, "Hello Amy");
        assertEquals("", ((EditText) a.findViewById(R.id.et_message)).getText().toString());
        send(a, "   ");  // an empty message is not sent
        // The count stays 1 after the blank send, which shows it added no row.
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_messages)).getCount());
        assertEquals(Arrays.asList("Hello Amy"), visibleTexts(a.findViewById(R.id.lv_messages)));
        // A new screen for the same user shows the earlier message, so the conversation outlives
        // the screen that sent it.
        assertEquals(Arrays.asList("Hello Amy"), visibleTexts(chat("amy01").findViewById(R.id.lv_messages)));
        assertTrue(visibleTexts(chat("brian01").findViewById(R.id.lv_messages)).isEmpty());
    }
}
