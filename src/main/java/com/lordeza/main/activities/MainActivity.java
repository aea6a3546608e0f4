/*
 * Adds both fragments once, tagged "home" and "find", with find hidden. It switches tabs by
 * showing one and hiding the other in a single transaction.
 */
package com.lordeza.main.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lordeza.assiatant.activities.AssiatantFragment;
import com.lordeza.base.FragmentActivityBase;
import com.lordeza.counselor.R;
import com.lordeza.data.SPHelper;

/**
 * The start screen: the home page, with a second tab for the find page.
 */
public class MainActivity extends FragmentActivityBase implements View.OnClickListener {
    private Fragment home;
    private Fragment find;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SPHelper is initialised with the application context before the layout and fragments are
        // set up.
        SPHelper.getInstance().init(getApplicationContext());
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        home = fm.findFragmentByTag("home");
        find = fm.findFragmentByTag("find");
        // Only a fresh start adds fragments; after recreation both come back from the
        // FragmentManager by tag, so none are added twice. When home is restored, find is taken
        // from the same lookup without a separate check.
        if (home == null) {
            home = new AssiatantFragment();
            find = new FindFragment();
            fm.beginTransaction().add(R.id.main_content, home, "home")
                    .add(R.id.main_content, find, "find").hide(find).commit();
        }
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_find).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tab_home, tab_find included, shows find.
        boolean showHome = v.getId() == R.id.tab_home;
        getSupportFragmentManager().beginTransaction()
                .show(showHome ? home : find).hide(showHome ? find : home).commit();
    }
}
