/*
 * Backs the course catalog list. mallData holds the rows, and refreshClassData refills it with
 * ClassItem coursewares while keeping the same items in classDatas for colour lookups. Each
 * getView binds the name, type label and free-trial suffix in convert, then the status icon,
 * download marker and colours in updateUI, all read from the shared
 * PaCourseInfoFragment.courseItem. Row taps are throttled, forwarded to the owning
 * CourseCatalogFragment and logged as analytics events. perScrollview remembers the last scrolled
 * row so that only one row stays scrolled away from its start.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pabumptech.glide.Glide;
import com.pingan.base.ZNApplication;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.jar.base.ViewHolder;
import com.pingan.jar.utils.ScreenUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.listener.ScrollViewListener;
import com.pingan.module.course_detail.view.CoursewareStatusDialog;
import com.pingan.module.course_detail.view.ObservableScrollView;
import com.pingan.module.course_detail.view.SymbolTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录与讨论区适配器
 */
public class CatalogAndCommentAdapter extends BaseAdapter {

    /**
     * Same items as mallData after refreshClassData; updateUI indexes it by row position to pick
     * colours.
     */
    private List<ClassItem> classDatas = new ArrayList<>();
    private Context context;
    private ObservableScrollView perScrollview;
    private CourseCatalogFragment mCourseCatalogFragment;
    /**
     * Shared with the caller, not copied; refreshClassData clears and refills it in place, so the
     * caller's reference sees the new rows.
     */
    private List<Object> mallData;
    /**
     * Created lazily on the first tap of a supervise-error icon and reused after that.
     */
    private CoursewareStatusDialog mStatusDialog;
    /**
     * Time in milliseconds of the last row tap, used for the 500 ms throttle.
     */
    private long itemLockTime;

    public CatalogAndCommentAdapter(Context context, CourseCatalogFragment fragment, List<Object> mallData) {
        this.context = context;
        this.mCourseCatalogFragment = fragment;
        this.mallData = mallData;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // CommentItem rows get view type 0 and every other row type 1.
        if (mallData.get(position) instanceof CommentItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return mallData.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mallData.size()) {
            return null;
        }
        return mallData.get(position);
    }

    /**
     * Passes null instead of getView's convertView to ViewHolder.get.
     */
    private ViewHolder getViewHolder(int position, ViewGroup parent) {
        return ViewHolder.get(context, null, parent, R.layout.coursecatalog_itemnew, position);
    }


