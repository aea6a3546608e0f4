package com.lordeza.main.activities;

import android.support.v4.app.Fragment;

/**
 * 任务信息
 * 
 */
public class TasksInformationFragment extends Fragment {

}
