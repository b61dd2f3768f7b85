/*
 * Shows the members of a group, where an item with id -1 becomes a special row that shows
 * iv_group_current instead of the member layout. Member rows show an owner marker for type 0 and a
 * circular avatar loaded through ImageUtil.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.Userlist;
import com.seltanex.SmartPark.util.ImageUtil;

public class GroupDetailAdapter extends BaseQuickAdapter<Userlist, BaseViewHolder> {

    private Context context;
    public GroupDetailAdapter( int layout,Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Userlist item) {
        ImageView iv_user = holder.getView(R.id.iv_user);
        ImageView iv_group_current = holder.getView(R.id.iv_group_current);
        LinearLayout lin_group_owner = holder.getView(R.id.lin_group_owner);
        TextView tv_owner = holder.getView(R.id.tv_owner);
        // For the -1 row iv_user is not set here, so it keeps whatever the recycled view last
        // held.
        if (item.getId() == -1){
            lin_group_owner.setVisibility(View.GONE);
            iv_group_current.setVisibility(View.VISIBLE);

        }else {
            lin_group_owner.setVisibility(View.VISIBLE);
            iv_group_current.setVisibility(View.GONE);
                // Type 0 shows tv_owner; any other type hides it.
                if (item.getType() == 0){
                   tv_owner.setVisibility(View.VISIBLE);
                }else {
                    tv_owner.setVisibility(View.GONE);
                }
                    //圈子图像
            if (!TextUtils.isEmpty(item.getUserico())){
                ImageUtil.setCircleImage(item.getUserico(),iv_user);
            }else {
                // Clearing the pending Glide request before setting a null drawable stops an
                // earlier load for a recycled view from filling it with another member's picture.
                Glide.with(iv_user).clear(iv_user);
                iv_user.setImageDrawable(null);
            }

        }
    }
}
