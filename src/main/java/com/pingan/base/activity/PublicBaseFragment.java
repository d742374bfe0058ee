/*
 * A base dialog fragment that gives subclasses helpers to drive a shared title bar: title text, a
 * left back button, two right buttons and a search field, all found by fixed view ids inside the
 * fragment's view. Each widget is looked up with findViewById the first time it is needed and
 * cached in a field, so later calls reuse that same instance; most helpers return quietly when the
 * id is not in the layout. It also records whether the fragment is resumed, re-applies a saved
 * language preference to the resources on create, resume and destroy, and carries a few plain
 * string tags. Helpers that call getView() can only run once the fragment's view exists.
 */
package com.pingan.base.activity;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.base.util.SizeUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.Locale;

public class PublicBaseFragment extends RxDialogFragment {

    public final static int RESULT_OK = -1;

    public final static int RESULT_CANCELED = 0;

    public final static int RESULT_FIRST_USER = 1;

    /**
     * Uses the runtime subclass's simple name, so log lines from each subclass carry that
     * subclass's own name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Cached on first lookup, from R.id.titletext or from the id passed to setTitleForPlugin. Once
     * it is set, later calls skip the lookup, so a different id given afterwards has no effect.
     */
    public TextView mTitleView = null;    //标题

    protected EditText mSearchEdit = null;

    protected Button mLeftNav = null;

    protected Button mRightNav = null;

    protected Button mRightNav2 = null;

    protected String from = null;

    /**
     * True from onResume until onPause.
     */
    private boolean isActive;

    protected String eventId;

    protected String label;

    protected String where;

    /**
     * Only read here, through getShowChrysanthemum.
     */
    protected ShowChrysanthemum showChrysanthemum;

