/*
 * Feeds a list of book chapters. Each row shows a top-level chapter name and, under it, one
 * generated TextView per sub-chapter. setData swaps in a new list and refreshes the view. A row
 * whose chapterId equals mSelectId is tinted yellow. Tapping a sub-chapter hands its chapterNo,
 * parsed to an int, to the ReadBookChapterListener.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.util.SizeUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.fragment.BookChapterFragment;
import com.pingan.module.course_detail.http.BookChapterListApi;

import java.util.List;

public class BookChapterAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and not copied; null is treated as an empty list.
     */
    private List<BookChapterListApi.Entity> mBookChapterList;
    /**
     * Matched against chapterId at both levels. A null chapterId is never matched, so null ids are
     * never highlighted.
     */
    private String mSelectId;
    private BookChapterFragment.ReadBookChapterListener readBookChapterListener;

    public void setReadBookChapterListener(BookChapterFragment.ReadBookChapterListener readBookChapterListener) {
        this.readBookChapterListener = readBookChapterListener;
    }

    public BookChapterAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BookChapterListApi.Entity> mBookChapterList) {
        this.mBookChapterList = mBookChapterList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBookChapterList == null ? 0 : mBookChapterList.size();
    }

    @Override
    public BookChapterListApi.Entity getItem(int position) {
        // Out-of-range or null-list lookups return null, and getView then leaves the row unbound.
        return mBookChapterList == null || position < 0 || position >= mBookChapterList.size() ? null :
                mBookChapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per recycled view and keeps the child lookups in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_book_first_chapter, parent, false);
            holder.mFirstChapter = (TextView) convertView.findViewById(R.id.tv_first_chapter);
            holder.mSecondChapter = (LinearLayout) convertView.findViewById(R.id.ll_second_chapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookChapterListApi.Entity bookChapter = getItem(position);
        if (bookChapter != null) {
            holder.mFirstChapter.setText(bookChapter.chapterName);

            // For example, with mSelectId "12", the chapter with id "12" turns yellow and all
            // others black.
            if (bookChapter.chapterId != null && bookChapter.chapterId.equals(mSelectId)) {
                holder.mFirstChapter.setTextColor(mContext.getResources().getColor(R.color.common_skin_yellow_pahome));
            } else {
                holder.mFirstChapter.setTextColor(mContext.getResources().getColor(R.color.common_text_black));
            }

            // A recycled row still holds the previous chapter's sub-chapter views, so they are
            // cleared first; otherwise they would pile up while scrolling.
            holder.mSecondChapter.removeAllViews();
            // subChapters is iterated directly, so each entity must carry a non-null list; an
            // empty list gives a row with no children.
            for (final BookChapterListApi.BookChapter bookChapterChild : bookChapter.subChapters) {
                TextView textView = new TextView(mContext);
                textView.setTextSize(14);
                textView.setText(bookChapterChild.chapterName);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // 20dp left indent sets sub-chapters apart; each gets a fixed 40dp height below.
                textView.setPadding(SizeUtils.dp2pix(mContext, 20), 0, 0, 0);
                textView.setSingleLine(true);
                // valueOf("END") gives TruncateAt.END, so long names end in an ellipsis on one
                // line.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                if (bookChapterChild.chapterId != null && bookChapterChild.chapterId.equals(mSelectId)) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.common_skin_yellow_pahome));
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.common_edittext));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readBookChapterListener != null) {
                            // chapterNo must be a decimal string, e.g. "7" becomes 7, or parseInt
                            // throws NumberFormatException. With no listener set, the tap does
                            // nothing.
                            readBookChapterListener.onReadChapter(Integer.parseInt(bookChapterChild.chapterNo));
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2pix(mContext, 40));
                holder.mSecondChapter.addView(textView, lp);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView mFirstChapter;
        LinearLayout mSecondChapter;
    }
}
