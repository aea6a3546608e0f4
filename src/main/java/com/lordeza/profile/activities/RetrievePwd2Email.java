/*
 * Shows the retrieve_pwd2_email layout as a static confirmation page. The only wired control is
 * back, which finishes the activity and returns to whatever screen started it.
 */
package com.lordeza.profile.activities;

import android.os.Bundle;
import android.view.View;

import com.lordeza.base.ActivityBase;
import com.lordeza.counselor.R;

/**
 * Tells the counselor that the password reset mail was sent.
 */
public class RetrievePwd2Email extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd2_email);
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
