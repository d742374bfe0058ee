/*
 * Builds fragment views with an optional white title bar above the subclass's content. The final
 * onCreateView either returns the subclass view as is, or wraps it. To wrap, it creates a parent,
 * finds or creates the TitleBar, configures it, calls the abstract onCreateView(LayoutInflater)
 * and combines the two. Title clicks go through onTitleClick to back, search or help actions, and
 * the setBase* methods edit bar items once the bar exists. A share helper is cached, and the
 * fragment stays on the default EventBus from onResume until onDestroyView when sharing is
 * enabled.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.os.Bundle;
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
public abstract class BaseTitleFragment extends BaseFragment implements IHostShare.ShareListener {
    /**
     * Stays null when haveDefaultTitle returns false, so the setBase* methods need the default
     * title; only hideBaseTitleBar and showBaseTitleBar check for null.
     */
    private TitleBar mTitleBar;
    private IHostShare mIHostShare;
    protected String mTitle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (haveDefaultTitle()) {
            ViewGroup parentView = createParentView(inflater);

            // A parent returned by an overridden createParentView may already hold a view with
            // this id; it is reused instead of adding a second bar.
            mTitleBar = (TitleBar) parentView.findViewById(R.id.header_layout);
            if (mTitleBar == null) {
                mTitleBar = new TitleBar(getActivity());
                mTitleBar.setId(R.id.header_layout);
            }

            // The bar is configured before the subclass view is built, so the subclass's
            // onCreateView can already call setBase* methods.
            initTitleBar(mTitleBar);
            View view = onCreateView(inflater);
            if (view != null) {
                if (parentView instanceof LinearLayout) {
                    // Checking the parent avoids adding the bar again when it came from the parent
                    // layout itself.
                    if (mTitleBar.getParent() == null) {
                        // In a vertical LinearLayout the bar goes in first, so it sits above the
                        // content.
                        parentView.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2pixFromDimens(getActivity(), R.dimen.base_title_height)));
                    }
                    parentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // For other parent types the content is added first and the bar after it, so
                    // the bar is drawn on top.
                    parentView.addView(view);
                }
            }
            // Also covers a null content view, so the bar is present even when there is no
            // content.
            if (mTitleBar.getParent() == null) {
                parentView.addView(mTitleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2pixFromDimens(getActivity(), R.dimen.base_title_height)));
            }
            return parentView;
        } else {
            // Without the default title the subclass view is returned unwrapped, and the title bar
            // is never created.
            return onCreateView(inflater);
        }
    }
    /**
     * @description 创建父View
     */
    public ViewGroup createParentView(LayoutInflater inflater) {
        // Vertical orientation stacks the bar above the content; returning another ViewGroup type
        // layers the bar over the content instead.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * @description 初始化 Title bar
     */
    public void initTitleBar(TitleBar titleBar) {
        // Clicks on the bar's default items are forwarded to onTitleClick, which subclasses can
        // override.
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
        // Back hides the keyboard and finishes. Right item 1 and the search box open search, right
        // item 2 opens the help dialog, and other ids are ignored.
        if (view.getId() == R.id.header_back) {
            CommonUtil.shrinkKeyboard(getActivity());
            finish();
        } else if (view.getId() == R.id.header_right_1 || view.getId() == R.id.title_search_content) {
            gotoSearch();
        } else if (view.getId() == R.id.header_right_2) {
            BridgeFactory.getInstance().getHostBridge().showZNHelpDialog(getActivity(), false);
        }
    }

    public void gotoSearch() {
        BridgeFactory.getInstance().getHostBridge().jumpToZnSearch(getActivity());
    }

    public TitleItem setBaseTile(String title) {
        return setBaseText(R.id.header_title, title);
    }

    public TitleItem setBaseImg(int id, int res, int bottom) {
        // bottom is given in dp and is converted to pixels first.
        return mTitleBar.setImg(id, res, SizeUtils.dp2pix(getActivity(), bottom));
    }

    public TitleItem setBaseText(int id, String text) {
        return mTitleBar.setText(id, text);
    }

    public TitleItem setBaseVisibility(int id, int visibility) {
        return mTitleBar.setVisibility(id, visibility);
    }

    public TitleItem setBaseTextVisibility(int id, int visibility) {
        return mTitleBar.setTextVisibility(id, visibility);
    }

    public void setLineVisibility(int visibility) {
        // The divider is looked up by id inside the bar, and nothing happens if the bar has no
        // such view.
        View lineV = mTitleBar.findViewById(R.id.header_line);
        if (lineV != null) {
            lineV.setVisibility(visibility);
        }
    }

    public TitleItem setBaseImgVisibility(int id, int visibility) {
        return mTitleBar.setImageVisibility(id, visibility);
    }

    public TitleItem setBaseText(int id, String text, int left, int right) {
        return mTitleBar.setText(id, text, left, right);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void hideBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.GONE);
        }
    }

    public void showBaseTitleBar() {
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享areaView获取方式
     */
    public IHostShare getShareViewHelper() {
        // Created on first use and cached, so initFirst runs only once per fragment instance.
        if (mIHostShare != null) {
            return mIHostShare;
        }
        mIHostShare = BridgeFactory.getInstance().getShareBridge();
        // The host activity serves as the context, while this fragment receives the share
        // callbacks.
        mIHostShare.initFirst(getActivity(), this, getFrom());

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
            // Guards against registering twice when onResume runs again, which EventBus rejects.
            boolean isRegistered = EventBus.getDefault().isRegistered(this);
            if (!isRegistered) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ShareEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (enableShare()) {
            // Pairs with the registration made in onResume when sharing is enabled.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Supplies the content view. When the default title is on, a null return still yields a parent
     * holding only the title bar.
     */
    public abstract View onCreateView(LayoutInflater inflater);

    /**
     * 是否启用默认的标题栏
     */
    public boolean haveDefaultTitle() {
        // Returning false skips the parent and title bar entirely.
        return true;
    }

    /**
     * 是否注册标题分享功能
     */
    public boolean enableShare() {
        // Returning false keeps the fragment off the default EventBus.
        return true;
    }
}
