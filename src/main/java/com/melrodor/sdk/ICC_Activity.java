package com.melrodor.sdk;

import android.app.Activity;

/**
 * Base of the SDK's own screens. An internal start (intent extra "is_internal") shows no splash
 * of its own.
 */
public class ICC_Activity extends Activity {
    public static final String EXTRA_IS_INTERNAL = "is_internal";

    public boolean getIsInternal() {
        return getIntent().getBooleanExtra(EXTRA_IS_INTERNAL, false);
    }
}
