// Stand-in for the DCloud 5+ runtime SDK (io.dcloud), not the real one: the base of a plug-in
// (a "feature" registered in assets/data/dcloud_properties.xml). WebAppActivity creates it on the
// page's first call, calls onStart once, then calls its public methods by name with
// (IWebview, JSONArray).
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public class StandardFeature {

    /** The application's context, set by the runtime before onStart. */
    public Context mApplicationContext;

    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pPlugList) {
    }
}
