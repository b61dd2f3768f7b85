/*
 * Renders each message item: the content, date string and type name go into three text views, the
 * icon URL is loaded through Glide with rounded corners, and a small circle marks unread items.
 */
package com.seltanex.SmartPark.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.MyNewsItemData;
import com.seltanex.SmartPark.ui.CricleView;

public class MyNewsAdapter extends BaseQuickAdapter<MyNewsItemData, BaseViewHolder> {
    private Context mContext;
    private RequestOptions options;

    public MyNewsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
        // A single RequestOptions with a 15 px corner transform is built once and shared by the
        // Glide load of every row.
        options = new RequestOptions().transform(new RoundedCorners(15));
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsItemData item) {
        helper.setText(R.id.tv_msg_news, item.getContent())
                .setText(R.id.tv_time_news, item.getDateStr())
                .setText(R.id.tv_type_news, item.getTypeName());
        ImageView iv = helper.getView(R.id.iv_img_news);
        Glide.with(mContext).load(item.getIcoUrl()).apply(options).into(iv);
        CricleView circleView = helper.getView(R.id.circle_read);
        // isRead() is an int, and only 0 shows the circle; any other value hides it with GONE so
        // it takes no space. Both branches set visibility because a recycled row keeps the
        // visibility from the previous item.
        if (item.isRead() == 0) {
            circleView.setVisibility(View.VISIBLE);
        } else {
            circleView.setVisibility(View.GONE);
        }
    }
}
