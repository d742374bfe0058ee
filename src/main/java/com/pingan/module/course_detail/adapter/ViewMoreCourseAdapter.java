/*
 * Shows CourseItem rows with a cover image, a title, a learned mark, a rating, and comment and
 * like counts. A row is reused only when its tag is a HolderCourse; otherwise a new one is
 * inflated, and the first position gets a different background. currentPage is only stored and
 * returned for the caller, and the constructor ignores categoryId.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.view.TwoLinesTextLayout;
import com.pingan.zhiniao.ui.WebImageCache;

import java.util.List;

public class ViewMoreCourseAdapter extends BaseAdapter {

    /**
     * Starts at 1 and is only read or changed through the getter and setter.
     */
    int currentPage = 1;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    private List<CourseItem> courseList;
    private Context mActivity;

    public ViewMoreCourseAdapter(Context mActivity, List<CourseItem> courseList,
                                 String categoryId) {

        this.courseList = courseList;
        this.mActivity = mActivity;
    }

    /**
     * Swaps the list without notifying, so the rows change on the next redraw.
     */
    public void setData(List<CourseItem> courseList) {
        this.courseList = courseList;
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateCourse(convertView, position);
    }

    private View inflateCourse(View view, int position) {
        final CourseItem courseItem = courseList.get(position);
        // 判断控件是否被复用
        if (view == null || !(view.getTag() instanceof HolderCourse)) {
            // Inflated with a null parent, so layout params from the XML root are not applied.
            view = LayoutInflater.from(mActivity).inflate(R.layout.more_course_item, null);
            HolderCourse holder = new HolderCourse();
            holder.imageView_leftImage = (ImageView) view
                    .findViewById(R.id.leftimage);
            holder.textView_love = (TextView) view
                    .findViewById(R.id.textView_love);
            holder.textView_comment = (TextView) view
                    .findViewById(R.id.textView_comment);
            holder.textView_title = (TwoLinesTextLayout) view
                    .findViewById(R.id.title);
            holder.ivwIsCompleted = (ImageView) view.findViewById(R.id.ivw_isLearned);
            //设置课程的分数
            holder.score = (TextView) view.findViewById(R.id.score);
            view.setTag(holder);
        }
        HolderCourse holder = (HolderCourse) view.getTag();
        String courseName = courseItem.getCourseName();

        // Strips the <em> and </em> tags, e.g. "Java <em>basics</em>" becomes "Java basics"; a
        // null or empty name gives "".
        String title = TextUtils.isEmpty(courseName) ? "" : courseName.replaceAll("<em>", "").replaceAll("</em>", "");
        holder.textView_title.setText(title);
        WebImageCache.getInstance().loadBitmap(holder.imageView_leftImage,
                courseItem.getCourseImg(), R.drawable.default_course);

        //判断是否已学
        if (courseItem.getIsCompleted() == 1) {
            holder.ivwIsCompleted.setVisibility(View.VISIBLE);
        } else {
            holder.ivwIsCompleted.setVisibility(View.GONE);
        }

        Double d = courseItem.getTotalrating();
        // A null, zero or NaN rating shows nothing; otherwise the Double's string form is shown,
        // e.g. 4.5 as "4.5".
        if (d == null || d == 0.0 || d.isNaN()) {//空值判断
            holder.score.setText("");
        } else {
            holder.score.setText(courseItem.getTotalrating() + "");
        }
        holder.textView_comment.setText(CommonUtil.formatAllNumber(courseItem.getTotalComments()));
        holder.textView_love.setText(CommonUtil.formatAllNumber(courseItem.getTotalLike()));

        // Set on every bind because rows are recycled: position 0 gets chart_item_down and all
        // others charts_item_normal.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.chart_item_down);
        } else {
            view.setBackgroundResource(R.drawable.charts_item_normal);
        }
        return view;
    }


    /**
     * 视图复用辅助类
     */
    private class HolderCourse {
        TextView textView_subTitle;
        ImageView imageView_leftImage, ivwIsCompleted;
        TwoLinesTextLayout textView_title;
        TextView textView_comment;
        TextView textView_love;
        public TextView score;
    }

}
