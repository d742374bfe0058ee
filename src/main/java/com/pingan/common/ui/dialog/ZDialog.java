/*
 * Builds a dialog in one of four visual styles from a fluent Builder. The constructor copies the
 * builder's values into public fields. It then picks a DialogHolder for the style and calls
 * initView, updateView and attachListener in that order, so views are found before they are filled
 * and before buttons get listeners. Holders read the public fields directly and call dismiss after
 * a button callback. The two-argument constructor, which build uses, applies the DialogCommonStyle
 * theme.
 */
package com.pingan.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;

import com.pingan.common.ui.R;
import com.pingan.common.ui.dialog.holder.DialogHolder;
import com.pingan.common.ui.dialog.holder.LoadingDialogHolder;
import com.pingan.common.ui.dialog.holder.LoadingShortVideoDialogHolder;
import com.pingan.common.ui.dialog.holder.OrangeStandardDialogHolder;
import com.pingan.common.ui.dialog.holder.StandardDialogHolder;

/**
 * Dialog，支持Loading、标准弹窗
 */
public class ZDialog extends Dialog {

    public String loadingText;
    public String mTitle;
    /**
     * 如果mContent和mCsContent 都申请了,mCsContent优先使用
     */
    public String mContent;
    /**
     * Every Builder content overload ends up storing here, plain string resources included,
     * because a String is passed to content(CharSequence). mContent therefore keeps the builder's
     * empty default.
     */
    public CharSequence mCsContent;
    public String mPositiveText;
    public String mNegativeText;
    public Style mStyle;
    public Callback mPositiveCallback;
    public Callback mNegativeCallback;

    public ZDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        // The fields must be filled before initDialog, because updateView in each holder reads
        // them.
        buildData(builder);
        initDialog();
    }

    public ZDialog(Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }


    /**
     * Loading弹窗
     */
    public static Builder newLoadingBuilder(Context context) {
        return new Builder(context).style(Style.LOADING);
    }

    public static Builder newStandardBuilder(Context context) {
        return new Builder(context).style(Style.STANDARD);
    }

    /**
     * 新样式-有橙色按钮
     */
    public static Builder newOrangeStandardBuilder(Context context) {
        return new Builder(context).style(Style.ORANGE);
    }

    private void buildData(Builder builder) {
        mStyle = builder.style;
        mTitle = builder.title;
        mContent = builder.content;
        mCsContent = builder.csContent;
        mPositiveText = builder.positiveText;
        mNegativeText = builder.negativeText;
        mPositiveCallback = builder.positiveCallback;
        mNegativeCallback = builder.negativeCallback;
        loadingText = builder.loadingText;
        // build passes the context to the constructor before this clears it. After build, the same
        // builder's resource-id setters would call getString on null, so a builder is meant for
        // one dialog.
        builder.context = null;
    }

    private void initDialog() {
        DialogHolder dialogHolder = getDialogHolder();
        dialogHolder.initView();
        dialogHolder.updateView();
        dialogHolder.attachListener();
    }

    private DialogHolder getDialogHolder() {
        // Each Style value maps to its own holder; the standard holder is the fallback after the
        // switch.
        switch (mStyle) {
            case LOADING:
                return new LoadingDialogHolder(this);
            case LOADING_SHORT_VIDEO:
                return new LoadingShortVideoDialogHolder(this);
            case STANDARD:
                return new StandardDialogHolder(this);
            case ORANGE:
                return new OrangeStandardDialogHolder(this);
        }
        return new StandardDialogHolder(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface Callback {
        void onClick();
    }

    public enum Style {
        LOADING,
        LOADING_SHORT_VIDEO,
        STANDARD,
        ORANGE
    }

    public static class Builder {
        private Context context;
        /**
         * style，默认为转圈等待
         */
        private Style style = Style.LOADING;
        private String title = "";
        private String content = "";
        private CharSequence csContent;
        private String positiveText = "";
        private String negativeText = "";
        private Callback positiveCallback;
        private Callback negativeCallback;
        private String loadingText = "";

        public Builder(Context context) {
            this.context = context;
            // Loading dialogs show the R.string.loading text by default; loadingText("") or a null
            // string hides the label instead.
            loadingText = context.getString(R.string.loading);
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        /**
         * 可以换行
         */
        public Builder content(int contentRes) {
            return content(contentRes, false);
        }

        /**
         * 支持html标签
         */
        public Builder content(CharSequence csContent) {
            this.csContent = csContent;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder content(int contentRes, boolean isHtml) {
            String content = context.getString(contentRes);
            if (isHtml) {
                // Html.fromHtml treats a raw newline as plain whitespace, so each newline becomes
                // a <br/> first; for example "A\nB" becomes "A<br/>B" and shows on two lines.
                CharSequence charSequence = Html.fromHtml(content.toString().replace("\n", "<br/>"));
                return content(charSequence);
            }
            return content(content);
        }

        /**
         * 填充html的format的数据（必须确保里面的占位数据和数据内容一一对应）eq："<font color=\"#666666\">我了解%s的活动规则</font><font color=\"#ffff6c00\">1</font>"
         */
        @SuppressWarnings("deprecation")
        public Builder content(int contentRes, Object... args) {
            String format = context.getString(contentRes);
            // The format runs before HTML parsing; for example, "%s rules" with the argument "X"
            // gives "X rules". If there are fewer arguments than placeholders, String.format
            // throws; extra arguments are ignored.
            CharSequence charSequence = Html.fromHtml(String.format(format, args).replace("\n", "<br/>"));
            return content(charSequence);
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = context.getString(positiveText);
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeText) {
            this.negativeText = context.getString(negativeText);
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(Callback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(Callback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder loadingText(int loadingText) {
            this.loadingText = context.getString(loadingText);
            return this;
        }

        public Builder loadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public ZDialog build() {
            return new ZDialog(context, this);
        }
    }


}
