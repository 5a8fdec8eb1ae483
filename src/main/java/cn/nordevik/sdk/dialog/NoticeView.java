/*
 * Builds a card view in code with a scrollable title and body, a divider line and a confirm text
 * button, and reports confirm clicks to a ViewConfirmListener. initContent creates the child views
 * and stores them in fields. setTexts then fills them and sets the listener, so it must run after
 * initContent. DialogManager places this view inside its AlertDialogs and supplies the listener
 * that closes them.
 */
package cn.nordevik.sdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordevik.common.ui.base.BaseCardView;

public class NoticeView extends BaseCardView implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    TextView confirmButton;
    /**
     * Implemented in this package by ActionListener and ConfirmListener to close the hosting
     * dialog.
     */
    interface ViewConfirmListener{
        void onConfirm();
    }
    /**
     * Null until setTexts is called; clicks before then are ignored.
     */
    ViewConfirmListener listener;
    public NoticeView(Context context) {
        super(context);

    }

    /**
     * Null or empty strings keep the placeholder text set in initContent; the listener is replaced
     * even when the new one is null.
     */
    public void setTexts(String title ,String content,ViewConfirmListener listener){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        this.listener = listener;
    }

    @Override
    protected void initContent() {
        // Title and body scroll inside a fixed 260 dp region, so long content does not grow the
        // card.
        ScrollView scrollView = new ScrollView(getContext());
        // Ids from nextId let later views anchor to this one with BELOW rules.
        scrollView.setId(nextId());
        FrameLayout.LayoutParams scrollLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(260));

        //用于包含标题和内容textview的容器
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new TextView(getContext());

        titleView.setText("标题");
        titleView.setTextSize(18);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The body view is positioned below the title through this id.
        titleView.setId(nextId());

        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        relativeLayout.addView(titleView,lpTitle);

        contentView = new TextView(getContext());
        contentView.setTextSize(16);
        contentView.setText("------------内容-----------\n"+
                "==========================================================================================");
        RelativeLayout.LayoutParams lpDetail = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        lpDetail.addRule(RelativeLayout.BELOW,titleView.getId());
        lpDetail.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(contentView,lpDetail);
        scrollView.addView(relativeLayout,lp3);
        getContainer().addView(scrollView, scrollLayoutParams);


        View line = new View(getContext());
        line.setId(nextId());

        line.setBackgroundColor(Color.parseColor("#55555555"));
        RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(1));
        // Sits under the scroll area and is itself the anchor for the confirm button below it.
        lpLine.addRule(RelativeLayout.BELOW, scrollView.getId());
        //将分割线添加至dialog的container中
        getContainer().addView(line,lpLine);

        //确定按钮
        confirmButton = new TextView(getContext());
        confirmButton.setText("确定");
        confirmButton.setTextSize(dpToPx(6));
        confirmButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        confirmButton.setTextColor(Color.parseColor("#88008800"));
        confirmButton.setOnClickListener(this);
        // The confirm row is 25 dp high and placed below the divider.
        RelativeLayout.LayoutParams lpConfirm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(25));
        lpConfirm.addRule(RelativeLayout.BELOW,line.getId());
        //将确定按钮添加至dialog的container
        getContainer().addView(confirmButton,lpConfirm);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button has this class as its click handler, and a null listener makes
        // the click a no-op.
        if(v == confirmButton){
            if(listener != null){
                listener.onConfirm();
            }
        }
    }
}
