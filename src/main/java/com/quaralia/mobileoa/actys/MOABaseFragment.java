/*
 * Empty common base type for the app's fragments, such as EJSFragment.
 */
package com.quaralia.mobileoa.actys;

import android.app.Fragment;

public class MOABaseFragment extends Fragment {
}
