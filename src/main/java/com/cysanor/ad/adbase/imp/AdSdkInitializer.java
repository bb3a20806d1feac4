package com.cysanor.ad.adbase.imp;

import android.content.Context;

/**
 * Initialisation hook for an advertising SDK.
 */
public interface AdSdkInitializer {
    /**
     * additionalParams may be empty, because callers can pass no extra values at all.
     */
    void initialize(Context context, String... additionalParams);
}
