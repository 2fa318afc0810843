// Stand-in for the Rong IM kit's secondary screen (io.rong.imkit.RongSecActivity): a plain Activity.
package io.rong.imkit;

import android.app.Activity;

public class RongSecActivity extends Activity {
}
