/*
 * Base fragment that holds a root view field and requires subclasses to implement initView.
 */
package com.lordeza.base;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class HomeFragment extends Fragment {
    protected View view;

    protected abstract void initView();
}
