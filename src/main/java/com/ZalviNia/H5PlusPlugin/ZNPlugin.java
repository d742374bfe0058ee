package com.ZalviNia.H5PlusPlugin;

import android.content.Context;
import android.os.Bundle;

import com.ZalviNia.ZalviNiaWebAppActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

/**
 * Opens the course portal from the page, through the running shell activity: by its URL, or by
 * the URL of a scanned QR code.
 */
public class ZNPlugin extends StandardFeature {

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pPlugList) {
    }

    // [0] callback id, [1] isScan, [2] url
    public void startZN(final IWebview pWebview, JSONArray array) {
        // This needs the shell activity to be running. optBoolean gives false when [1] is missing,
        // so the URL is opened directly and is not treated as a scan.
        ZalviNiaWebAppActivity.getInstance().startZN(array.optBoolean(1), array.optString(2));
    }
}
