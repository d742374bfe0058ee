// Stand-in for the DCloud 5+ runtime SDK (io.dcloud), not the real one. It hosts the web app's
// page (AppWebview) over a plain FrameLayout, and makes a page's call the way the runtime makes
// it: the feature name is looked up in assets/data/dcloud_properties.xml
// (<feature name="..." value="plug-in class"/>), the plug-in is created once (onStart), and its
// public method is called by name with (IWebview, JSONArray).
package io.dcloud;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebAppActivity extends Activity {

    public static final String PROPERTIES = "data/dcloud_properties.xml";

    /** True while the runtime's splash screen shows; the stand-in shows none. */
    protected boolean mSplashShowing = false;

    private FrameLayout mContentView;
    private AppWebview mWebview;
    private Bundle mSavedInstanceState;
    private final Map<String, StandardFeature> mFeatures = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mContentView = new FrameLayout(this);
        setContentView(mContentView);
        mWebview = new AppWebview(this);
    }

    /** The activity's root view; the app adds its native views to it. */
    public ViewGroup obtainActivityContentView() {
        return mContentView;
    }

    /** Whether the app runs as a stream app; a native app says false. */
    public boolean isStreamAppMode() {
        return false;
    }

    /** The page of the web app. */
    public AppWebview obtainWebview() {
        return mWebview;
    }

    /**
     * A call from the page: plus.bridge.exec(feature, action, args). Returns what the plug-in
     * method returns (null for void).
     */
    public Object exec(String feature, String action, JSONArray args) {
        StandardFeature plugin = mFeatures.get(feature);
        try {
            if (plugin == null) {
                String className = featureClass(feature);
                if (className == null) {
                    throw new IllegalArgumentException("no feature " + feature + " in " + PROPERTIES);
                }
                plugin = (StandardFeature) Class.forName(className).getDeclaredConstructor().newInstance();
                plugin.mApplicationContext = getApplicationContext();
                plugin.onStart(this, mSavedInstanceState, new String[]{feature});
                mFeatures.put(feature, plugin);
            }
            Method method = plugin.getClass().getMethod(action, IWebview.class, JSONArray.class);
            return method.invoke(plugin, mWebview, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(feature + "." + action + ": " + e, e);
        }
    }

    private String featureClass(String feature) throws ReflectiveOperationException {
        try (InputStream in = getAssets().open(PROPERTIES)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "feature".equals(parser.getName())
                        && feature.equals(parser.getAttributeValue(null, "name"))) {
                    return parser.getAttributeValue(null, "value");
                }
            }
            return null;
        } catch (Exception e) {
            throw new ReflectiveOperationException("cannot read " + PROPERTIES + ": " + e, e);
        }
    }
}
