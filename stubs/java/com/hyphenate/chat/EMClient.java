// Stand-in for the Hyphenate chat SDK's client: chats are kept in memory on this device.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
