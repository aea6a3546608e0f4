/*
 * Opens a one-to-one text chat with the peer named in the intent. onCreate wires the back and send
 * buttons and fills a plain string list from the EMClient chat manager's stored conversation. Both
 * the first display and every send go through refresh. refresh rebuilds the whole list each time,
 * so the list holds only what the local conversation holds at that moment.
 */
package com.lordeza.message.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lordeza.counselor.R;

/**
 * Chat with the user named by the "userId" extra: shows the conversation and sends typed text.
 */
public class ChatActivity extends BaseActivity {
    private String userId;
    private EditText mMessageEt;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        // userId is both the title text and the conversation key, so it must be set before refresh
        // runs at the end of onCreate.
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title)).setText(userId);
        mMessageEt = (EditText) findViewById(R.id.et_message);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(mAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed so that a message of only spaces counts as empty and nothing
                // is sent.
                String text = mMessageEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
                mMessageEt.setText("");
                // Reloads the list from the stored conversation after the send. The box was
                // cleared just before, so a second tap finds it empty and sends nothing.
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // The list is cleared first so each call replaces the rows rather than appending to them.
        // Rows follow the order that getAllMessages returns.
        mAdapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            mAdapter.add(message.getBody().getMessage());
        }
    }
}
