/*
 * Turns bracketed emoji names in text into image spans and builds a paged emoji picker that
 * inserts the chosen emoji into an EditText. The name array chs and the drawable array ids are
 * loaded from resources in the constructor and are paired by index, so name i shows drawable i.
 * registFace wraps getFaceView: a ViewPager of GridView pages, each backed by a FaceAdapter whose
 * clicks call setSpan on the same instance. textSize and maxLength, set through the chained
 * setters, therefore also govern inserts made from the picker. addSpan and addspecialSpan scan a
 * string for [..] tokens and attach an image span to each token that matches a known name.
 */
package com.pingan.module.course_detail.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class FaceUtils {

    /* 使用的表情图片和名称数组 */
    private TypedArray ids;
    /**
     * Names are compared with the whole scanned token, brackets included, so entries must carry
     * their brackets to ever match in addSpan.
     */
    private String[] chs;
    private String[] ens;

    /**
     * Cached instance built by getInstance; it always uses the face arrays, while the two-argument
     * constructor bypasses it and loads the discuss arrays.
     */
    private static FaceUtils faceUtils = null;

    /**
     * 0 means no limit; otherwise setSpan refuses any insert that would make the text longer than
     * this.
     */
    private int maxLength = 0;

    public static final int FACE_TOP = 0;
    public static final int FACE_BUTTOM = 1;
    /**
     * Picks ALIGN_BOTTOM or ALIGN_BASELINE, and only addSpan reads it.
     */
    private boolean alignBottom = true;

    /**
     * Synchronized so that concurrent first calls create a single instance. Resources come from
     * the first caller's context; contexts passed later are ignored.
     */
    public static synchronized FaceUtils getInstance(Context context) {
        if (faceUtils == null) {
            faceUtils = new FaceUtils(context);
        }
        return faceUtils;
    }

    public FaceUtils(Context context) {
        if (ids == null) {
            ids = context.getResources().obtainTypedArray(R.array.face_id);
        }
        if (chs == null) {
            chs = context.getResources().getStringArray(R.array.face_ch);
        }
        if (ens == null) {
            ens = context.getResources().getStringArray(R.array.face_en);
        }
    }

    /**
     * type is not read; choosing this overload is what selects the discuss arrays.
     */
    public FaceUtils(Context context, String type) {
        if (ids == null) {
            ids = context.getResources().obtainTypedArray(R.array.discuss_id);
        }
        if (chs == null) {
            chs = context.getResources().getStringArray(R.array.discuss_cn);
        }
        if (ens == null) {
            ens = context.getResources().getStringArray(R.array.discuss_en);
        }
    }


    /**
     * 将名称对应的表情图片插入输入框的光标位置
     */
    public void setSpan(Context context, String spanForString, EditText mEText) {
        SpannableString span = new SpannableString(spanForString);
        boolean isOutLenth = false;
        // 超出最大长度时不插入
        if (maxLength > 0 && maxLength < mEText.getText().toString().length() + span.toString().length()) {
            isOutLenth = true;
            ZNLog.e("FaceUtils", "长度2 " + mEText.getText().toString().length() + " + " + span.toString().length() + " >  " + maxLength);
        }
        if (isOutLenth) {
            return;
        }

        // 根据名称查找表情图片
        Drawable imageDrawable = null;
        // The first exact match wins. An unknown name leaves imageDrawable null, so nothing at all
        // is inserted, not even the plain text.
        for (int i = 0; i < chs.length; i++) {
            if (spanForString.equals(chs[i])) {
                imageDrawable = ids.getDrawable(i);
                break;
            } else if (spanForString.equals(chs[i])) {
                imageDrawable = ids.getDrawable(i);
                break;
            }
        }
        if (imageDrawable != null) {
            // A textSize of 0 (setTextSize never called) falls back to the drawable's intrinsic
            // size.
            if (textSize > 0) {
                imageDrawable.setBounds(0, 0, textSize, textSize);//设置表情图片的显示大小
            } else {
                imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());//设置表情图片的显示大小
            }
            ImageSpan imageSpan = new ImageSpan(imageDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            // The image covers the whole name, so the EditText stores the name's characters while
            // displaying the picture.
            span.setSpan(imageSpan, 0, spanForString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Editable et = mEText.getEditableText();
            int curPosition = mEText.getSelectionStart();
            ImageSpan[] span1 = span.getSpans(0, span.length(), ImageSpan.class);
            // getSelectionStart returns -1 when there is no cursor; the emoji is then appended at
            // the end.
            if (curPosition < 0) {
                et.append(span);
            } else {
                et.insert(curPosition, span);
            }
        }
    }

    /**
     * Pixel edge of emoji images; package-private and 0 until setTextSize is called.
     */
    int textSize;

    public FaceUtils setTextSize(float size) {
        // Rounds to the nearest pixel: 17.5f becomes 18 and 17.4f becomes 17.
        this.textSize = (int) (size + 0.5f);
        return this;
    }

    public FaceUtils setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public FaceUtils setAlignBottom(boolean align) {
        this.alignBottom = align;
        return this;
    }

    /**
     * 为成对的#之间的话题文字着色
     */
    public SpannableString addTagSpan(Context context, SpannableString span) {
        // Colours each #...# pair, both hashes included. After a pair, the search restarts after
        // its closing hash, so hashes pair up left to right.
        String str = span.toString();
        if (str == null) {
            return new SpannableString("");
        }
        int startFlag = str.indexOf("#");
        int startFlag1;

        // A hash in the last position cannot open a pair.
        if (startFlag != -1 && startFlag + 1 <= str.length() - 1) {
            startFlag1 = str.indexOf("#", startFlag + 1);
        } else {
            startFlag1 = -1;
        }

        while (startFlag != -1 && startFlag1 != -1) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF227DFF);
            // An empty "##" is not coloured. startFlag1 steps back so the second hash can open the
            // next pair: in "##a#", only "#a#" at 1..4 is coloured.
            if ("##".equals(str.substring(startFlag, startFlag1 + 1))) {
                startFlag1--;
            } else {
                // INCLUSIVE_INCLUSIVE lets text typed at either edge of the tag take the colour as
                // well.
                span.setSpan(foregroundColorSpan, startFlag, startFlag1 + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if ((startFlag1 + 1) <= str.length() - 1) {
                startFlag = str.indexOf("#", startFlag1 + 1);
            } else {
                startFlag = -1;
            }
            if (startFlag != -1 && startFlag + 1 <= str.length() - 1) {
                startFlag1 = str.indexOf("#", startFlag + 1);
            } else {
                startFlag1 = -1;
            }
        }
        return span;
    }


    // 为指定区间着色, 区间外的表情名称替换为图片
    public SpannableString addspecialSpan(Context context, String spanForString, int startIndex, int endIndex, int cC, boolean isTwoLine) {
        String str = spanForString.toString();
        if (str == null) {
            return new SpannableString("");
        }
        // endIndex is a length, not an end position: the coloured range is startIndex to
        // startIndex+endIndex. A range that runs past the string falls back to addSpan with no
        // colouring. For example, 2 and 3 on a 5-character string is accepted.
        if (startIndex < 0 || (startIndex + endIndex) > str.length()) {
            return addSpan(context, spanForString);
        }
        int strLength = str.length();
        SpannableString span = new SpannableString(spanForString);
        int start = 0;
        int end = 0;
        int cStart = 0;
        int cEnd = 0;
        while (cStart < strLength) {
            if (str.indexOf("[", start) != -1 && str.indexOf("]", cEnd) != -1) {
                start = str.indexOf("[", start);
                end = str.indexOf("]", cEnd);
            } else {
                start++;
                cEnd++;
                cStart = cEnd;
                continue;
            }

            if (start >= end) {
                cStart = start;
                cEnd = cStart;
                continue;
            }
            cEnd = end + 1;
            // 找到需要替换的文字
            String image = str.substring(start, cEnd);

            Drawable imageDrawable = null;
            //选中部分不进行表情替换
            if (start < startIndex || end >= (startIndex + endIndex) || isTwoLine) {
                for (int i = 0; i < chs.length; i++) {
                    if (image.equals(chs[i])) {
                        imageDrawable = ids.getDrawable(i);
                        break;
                    } else if (image.equals(chs[i])) {
                        imageDrawable = ids.getDrawable(i);
                        break;
                    }
                }
            }
            if (imageDrawable != null) {
                // Unlike addSpan and setSpan, there is no intrinsic-size fallback here; the bounds
                // come from textSize alone.
                imageDrawable.setBounds(0, 0, textSize, textSize);
                VerticalImageSpan imageSpan = new VerticalImageSpan(imageDrawable);
                span.setSpan(imageSpan, start, cEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = end;
            } else {
                start++;
                cEnd = start;
            }
            cStart = start;
        }

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(cC);
        // The colour is applied last, over the whole range, after all image spans are placed.
        span.setSpan(foregroundColorSpan, startIndex, startIndex + endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    public SpannableString addSpan(Context context, final String spanForString) {
        String str = spanForString;
        if (str == null) {
            return new SpannableString("");
        }
        int strLength = str.length();
        SpannableString span = new SpannableString(spanForString);
        int start = 0;
        int end = 0;
        int cStart = 0;
        int cEnd = 0;
        // start finds the next '[' and cEnd is where the ']' search begins. On a match, start
        // jumps to that ']' so the next '[' is found after it. With no match, start moves one
        // step, so a '[' inside a failed token can begin a new one. In "[x[ab]" with only "[ab]"
        // known, "[x[ab]" fails first, then "[ab]" at 2..6 gets the image.
        while (cStart < strLength) {
            if (str.indexOf("[", start) != -1 && str.indexOf("]", cEnd) != -1) {
                start = str.indexOf("[", start);
                end = str.indexOf("]", cEnd);
            } else {
                start++;
                cEnd++;
                cStart = cEnd;
                continue;
            }

            // A ']' that comes before the next '[' cannot close it, so the ']' search restarts
            // from that '['.
            if (start >= end) {
                cStart = start;
                cEnd = cStart;
                continue;
            }
            cEnd = end + 1;
            // 找到需要替换的文字
            String image = str.substring(start, cEnd);

            Drawable imageDrawable = null;

            for (int i = 0; i < chs.length; i++) {
                if (image.equals(chs[i])) {
                    imageDrawable = ids.getDrawable(i);
                    break;
                } else if (image.equals(chs[i])) {
                    imageDrawable = ids.getDrawable(i);
                    break;
                }
            }
            if (imageDrawable != null) {
                if (textSize > 0) {
                    imageDrawable.setBounds(0, 0, textSize, textSize);//设置表情图片的显示大小
                } else {
                    imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());//设置表情图片的显示大小
                }
                // SPAN_INCLUSIVE_EXCLUSIVE covers the token from '[' through ']'.
                ImageSpan imageSpan = new ImageSpan(imageDrawable, (alignBottom ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE));
                span.setSpan(imageSpan, start, cEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = end;
            } else {
                start++;
                cEnd = start;
            }
            cStart = start;
        }
        return span;
    }

    /*注册及显示表情*/
    public View registFace(final Context context, final LinearLayout containView, final EditText edText, final Button btn, int faceMode) {

        /* 生成表情View Entity*/
        final View faceView = getFaceView(context, edText);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = context.getResources().getDimensionPixelOffset(R.dimen.face_h);
        // Only FACE_BUTTOM adds the panel to containView, starting hidden; for FACE_TOP the caller
        // must place the returned view itself.
        if (faceMode == FACE_BUTTOM) {//底部表情
            containView.addView(faceView, params);
            faceView.setVisibility(View.GONE);
        }

        /* 注册EditText焦点触发事件*/
        edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the input gains focus, the panel hides. While the input stays focused, each
                // touch-down on it hides the panel again; returning false lets the EditText still
                // handle the touch. Losing focus removes that touch listener.
                if (hasFocus) {
                    if (faceView.getVisibility() == View.VISIBLE) {
                        faceView.setVisibility(View.GONE);
                    }
                    v.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (faceView.getVisibility() == View.VISIBLE){
                                    faceView.setVisibility(View.GONE);
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    v.setOnTouchListener(null);
                }
            }
        });

        /* 注册Button点击事件*/
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the panel; opening it hides the soft keyboard first, so the keyboard and
                // the panel are not shown together.
                if (faceView.getVisibility() == View.GONE) {
                    CMGlobal.HideIME(context, edText);
                    faceView.setVisibility(View.VISIBLE);
                } else {
                    faceView.setVisibility(View.GONE);
                }
            }
        });
        return faceView;
    }

    /**
     * 生成分页的表情面板, 每页20个表情
     */
    public View getFaceView(Context context, final EditText mEText) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.face_pop_list, null);
        ViewPagerCustom mViewPager = (ViewPagerCustom) view1.findViewById(R.id.facePager);
        LinearLayout mPointLayout = (LinearLayout) view1.findViewById(R.id.pageItem);
        final List<ImageView> imgIndexList = new ArrayList<ImageView>();
        // Ceiling of ids.length()/20: 45 emojis give 3 pages, 40 give 2.
        int pageCount = ids.length() % 20 == 0 ? ids.length() / 20 : ids.length() / 20 + 1;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // The selected page's dot gets face_image_inactive_page and every other dot gets
            // face_image_active_page, the same pairing used for page 0 below.
            public void onPageSelected(int arg0) {

                for (int i = 0; i < imgIndexList.size(); i++) {

                    if (i == arg0) {
                        imgIndexList.get(i).setImageResource(R.drawable.face_image_inactive_page);
                    } else {
                        imgIndexList.get(i).setImageResource(R.drawable.face_image_active_page);
                    }
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        List<View> allList = new ArrayList<View>(); //存放每页的表情网格
        for (int i = 0; i < pageCount; i++) {
            // 页码指示点
            ImageView imgIndex = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.face_item_point), ViewGroup.LayoutParams.WRAP_CONTENT);
            imgIndex.setLayoutParams(lp);
            imgIndex.setScaleType(ImageView.ScaleType.CENTER);
            if (i == 0) {
                imgIndex.setImageResource(R.drawable.face_image_inactive_page);
            } else {
                imgIndex.setImageResource(R.drawable.face_image_active_page);
            }
            mPointLayout.addView(imgIndex, i);
            imgIndexList.add(imgIndex);

            View view = LayoutInflater.from(context).inflate(R.layout.face_grid, null);
            GridView mgview = ((GridView) view.findViewById(R.id.faceGrid));
            // Each grid gets its page number, from which FaceAdapter works out which slice of the
            // arrays it shows.
            mgview.setAdapter(new FaceAdapter(context, i, mEText));

            allList.add(view);
        }
        mViewPager.setAdapter(new FacePagerAdapter(allList));
        return view1;
    }


    /**
     * 表情网格适配器
     */
    private class FaceAdapter extends BaseAdapter {
        // 第几页
        private int index = 0;
        // 每页20个表情加一个删除按钮
        private int count = 21;
        private Context mContext;
        private EditText mEText;

        public FaceAdapter(Context context, int index, EditText mEText) {
            this.mContext = context;
            this.index = index;
            this.mEText = mEText;
        }

        /**
         * Always 21, even on a shorter last page, so slots past the end of the arrays still
         * appear.
         */
        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                // 居中显示
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setAdjustViewBounds(false);
            } else {
                imageView = (ImageView) convertView;
            }
            //末尾显示删除图标，并设置点击事件
            if (position == count - 1) {
                imageView.setImageResource(R.drawable.face_back);
                imageView.setOnClickListener(mFaceBackListener);
            } else {
                //不是删除图标显示当前表情
                int showIndex = index * (count - 1) + position;
                //进一步确保错误情况
                if (showIndex < ids.length() && showIndex < 115) {
                    Drawable drawable = ids.getDrawable(showIndex);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                        // The tag carries the emoji name, which the click listener passes to
                        // setSpan; a slot that gets no tag is ignored on click.
                        imageView.setTag(chs[index * (count - 1) + position]);
                    }
                }
                imageView.setOnClickListener(mFaceClickListener);

            }
            return imageView;
        }

        /**
         * Inserts through the object that built this panel, so its name arrays, maxLength and
         * textSize apply here.
         */
        private View.OnClickListener mFaceClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inserts through the object that built this panel, so its name arrays, maxLength
                // and textSize apply here.
                if (v.getTag() == null) {
                    return;
                }
                FaceUtils.this.setSpan(mContext, (String) v.getTag(), mEText);

            }
        };

        // 表情删除按钮
        private View.OnClickListener mFaceBackListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Deletes the character before the cursor, or a whole emoji when an image span
                // ends exactly at the cursor. A cursor at 0, or no cursor (-1), does nothing.
                int selection = mEText.getSelectionStart();
                Editable e = mEText.getText();
                if (selection <= 0) {
                    return;
                }
                // 光标前是表情图片时整体删除
                ImageSpan[] imgSpans = e.getSpans(0, selection, ImageSpan.class);
                if (imgSpans.length > 0) {
                    ImageSpan imgSpan = imgSpans[imgSpans.length - 1];
                    // With "a" followed by a 4-character emoji span at 1..5 and the cursor at 5,
                    // all four characters are removed. With the cursor at 3, inside the span, only
                    // one character goes.
                    if (e.getSpanEnd(imgSpan) == selection) {
                        e.delete(e.getSpanStart(imgSpan), e.getSpanEnd(imgSpan));
                    } else {
                        e.delete(selection - 1, selection);
                    }
                } else {
                    e.delete(selection - 1, selection);
                }
            }
        };
    }

    /**
     * Pages are built up front; instantiateItem adds the stored view and returns it as its own
     * key, which is why isViewFromObject compares identity.
     */
    private class FacePagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        FacePagerAdapter(List<View> viewlist) {
            mViewList = viewlist;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position), 0);// 添加页卡
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));// 删除页卡
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
