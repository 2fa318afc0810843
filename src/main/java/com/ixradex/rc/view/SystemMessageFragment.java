/*
 * Empty support Fragment with no view or behaviour of its own.
 */
package com.ixradex.rc.view;

import android.support.v4.app.Fragment;

public class SystemMessageFragment extends Fragment {

}
