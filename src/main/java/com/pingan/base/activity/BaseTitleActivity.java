/*
 * Wraps every activity content view under a white title bar. All setContentView overloads end in
 * the final two-argument form. It builds one parent ViewGroup on first use, adds the TitleBar to
 * it once, and places each new content view below or behind the bar. The parent is attached to the
 * window only on the first call. Title clicks route through onTitleClick to back, search or help
 * actions on the host bridge. The share helper is created lazily and cached, and the activity
 * stays on the default EventBus from onResume until onDestroy.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pingan.base.R;
import com.pingan.base.activity.widget.TitleBar;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.bridge.IHostShare;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.bean.ShareEvent;
import com.pingan.jar.utils.common.CommonUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Base封装使用外部的
 */
public class BaseTitleActivity extends BaseActivity implements IHostShare.ShareListener {
    /**
     * Root view attached to the window; created on the first setContentView call and reused after
     * that, so later calls add views into the same parent.
     */
    private ViewGroup mParentView;
    private IHostShare mIHostShare;
    /**
     * Null until the first setContentView call, so the setBase* methods and getTitleBar must only
     * be used after it.
     */
    private TitleBar mTitleBar;

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout's own root layout params; the view is given
        // MATCH_PARENT on both axes below instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), null);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mParentView == null) {
            mParentView = createParentView(LayoutInflater.from(this));
        }
        if (mTitleBar == null) {
            mTitleBar = new TitleBar(this);
            mTitleBar.setId(R.id.header_layout);
            // The bar's height comes from the base_title_height dimension, converted to pixels.
            mParentView.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2pixFromDimens(this, R.dimen.base_title_height)));
            // Runs after the bar is added, so initTitleBar sees it already inside the parent.
            initTitleBar(mTitleBar);
        }
        // A view that already has a parent is not added again, because ViewGroup.addView would
        // throw IllegalStateException.
        if (view.getParent() == null) {
            // LinearLayout 时追加到标题栏之后，否则放到最底层
            mParentView.addView(view, mParentView instanceof LinearLayout ? -1 : 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // These params apply to the parent view, not to the content view, which always gets
        // MATCH_PARENT.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Only the first call attaches the parent; after that the window already holds it.
        if (mParentView.getParent() == null) {
            super.setContentView(mParentView, params);
        }
    }

    /**
     * @description 创建父View
     */
    public ViewGroup createParentView(LayoutInflater inflater) {
        // Vertical stacking puts the content view below the title bar. An override that returns a
        // non-LinearLayout makes content go in at index 0, behind the bar.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * @description 初始化 Title bar
     */
    protected void initTitleBar(TitleBar titleBar) {
        // Every click on the bar's default items is forwarded to onTitleClick, so subclasses
        // change the behaviour by overriding that method.
        titleBar.setWhiteDefault(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onTitleClick(view);
            }
        });
        titleBar.setBackgroundColor(Color.WHITE);
    }

    /**
     * @description 标题监听
     */
    public void onTitleClick(View view) {
        // Back hides the soft keyboard before finishing. Right item 1 and the search box both open
        // search, right item 2 opens the help dialog, and other ids do nothing.
        if (view.getId() == R.id.header_back) {
            CommonUtil.shrinkKeyboard(this);
            finish();
        } else if (view.getId() == R.id.header_right_1 || view.getId() == R.id.title_search_content) {
            gotoSearch();
        } else if (view.getId() == R.id.header_right_2) {
            BridgeFactory.getInstance().getHostBridge().showZNHelpDialog(this, false);
        }
    }

    public void gotoSearch() {
        BridgeFactory.getInstance().getHostBridge().jumpToZnSearch(this);
    }

    public TitleItem setBaseTile(String title) {
        return setBaseText(R.id.header_title, title);
    }

    public TitleItem setBaseImg(int id, int res, int bottom) {
        // bottom is given in dp and converted to pixels before it reaches the title bar.
        return mTitleBar.setImg(id, res, SizeUtils.dp2pix(this, bottom));
    }

    public TitleItem setBaseText(int id, String text) {
        return mTitleBar.setText(id, text);
    }

    public TitleItem setBaseText(int id, String text, int left, int right) {
        return mTitleBar.setText(id, text, left, right);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 分享areaView获取方式
     */
    public IHostShare getShareViewHelper() {
        // Created once per activity; later calls return the cached helper without calling
        // initFirst again.
        if (mIHostShare != null) {
            return mIHostShare;
        }
        mIHostShare = BridgeFactory.getInstance().getShareBridge();
        // This activity is passed both as the context and as the ShareListener that receives
        // shareBegin and shareEnd.
        mIHostShare.initFirst(this, this, getFrom());
        return mIHostShare;
    }

    @Override
    public void shareBegin() {

    }

    @Override
    public void shareEnd() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableShare()) {
            // The isRegistered check stops repeated onResume calls from registering twice, which
            // EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ShareEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends deliveries once the activity is gone, so the default bus no
        // longer holds a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否启用分享功能
     */
    public boolean enableShare() {
        // Returning false keeps the activity off the default EventBus.
        return true;
    }
}
