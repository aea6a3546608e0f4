// Stand-in for the Hyphenate chat SDK's conversation: its messages in order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
