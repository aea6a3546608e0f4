// Stand-in for the Hyphenate chat SDK's chat manager: keeps one conversation per user.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    public synchronized EMConversation getConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation();
            conversations.put(username, c);
        }
        return c;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).getAllMessages().add(message);
    }
}