    private void updateUI(ViewHolder holder, ClassItem classItem) {
        ImageView image = (ImageView) holder.getView(R.id.ivplaystatus);
        // Clears any old listener because only the supervise-error branch sets a new one.
        image.setOnClickListener(null);
        // Icon priority is playing (animated), then learned, then blank. A learned item shows the
        // error icon only when supervision is enabled app-wide and opened on the course, the
        // course has not passed it, and the item has not succeeded; otherwise it shows the
        // selected icon.
        if (classItem.isPlaying()) {
            image.setWillNotDraw(false);
            Glide.with(context).load(R.drawable.courseware_item_playing).into(image);
        } else if (classItem.hasLearned()) {
            if (PaCourseInfoFragment.courseItem.isHasSupervise()) {
                image.setWillNotDraw(false);
                image.setImageResource(R.drawable.pic_lic_selected_icon_life);
            } else if (AuthController.getInstance().isCourseSuperviseEnable() && PaCourseInfoFragment.courseItem.isOpenSupervise() && !PaCourseInfoFragment.courseItem
                    .isHasSupervise() && !classItem.isSuperviseSuccess()) {
                image.setWillNotDraw(false);
                image.setImageResource(R.drawable.courseware_item_superviese_error_icon);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mStatusDialog == null) {
                            mStatusDialog = new CoursewareStatusDialog(context);
                        }

                        // A dialog already on screen is dismissed so that it reopens anchored to
                        // the icon just tapped.
                        if (mStatusDialog != null && mStatusDialog.isShowing()) {
                            mStatusDialog.dismiss();
                        }

                        mStatusDialog.setAnchor(view);
                        mStatusDialog.show();
                    }
                });
            } else {
                image.setWillNotDraw(false);
                image.setImageResource(R.drawable.pic_lic_selected_icon_life);
            }
        } else {
            image.setWillNotDraw(false);
            image.setImageDrawable(null);
        }

        // Download status "3" shows the ivdl marker; any other value, including null, hides it.
        if ("3".equals(classItem.getDownloadStatus())) {
            holder.getView(R.id.ivdl).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivdl).setVisibility(View.GONE);
        }

        // The current class is orange; other rows are grey once learned and dark grey if not. The
        // type label is always grey. A position past classDatas returns early and keeps the
        // colours it already had.
        if (PaCourseInfoFragment.courseItem.getCurClassPos() == holder.getPosition()) {
            holder.setTextColor(R.id.classname, 0xffff8839);
            holder.setTextColor(R.id.freeflag, 0xffff8839);
            holder.setTextColor(R.id.tvclasstype, 0xff999999);
        } else {
            int pos = holder.getPosition();
            if (pos >= classDatas.size()) {
                return;
            }
            if (classDatas.get(pos).hasLearned()) {
                holder.setTextColor(R.id.classname, 0xff999999);
                holder.setTextColor(R.id.freeflag, 0xff999999);
                holder.setTextColor(R.id.tvclasstype, 0xff999999);
            } else {
                holder.setTextColor(R.id.classname, 0xff333333);
                holder.setTextColor(R.id.freeflag, 0xff333333);
                holder.setTextColor(R.id.tvclasstype, 0xff999999);
            }
        }
    }

    /**
     * 判断是否免费试听
     */
    private boolean isFreeFlay(ClassItem item) {
        // True only when the course state is "3" or "6" and the item's isFreeExp is "1". For
        // example, state "6" with "1" gives true, while state "1" gives false whatever the item
        // says.
        if (("3".equals(PaCourseInfoFragment.courseItem.getState()) || ("6".equals(PaCourseInfoFragment.courseItem.getState())))) {
            if ("1".equals(item.getIsFreeExp())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    private void setTextByCourseType(ViewHolder holder, String courseCode) {
        // Codes "0" to "6" each pick a label; any other code leaves tvclasstype untouched.
        if (courseCode.equalsIgnoreCase("0")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_image_text));
        } else if (courseCode.equalsIgnoreCase("1")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_mix));
        } else if (courseCode.equalsIgnoreCase("2")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_game));
        } else if (courseCode.equalsIgnoreCase("3")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_video));
        } else if (courseCode.equalsIgnoreCase("4")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_comic));
        } else if (courseCode.equalsIgnoreCase("5")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_audio));
        } else if (courseCode.equalsIgnoreCase("6")) {
            holder.setText(R.id.tvclasstype, StringUtils.getString(R.string.catalog_e_book));
        }
    }

    public void convert(ViewHolder holder, ClassItem itemdata) {
        String courseCode = itemdata.getCourseCode();
        String classname = itemdata.getFileName();
        //设置小箭头
        SymbolTextView symbolTextView = (SymbolTextView) holder.getView(R.id.classname);
        // Free-trial items get both the end symbol and a text suffix on the name.
        if (null != symbolTextView) {
            symbolTextView.setShowEnd(isFreeFlay(itemdata));//设置是否在尾部显示。
        }

        setTextByCourseType(holder, courseCode);
        holder.setText(R.id.classname, isFreeFlay(itemdata) ? classname + " " + context.getString(R.string.course_detail_free_study) : classname);

        initItemPos(holder);
        updateUI(holder, itemdata);
    }

    private void initItemPos(ViewHolder holder) {
        LinearLayout contentLine = (LinearLayout) holder.getView(R.id.llcitem);
        ViewGroup.LayoutParams params = contentLine.getLayoutParams();
        // Stretches the row content to the full screen width, measured again on every bind.
        params.width = ScreenUtils.getScreenWidth(context);
        contentLine.setLayoutParams(params);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, parent);
        convert(viewHolder, (ClassItem) getItem(position));
        viewHolder.getView(R.id.llcitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // 500ms 内的重复点击忽略
                if (curTime - itemLockTime < 500) {
                    itemLockTime = curTime;
                    return;
                }
                itemLockTime = curTime;
                // The fragment receives the position plus two, so row 0 is reported as 2; this
                // runs before the null checks, so it happens even when no event is logged.
                mCourseCatalogFragment.clickItem(position + 2);
                if (PaCourseInfoFragment.courseItem == null) {
                    return;
                }

                ClassItem classItem = (ClassItem) getItem(position);
                if (classItem == null) {
                    return;
                }

                //含免费试听
                if (isFreeFlay(classItem)) {
                    Context context = ZNApplication.getZNContext();
                    //记录免费试听埋点
                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_free_test)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_click_from), classItem.getFileName())
                            .send(R.string.courseDetail);
                    return;
                }

                // Same state test as isFreeFlay: in states "3"/"6" a purchase event is sent only
                // for store courses, and other states log a courseware click tagged with the
                // fragment's source.
                if (getIsStoreClass()) {
                    if (mCourseCatalogFragment.isStoreCourse()) {
                        Context context = ZNApplication.getZNContext();
                        EventHelp.create(R.string.courseDetail, R.string.courseDetail_purchase_immediately)
                                .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                                .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                                .put(context.getString(R.string.key_click_from), classItem.getFileName())
                                .send();
                    }
                } else {
                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_click_course_ware)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_course_ware_title), classItem.getFileName())
                            .put(context.getString(R.string.key_course_ware_id), String.valueOf(classItem.getCoursewareId()))
                            .put(context.getString(R.string.key_page_from), mCourseCatalogFragment.getFrom())
                            .send(mCourseCatalogFragment.getFrom());
                }
            }
        });

        ImageView suggestImage = (ImageView) viewHolder.getView(R.id.ivsuggest);
        suggestImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item at tap time and passes its coursewareId to the suggestion
                // dialog.
                ClassItem clickItem = (ClassItem) getItem(position);
                mCourseCatalogFragment.showSuggestDlg(clickItem.getCoursewareId());
            }
        });
        final ObservableScrollView scrollview = (ObservableScrollView) viewHolder.getView(R.id.scrollview);
        if (scrollview != null) {
            // The row's scroll view starts at its origin, and the listener takes over the
            // one-open-row rule.
            scrollview.scrollTo(0, 0);
            scrollview.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged() {
                    // When another row scrolls, the remembered one smooth-scrolls back to 0 and
                    // the new row becomes the remembered one.
                    if (perScrollview != null && !perScrollview.equals(scrollview)) {
                        perScrollview.smoothScrollTo(0, 0);
                        perScrollview = scrollview;
                    } else {
                        perScrollview = scrollview;
                    }
                }
            });
        }
        return viewHolder.getConvertView();
    }

    private boolean getIsStoreClass() {
        // Null-safe form of the state test in isFreeFlay: true for state "3" or "6".
        if (PaCourseInfoFragment.courseItem == null) {
            return false;
        }
        String state = PaCourseInfoFragment.courseItem.getState();
        return "3".equals(state) || ("6".equals(state));
    }

    public void resetScrollView() {
        // Returns the last scrolled row to its start; does nothing if no row has scrolled yet.
        if (perScrollview != null) {
            perScrollview.smoothScrollTo(0, 0);
        }
    }

    public void refreshClassData(List<ClassItem> items) {
        classDatas = items;
        // Any non-ClassItem rows, such as comments, are dropped; addAll at index 0 on the emptied
        // list simply appends.
        mallData.clear();
        mallData.addAll(0, classDatas);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across refreshes.
        return position;
    }
}
