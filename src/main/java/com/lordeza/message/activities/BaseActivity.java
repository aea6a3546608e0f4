package com.lordeza.message.activities;

import android.app.Activity;

/**
 * Base of the message screens.
 */
public class BaseActivity extends Activity {
}
