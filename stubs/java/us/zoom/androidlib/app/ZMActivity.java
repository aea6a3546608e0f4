// Stand-in for the meeting SDK's base activity, the host screen of its file list.
package us.zoom.androidlib.app;

import android.app.Activity;

public class ZMActivity extends Activity {
}
