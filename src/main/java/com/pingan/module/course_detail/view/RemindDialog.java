/*
 * Shows a two-button reminder whose first line is a format template with the gold count filled in
 * and colored, plus an optional second line and caller-set button texts. The constructors store
 * the template, count and listeners. The setters for left, right and the second line only take
 * effect if called before the dialog is first shown, because onCreate inflates the layout and
 * initView reads every field once. The buttons are the inherited textview_left and textview_right,
 * which initView fills and wires.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pingan.module.course_detail.R;

public class RemindDialog extends BaseDialog {
	private Context context;
	private String goldCount;
	private String detail;
	private View.OnClickListener listenerRight;
    private View.OnClickListener listenerLeft;
    private TextView tv_remind_detail_first;
    private TextView tv_remind_detail_second;
    private String left;
	private String right;
    private String second_detail;
    
    public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		this.right = right;
	}

    public String getSecond_detail() {
        return second_detail;
    }

    public void setSecond_detail(String second_detail) {
        this.second_detail = second_detail;
    }

	public RemindDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/**
	 * Null listeners are swapped for no-op ones, so with this constructor and the next both
	 * buttons always get a click listener; only the (Context, int) constructor leaves them null.
	 */
	public RemindDialog(Context context, String goldCount, String detail ,View.OnClickListener listenerRight ,View.OnClickListener listenerLeft) {
		super(context, R.style.dialog_remind_exchange);
		this.context = context;
		this.goldCount = goldCount;
		this.detail = detail ;
		if(listenerRight ==   null){
			this.listenerRight= new View.OnClickListener(){
				@Override
				public void onClick(View v) {

				}
			};
		}else{
			this.listenerRight = listenerRight;
		}

		if(listenerLeft ==   null){
			this.listenerLeft= new View.OnClickListener(){
				@Override
				public void onClick(View v) {

				}
			};
		}else{
			this.listenerLeft = listenerLeft;
		}
	}


    public RemindDialog(Context context,String goldCount,View.OnClickListener listenerRight ,View.OnClickListener listenerLeft) {
		super(context,R.style.dialog_remind_exchange);
		this.context = context;
		this.goldCount = goldCount;
        // The template comes from the rd_cost resource, which initView expects to hold a %s for
        // the count.
        this.detail = context.getResources().getString(R.string.rd_cost);
        if(listenerRight ==   null){
            this.listenerRight= new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            };
        }else{
            this.listenerRight = listenerRight;
        }

        if(listenerLeft ==   null){
            this.listenerLeft= new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            };
        }else{
            this.listenerLeft = listenerLeft;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set before initView, since its findViewById lookups need the
		// inflated layout.
		setContentView(R.layout.remind_dialog_content);
		initView();
	}

	private void initView() {
        tv_remind_detail_first = (TextView) findViewById(R.id.tv_remind_detail_first);
        tv_remind_detail_second = (TextView) findViewById(R.id.tv_remind_detail_second);
        if (detail != null && goldCount != null) {
        // The index of %s is taken before formatting because the count lands exactly there; e.g.
        // "Cost %s gold" with "20" gives start 5, text "Cost 20 gold" and end 7, so only "20" is
        // colored.
        int start = detail.indexOf("%s");
		detail = String.format(detail,goldCount);
        int end = start+goldCount.length();
        SpannableStringBuilder style = new SpannableStringBuilder(detail);
        style.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.course_download_cricle_progressColor)),start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_remind_detail_first.setText(style);
        }
        tv_remind_detail_second.setText(second_detail);
		// An empty or null left label keeps the layout's own text, whereas right is applied as it
		// is, null included.
		if(left !=null && !"".equalsIgnoreCase(left)){
				this.textview_left.setText(left);
			
		}
		if (listenerLeft != null) {
			this.textview_left.setOnClickListener(listenerLeft);
		}
		this.textview_right.setText(right);
		if (listenerRight != null) {
			this.textview_right.setOnClickListener(listenerRight);
		}
	}

}
