/*
 * Lists coupons with a check box each, allowing any number of cash coupons but at most one
 * discount coupon. Selection is kept in each CouponItem's bsel flag, and isSelDiscount records
 * whether a discount coupon is chosen so canCheck can refuse a second one. updateItemAlpha greys
 * other discount coupons while one is chosen, drawn at alpha 0.4 instead of 0.7. Selecting a
 * coupon calls cancelUnsel on the context, so the context must be a CouponActivity; unselItems
 * clears the check boxes and bsel flags.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CouponItem;
import com.pingan.module.course_detail.view.CouponActivity;

import java.util.ArrayList;
import java.util.List;

public class SelCouponAdapter extends BaseAdapter {

    private static String TAG = "com.pingan.module.course_detail.adapter.SelCouponAdapter";

    public static final String COUPON_TYPE_CASH = "1";//代金券
    public static final String COUPON_TYPE_DISCOUNT = "2";//折扣券

    /**
     * Check boxes that were checked, kept so unselItems can uncheck them. A selected row adds its
     * box again on every bind, so the same box can appear more than once.
     */
    private List<CheckBox> selButtons = new ArrayList<CheckBox>();
    private boolean isSelDiscount = false;//记录是否已经选中了折扣券

    public SelCouponAdapter(Context context, List<CouponItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Lets the caller seed the flag; getView also sets it when it binds a selected discount
     * coupon.
     */
    public void setSelDiscount(boolean isSelDiscount) {
        this.isSelDiscount = isSelDiscount;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<CouponItem> theList) {
        this.list = theList;
    }

    /**
     * Sets bGray for every coupon: a selected discount coupon is never grey, an unselected
     * discount coupon is grey only while another discount coupon is selected, and a cash coupon is
     * never grey. The list is then redrawn.
     */
    public void updateItemAlpha() {
        for (int i = 0; i < list.size(); i++) {
            if (COUPON_TYPE_DISCOUNT.equals(list.get(i).voucherType)) {//折扣券
                if (list.get(i).bsel == true) {
                    list.get(i).bGray = false;
                } else {
                    if (isSelDiscount == false) {
                        list.get(i).bGray = false;
                    } else {
                        list.get(i).bGray = true;
                    }
                }

            } else {
                list.get(i).bGray = false;
            }

        }
        notifyDataSetChanged();
    }

    //已选中一张折扣券时,不能再选其他折扣券
    private boolean canCheck(int position) {
        boolean canCheck = false;

        // E.g. with one discount coupon already chosen, tapping another discount coupon returns
        // false, while a cash coupon is always allowed.
        if (COUPON_TYPE_DISCOUNT.equals(list.get(position).voucherType)) {//折扣券
            canCheck = isSelDiscount == false;
        } else {
            canCheck = true;
        }
        return canCheck;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_sel_coupon, parent, false);

            holder = new ViewHolder();
            holder.rbcheck = (CheckBox) convertView.findViewById(R.id.rbcheck);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvname);
            holder.rllogo = (RelativeLayout) convertView.findViewById(R.id.rllogo);
            holder.lldiscount = (LinearLayout) convertView.findViewById(R.id.lldiscount);
            holder.llcash = (LinearLayout) convertView.findViewById(R.id.llcash);
            holder.tvdiscount = (TextView) convertView.findViewById(R.id.tvdiscount);
            holder.tvcash = (TextView) convertView.findViewById(R.id.tvcash);
            holder.tvdate = (TextView) convertView.findViewById(R.id.tvdate);
            holder.tvnew = (TextView) convertView.findViewById(R.id.tvnew);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CouponItem couponItem = list.get(position);
        final ViewHolder viewHoder = holder;

        if (couponItem != null) {
            if (couponItem.bGray) {
                convertView.setAlpha((float) 0.4);
            } else {
                convertView.setAlpha((float) 0.7);
            }

            if (couponItem.isNew) {
                viewHoder.tvnew.setVisibility(View.VISIBLE);
            } else {
                viewHoder.tvnew.setVisibility(View.GONE);
            }

            viewHoder.tvName.setText(couponItem.voucherName);
            viewHoder.tvdate.setText(couponItem.expiredStartDate + " - " + couponItem.expiredEndDate);
            if (COUPON_TYPE_CASH.equals(couponItem.voucherType)) {//代金券
                viewHoder.rllogo.setBackgroundResource(R.drawable.voucher_bg_cash_unused);
                viewHoder.llcash.setVisibility(View.VISIBLE);
                viewHoder.lldiscount.setVisibility(View.GONE);
                // The amount is divided by 100.0 for display, e.g. a voucherAmt of 1500 shows as
                // "15.0".
                viewHoder.tvcash.setText("" + couponItem.voucherAmt / 100.0);
            } else if (COUPON_TYPE_DISCOUNT.equals(couponItem.voucherType)) {//折扣券
                // A discount of exactly "0.0" gets the free background and hides both the amount
                // and the discount blocks.
                if ("0.0".equals(couponItem.voucherDiscount)) {
                    viewHoder.rllogo.setBackgroundResource(R.drawable.voucher_bg_free_unused);
                    viewHoder.llcash.setVisibility(View.GONE);
                    viewHoder.lldiscount.setVisibility(View.GONE);
                } else {
                    viewHoder.rllogo.setBackgroundResource(R.drawable.voucher_bg_discount_unused);
                    viewHoder.llcash.setVisibility(View.GONE);
                    viewHoder.lldiscount.setVisibility(View.VISIBLE);
                    viewHoder.tvdiscount.setText(couponItem.voucherDiscount);
                }
            }

            // Binding an already selected discount coupon also sets isSelDiscount, so the limit
            // holds for selections present in the data.
            if (couponItem.bsel) {
                viewHoder.rbcheck.setChecked(true);
                couponItem.bsel = true;
                selButtons.add(viewHoder.rbcheck);

                if (COUPON_TYPE_DISCOUNT.equals(couponItem.voucherType)) {
                    isSelDiscount = true;
                }
            } else {
                viewHoder.rbcheck.setChecked(false);
                couponItem.bsel = false;
            }

            // The listener is attached again on every bind, so it always refers to the item and
            // position now shown in this recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unselecting is always allowed; selecting must pass canCheck. After either
                    // change, updateItemAlpha regreys the list.
                    if (couponItem.bsel || canCheck(position)) {
                        couponItem.bsel = !couponItem.bsel;
                        viewHoder.rbcheck.setChecked(couponItem.bsel);

                        if (couponItem.bsel) {
                            selButtons.add(viewHoder.rbcheck);

                            ((CouponActivity) context).cancelUnsel();

                            if (COUPON_TYPE_DISCOUNT.equals(couponItem.voucherType)) {
                                isSelDiscount = true;
                            }
                        } else {
                            selButtons.remove(viewHoder.rbcheck);
                            if (COUPON_TYPE_DISCOUNT.equals(couponItem.voucherType)) {
                                isSelDiscount = false;
                            }

                        }

                        updateItemAlpha();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Unchecks every remembered box and clears bsel on all coupons; selButtons keeps its entries.
     */
    public void unselItems() {
        for (int i = 0; i < selButtons.size(); i++) {
            selButtons.get(i).setChecked(false);
        }

        for (int i = 0; i < list.size(); i++) {
            list.get(i).bsel = false;
        }
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        RelativeLayout rllogo;
        LinearLayout lldiscount, llcash;
        TextView tvdiscount, tvcash, tvdate, tvnew, tvName;
        CheckBox rbcheck;
    }

    private List<CouponItem> list;

    private Context context;
}