    /**
     * 返回fragment from
     *
     * @return
     */
    public String getFrom() {
        // Null and empty values both come back as "", so callers never receive null.
        if (TextUtils.isEmpty(from)) {
            return "";
        } else {
            return from;
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Button getRightNav() {
        return mRightNav;
    }

    /**
     * Cached by showClearBtn with bounds set once to the drawable's minimum size;
     * setCompoundDrawables draws nothing for a drawable whose bounds are unset.
     */
    protected Drawable search = null;

    protected Drawable clear = null;
    /**
     * 右上button
     */
    protected Button wmButton = null;

    public boolean isActive() {
        return isActive;
    }

    /**
     * Closes the whole host activity, not just this fragment. Does nothing when the fragment is
     * detached.
     */
    public void finish() {
        if (getActivity() != null) {
            ZNLog.d(TAG, "finish activity in base");
            getActivity().finish();
        }
    }

    /**
     * Resolves through the application context, so it also works while the fragment is detached.
     */
    public String $(int id) {
        return ZNApplication.getZNContext().getString(id);
    }

    /**
     * With no args it returns the plain string. If formatting throws, for example because there
     * are more placeholders than arguments, the error is logged and the unformatted string from
     * $(int) is returned. Example: a resource "%1$s items" with args {"3"} gives "3 items".
     */
    public String $(int id, String... args) {
        String str = $(id);
        if (args == null || args.length == 0) {
            return str;
        } else {
            try {
                // Formats against the fragment's own resources, while $(int) reads through the
                // application context. Both are meant to resolve the same id, but they may differ
                // in locale if only one was updated.
                str = String.format(getResources().getString(id), (Object[]) args);
            } catch (Throwable t) {
                ZNLog.printStacktrace(t);
            }
            return str;
        }
    }

    public View f(int id) {
        // Requires a non-null view; there is no check before the view is created.
        return getView().findViewById(id);
    }

    /**
     * 设置标题右侧图标
     *
     * @param resId
     */
    public void setTitleDrawable(int resId) {
        if (mTitleView == null) {
            View v = (getView().findViewById(R.id.titletext));
            if (v == null) {
                return;
            }
            mTitleView = (TextView) v;
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        // Converts 6 dp to pixels for the current screen density, which sets the gap between the
        // text and the icon.
        mTitleView.setCompoundDrawablePadding(SizeUtils.dp2pix(getActivity(), 6.0f));

    }

    public void setTitle(int titleResId) {
        // Resolves the string through the host activity, so the fragment must be attached.
        setTitle(getActivity().getString(titleResId));
    }

    public void setTitle(CharSequence str) {
        if (mTitleView == null) {
            View v = (getView().findViewById(R.id.titletext));
            if (v == null) {
                return;
            }
            mTitleView = (TextView) v;
        }
        // The container is made visible as well, because hiddeTitleTextView hides the container
        // rather than the text view.
        View titleLayout = getView().findViewById(R.id.titleTextLayout);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(str);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int color) {
        if (mTitleView == null) {
            View v = (getView().findViewById(R.id.titletext));
            if (v == null) {
                return;
            }
            mTitleView = (TextView) v;
        }
        View titleLayout = getView().findViewById(R.id.titleTextLayout);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mTitleView.setTextColor(color);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setTitleOnclickListener(View.OnClickListener listener) {
        if (mTitleView == null) {
            View v = (getView().findViewById(R.id.titletext));
            if (v == null) {
                return;
            }
            mTitleView = (TextView) v;
        }
        mTitleView.setOnClickListener(listener);
    }

    /**
     * Behaves the same as setLeftBack. Both show the black back icon and, on click, call
     * CommonUtil.shrinkKeyboard with the activity and then finish() while the activity is still
     * available.
     */
    public void setLeftBack_black() {
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.shrinkKeyboard(getActivity());
                finish();
            }
        });
    }

    public void setLeftBack() {
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.shrinkKeyboard(getActivity());
                finish();
            }
        });
    }

    /**
     * setLeftNaviImgForPlugin caches mLeftNav from the plugin id first, so setLeftOnClick then
     * attaches to that same button. If the plugin lookup fails, setLeftOnClick falls back to
     * R.id.leftbutton.
     */
    public void setLeftBackForPlugin(int id, int resid) {
        setLeftNaviImgForPlugin(id, resid);
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.shrinkKeyboard(getActivity());
                finish();
            }
        });
    }

    public void setLeftNaviImgForPlugin(int id, int resId) {
        // If mLeftNav is already cached, the id argument is ignored.
        if (mLeftNav == null) {
            View v = (getView().findViewById(id));
            if (v == null) {
                return;
            }
            mLeftNav = (Button) v;
        }
        mLeftNav.setBackgroundResource(resId);
        mLeftNav.setVisibility(View.VISIBLE);
        mLeftNav.setEnabled(true);
    }

    public void setTitleForPlugin(int id, CharSequence str) {
        if (mTitleView == null) {
            View v = (getView().findViewById(id));
            if (v == null) {
                return;
            }
            mTitleView = (TextView) v;
        }
        mTitleView.setText(str);
    }

    public void setLeftNaviImg(int resId) {
        if (mLeftNav == null) {
            View v = (getView().findViewById(R.id.leftbutton));
            if (v == null) {
                return;
            }
            mLeftNav = (Button) v;
        }
        mLeftNav.setBackgroundResource(resId);
        mLeftNav.setVisibility(View.VISIBLE);
        mLeftNav.setEnabled(true);
    }

    public void setLeftOnClick(View.OnClickListener onClickListener) {
        if (mLeftNav == null) {
            View v = (getView().findViewById(R.id.leftbutton));
            if (v == null) {
                return;
            }
            mLeftNav = (Button) v;
        }
        mLeftNav.setOnClickListener(onClickListener);
    }

    public void hiddeLeftBlankView() {
        View view = getView().findViewById(R.id.leftBlankView);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    public void hiddeTitleTextView() {
        View view = getView().findViewById(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showTitleTextView() {
        View view = getView().findViewById(R.id.titleTextLayout);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        View view = getView().findViewById(R.id.titlebar);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        View view = getView().findViewById(R.id.titlebar);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setMaxKeyLen(int len) {
        // Needs mSearchEdit already cached by getSearchEdit, getSearchKeyWord or hideSearchEdit.
        // Replaces any existing input filters with a single length filter.
        mSearchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    public void setSearchHint(int resId) {
        // Needs mSearchEdit already cached, as for setMaxKeyLen.
        mSearchEdit.setHint(resId);
    }

    public void showSearchEdit() {
        if (getSearchEdit() != null) {
            getSearchEdit().setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchEdit() {
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) getView().findViewById(R.id.searchkeyEditText);
        }
        mSearchEdit.setVisibility(View.GONE);
    }


    public void setSearchEditFoucusListener() {

        if (getSearchEdit() != null) {
            getSearchEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean hasFocus) {
                    // Loads a fresh drawable on each focus change and sets its bounds to the
                    // minimum size, because setCompoundDrawables does not size the drawable
                    // itself.
                    Drawable search = getActivity().getResources().
                            getDrawable(R.drawable.ic_search);
                    search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
                    // The search icon sits on the left while the field is focused or holds
                    // non-blank text. It moves to the right when the field loses focus and is
                    // empty after trimming.
                    if (hasFocus || !StringUtils.isEmpty(getSearchKeyWord().toString().trim())) {
                        getSearchEdit().setCompoundDrawables(search, null, null, null);
                    } else {
                        getSearchEdit().setCompoundDrawables(null, null, search, null);
                    }
                }
            });
        }
    }


    public void showClearBtn(boolean needClear) {
        if (search == null) {
            search = getActivity().getResources().
                    getDrawable(R.drawable.ic_search);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
        }
        if (clear == null) {
            clear = getActivity().getResources().getDrawable(R.drawable.search_clear);
            ZNLog.e(TAG, "dev width " + clear.getMinimumWidth());
            clear.setBounds(0, 0, clear.getMinimumWidth(), clear.getMinimumHeight());
        }
        // Width of the clear icon, used to size the tap area on the right edge.
        final int width = clear.getMinimumWidth();
        View.OnTouchListener l = new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    // Only an ACTION_UP inside the right-hand strip counts as a tap. Example: a
                    // field 600 px wide with a 40 px icon gives a threshold of 600 - 20 - 80 =
                    // 500, so a release at x > 500 clears the text. The strip is active even when
                    // needClear is false.
                    if (x > v.getWidth() - 20 - width * 2) {
                        if (!TextUtils.isEmpty(getSearchEdit().getText())) {
                            getSearchEdit().setText("");
                            // The event is consumed only when text was actually cleared; otherwise
                            // false lets the EditText handle the touch normally.
                            return true;
                        }
                    }
                }
                return false;
            }
        };
        EditText editText = getSearchEdit();
        if (editText != null) {
            if (needClear) {
                editText.setCompoundDrawables(search, null, clear, null);
            } else {
                editText.setCompoundDrawables(search, null, null, null);
            }
            // The listener is installed again on every call and replaces the previous one.
            editText.setOnTouchListener(l);
        }
    }

    public boolean isShowSearchEdit() {
        return getSearchEdit() != null && getSearchEdit().getVisibility() == View.VISIBLE;
    }

    /**
     * Returns null before the view exists; otherwise it looks up the field once and caches it.
     */
    public EditText getSearchEdit() {
        if (getView() == null) {
            return null;
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) getView().findViewById(R.id.searchkeyEditText);
        }
        return mSearchEdit;
    }

    /**
     * Returns "" before the view exists, so onFocusChange can call trim() without a null check.
     */
    public String getSearchKeyWord() {
        if (getView() == null) {
            return "";
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) getView().findViewById(R.id.searchkeyEditText);
        }
        return mSearchEdit.getText().toString();
    }

    public void setRightNaviNone() {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        // INVISIBLE keeps the button's space in the title bar. Disabling it also stops clicks.
        mRightNav.setVisibility(View.INVISIBLE);
        mRightNav.setEnabled(false);
    }

    /**
     * Looks the button up every time and does not fill the mRightNav cache.
     */
    public void setRightNaviClickable(boolean clickable) {
        if (getView() == null) {
            return;
        }
        (getView().findViewById(R.id.rightbutton)).setClickable(clickable);
    }

    /*
     * 设置右上按钮字体颜色
     */
    public void setRightNaviTextColor(int color) {
        if (getView() == null) {
            return;
        }
        ((Button) (getView().findViewById(R.id.rightbutton))).setTextColor(color);
    }

    public void setRightNaviTextColor(ColorStateList color) {
        if (getView() == null) {
            return;
        }
        ((Button) (getView().findViewById(R.id.rightbutton))).setTextColor(color);
    }

    public void setRightNaviTxt(CharSequence str) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setText(str);
        mRightNav.setVisibility(View.VISIBLE);
        mRightNav.setEnabled(true);
    }

    /**
     * Has the same effect as setRightNaviNone.
     */
    public void hidRightNaviButton() {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setVisibility(View.INVISIBLE);
        mRightNav.setEnabled(false);

    }

    public void setRightNaviTouch(View.OnTouchListener onTouchListener) {
        // No getView() check here, unlike the other right-button setters.
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setOnTouchListener(onTouchListener);
    }

    public void setRightNaviImg(int resId) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setBackgroundResource(resId);
        mRightNav.setVisibility(View.VISIBLE);
        mRightNav.setEnabled(true);
    }

    public void setRightTextColor(int color) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setTextColor(color);
    }

    public void setRightOnClick(View.OnClickListener onClickListener) {
        if (getView() == null) {
            return;
        }
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setOnClickListener(onClickListener);
    }

    public View getRightButton() {
        return getView().findViewById(R.id.rightbutton);
    }

    public void setRightBtTextColor(int color) {
        if (mRightNav == null) {
            View v = (getView().findViewById(R.id.rightbutton));
            if (v == null) {
                return;
            }
            mRightNav = (Button) v;
        }
        mRightNav.setTextColor(color);

    }

    public void setRight2NaviNone() {
        if (getView() == null) {
            return;
        }
        if (mRightNav2 == null) {
            View v = (getView().findViewById(R.id.wmbutton));
            if (v == null) {
                return;
            }
            mRightNav2 = (Button) v;
        }
        // The second right button uses GONE, so unlike the first it gives up its space.
        mRightNav2.setVisibility(View.GONE);
        mRightNav2.setEnabled(false);
    }

    public void setRight2NaviImg(int resId) {
        if (mRightNav2 == null) {
            View v = (getView().findViewById(R.id.wmbutton));
            if (v == null) {
                return;
            }
            mRightNav2 = (Button) v;
        }
        (getView().findViewById(R.id.llt_wmbutton)).setVisibility(View.VISIBLE);
        mRightNav2.setBackgroundResource(resId);
        mRightNav2.setVisibility(View.VISIBLE);
        mRightNav2.setEnabled(true);
    }

    public ShowChrysanthemum getShowChrysanthemum() {
        return showChrysanthemum;
    }

    public void setWmbuttonImg(int resId) {
        if (wmButton == null) {
            View v = (getView().findViewById(R.id.wmbutton));
            if (v == null) {
                return;
            }
            wmButton = (Button) v;
        }
        wmButton.setBackgroundResource(resId);
        // The wrapper is shown only if the layout has one, unlike setRight2NaviImg.
        if (getView().findViewById(R.id.llt_wmbutton) != null) {
            (getView().findViewById(R.id.llt_wmbutton)).setVisibility(View.VISIBLE);
        }
        wmButton.setVisibility(View.VISIBLE);
        wmButton.setEnabled(true);
    }

    public void hideWmbutton() {
        if (getView() == null) {
            return;
        }
        if (wmButton == null) {
            wmButton = (Button) getView().findViewById(R.id.wmbutton);
        }
        // Hides only the button; a wrapper shown by setWmbuttonImg stays visible.
        wmButton.setVisibility(View.GONE);
    }

    public void setWmbuttonOnClick(View.OnClickListener onClickListener) {
        if (wmButton == null) {
            View v = (getView().findViewById(R.id.wmbutton));
            if (v == null) {
                return;
            }
            wmButton = (Button) v;
        }
        wmButton.setOnClickListener(onClickListener);
    }

    public void setRight2OnClick(View.OnClickListener onClickListener) {
        if (mRightNav2 == null) {
            View v = (getView().findViewById(R.id.wmbutton));
            if (v == null) {
                return;
            }
            mRightNav2 = (Button) v;
        }
        mRightNav2.setOnClickListener(onClickListener);
    }

    /**
     * 更换国际化语言
     */
    protected void changeLanguage() {
        // Returns early when no language has been saved. When the saved value matches the current
        // locale string, nothing changes. Only the Locale.toString forms of US, TAIWAN and CHINA
        // ("en_US", "zh_TW", "zh_CN") are recognised; any other value is logged and ignored.
        // Example: saved "zh_TW" while the current locale is "en_US" switches the locale to
        // Locale.TAIWAN.
        try {
            Resources rs = getResources();
            Configuration config = rs.getConfiguration();
            String languageCache = PreferenceUtils.getStringVal("KEY_APP_LANGUAGE", null);//获取保存的语言设置
            if (config == null || config.locale == null || languageCache == null) {
                return;
            }
            if (config.locale.toString() == null || config.locale.toString().equals(languageCache)) {
                //本地语言设置与保存的语言设置一样，不做处理
            } else {
                if (languageCache.equals(Locale.US.toString())) {
                    config.locale = Locale.US;
                } else if (languageCache.equals(Locale.TAIWAN.toString())) {
                    config.locale = Locale.TAIWAN;
                } else if (languageCache.equals(Locale.CHINA.toString())) {
                    config.locale = Locale.CHINA;
                } else {
                    ZNLog.e(TAG, "unknown language");
                    return;
                }
                DisplayMetrics dm = rs.getDisplayMetrics();
                // Both the fragment's resources and the application context's resources are
                // updated, so $(int), which reads the application context, follows the same
                // locale.
                rs.updateConfiguration(config, dm);
                // Needs an attached activity; the outer catch logs any failure instead of
                // crashing.
                getActivity().getApplicationContext().getResources().updateConfiguration(config, dm);
            }

        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
    }

    public boolean onBackPressed() {
        // Default hook for subclasses to override; the base class returns false.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created. Theme 0 keeps the
        // default dialog theme.
        this.setStyle(STYLE_NO_FRAME, 0);
        changeLanguage();
    }

    public void onResume() {
        // Set before super.onResume, so code running inside the lifecycle callback already sees
        // the fragment as active.
        isActive = true;
        super.onResume();
        changeLanguage();

    }

    public void onPause() {
        isActive = false;
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        changeLanguage();
    }
    public void setRightNavOnClickListener(View.OnClickListener l){
        // Acts only if mRightNav is already cached; unlike setRightOnClick, it never looks the
        // button up.
        if (mRightNav == null) {
            return;
        }
        mRightNav.setOnClickListener(l);
    }
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
