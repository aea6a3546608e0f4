/*
 * Support-library fragment with one View field and no lifecycle overrides.
 */
package com.lordeza.main.activities;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 基本信息
 * 
 */
public class AccountInformationFragment extends Fragment {
	private View rootView;

}
