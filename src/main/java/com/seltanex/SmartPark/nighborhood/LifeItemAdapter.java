/*
 * Binds each Record to a row with an avatar, up to three images, author, time, text, likes and a
 * nested comment list. convert registers the row's clickable child views with the base adapter and
 * fills the views from the record. It also builds a fresh LifeCommentItemAdapter for the comments
 * each time a row is bound. Comment clicks are forwarded through the NestingClick callback
 * together with the inner adapter, whose fatherPosition identifies the post.
 */
package com.seltanex.SmartPark.nighborhood;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.Record;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class LifeItemAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {

    /**
     * Callback for clicks on a comment row; the inner adapter is passed so the receiver can read
     * its data and fatherPosition.
     */
    public interface NestingClick {
        void nestingClickListener(BaseQuickAdapter adapter,
                                  View view, int position, LifeCommentItemAdapter lifeCommentItemAdapter);
    }

    public void setNestingClick(NestingClick nestingClick) {
        this.nestingClick = nestingClick;
    }

    /**
     * Must be set through setNestingClick before any comment row is clicked, as the comment click
     * handler calls it directly.
     */
    public NestingClick nestingClick;


    public LifeItemAdapter(int layoutResId, @Nullable List<Record> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Record item) {
        // These child ids are delivered to the base adapter's item child click listener; image ids
        // are added further down, and only for slots that show a picture.
        helper.addOnClickListener(R.id.ivLikeLifeItem)
                .addOnClickListener(R.id.ivCommentLifeItem)
                .addOnClickListener(R.id.recyclerViewComment)
                .addOnClickListener(R.id.superBtnDelete)
                .addOnClickListener(R.id.llFunLifeItem)
                .addOnClickListener(R.id.editTextComment);

        // With no avatar URL, any pending Glide load is cleared first so that a recycled row can't
        // later show the previous author's picture over the default.
        if (item.getHeadUrl() != null && item.getHeadUrl().length() > 0) {
            ImageUtil.setImage(item.getHeadUrl(), helper.getView(R.id.ivLifeAuthorAvatarItem));
        } else {
            ImageView avatar = helper.getView(R.id.ivLifeAuthorAvatarItem);
            Glide.with(avatar).clear(avatar);
            avatar.setImageResource(R.drawable.temp_1);
        }


        // Strings of two characters or fewer count as no image, and getImgOne must not be null.
        // With images one and two set but not three, iv2 is shown, iv3 is hidden and the middle
        // branch loads two images; without image one, all three slots are hidden.
        if (item.getImgOne().length() > 2) {
            helper.getView(R.id.iv1LifeItem).setVisibility(View.VISIBLE);
            // Slot two is also shown when only image three is set.
            helper.getView(R.id.iv2LifeItem).setVisibility(item.getImgTwo().length() > 2 || item.getImgThree().length() > 2 ? View.VISIBLE : View.GONE);
            helper.getView(R.id.iv3LifeItem).setVisibility(item.getImgThree().length() > 2 ? View.VISIBLE : View.GONE);
            if (item.getImgThree().length() > 2) {
                ImageUtil.setImage(item.getImgOne(), helper.getView(R.id.iv1LifeItem));
                ImageUtil.setImage(item.getImgTwo(), helper.getView(R.id.iv2LifeItem));
                ImageUtil.setImage(item.getImgThree(), helper.getView(R.id.iv3LifeItem));
                helper.addOnClickListener(R.id.iv1LifeItem, R.id.iv2LifeItem, R.id.iv3LifeItem);
            } else if (item.getImgTwo().length() > 2) {
                ImageUtil.setImage(item.getImgOne(), helper.getView(R.id.iv1LifeItem));
                ImageUtil.setImage(item.getImgTwo(), helper.getView(R.id.iv2LifeItem));
                helper.addOnClickListener(R.id.iv1LifeItem, R.id.iv2LifeItem);
            } else {
                ImageUtil.setImage(item.getImgOne(), helper.getView(R.id.iv1LifeItem));
                helper.addOnClickListener(R.id.iv1LifeItem);
            }
        } else {
            helper.getView(R.id.iv1LifeItem).setVisibility(View.GONE);
            helper.getView(R.id.iv2LifeItem).setVisibility(View.GONE);
            helper.getView(R.id.iv3LifeItem).setVisibility(View.GONE);

        }
        helper.setText(R.id.tvLifeAuthorNameItem, item.getNickName());
        helper.setText(R.id.tvLifeTimeItem, item.getCreateTime());
        helper.setText(R.id.tvLifeTitleItem, item.getContent());

        ImageView ivDianZanLifeItem = helper.getView(R.id.ivDianZanLifeItem);
        TextView tvLikeLifeItem = helper.getView(R.id.tvLikeLifeItem);
        // An empty like string hides the like icon and its text together.
        if (item.getAdmireString().length() > 0) {
            ivDianZanLifeItem.setVisibility(View.VISIBLE);
            tvLikeLifeItem.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvLikeLifeItem, item.getAdmireString());

        } else {
            ivDianZanLifeItem.setVisibility(View.GONE);
            tvLikeLifeItem.setVisibility(View.GONE);
        }

        final RecyclerView recyclerView = helper.getView(R.id.recyclerViewComment);
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous post's comments.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        final LifeCommentItemAdapter lifeCommentItemAdapter = new LifeCommentItemAdapter(R.layout.item_life_comment, item.getCommentList());
        // Stores this row's adapter position for the comment click callback.
        lifeCommentItemAdapter.setFatherPosition(helper.getAdapterPosition());
        lifeCommentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                nestingClick.nestingClickListener(adapter, view, position, lifeCommentItemAdapter);
            }
        });
        recyclerView.setAdapter(lifeCommentItemAdapter);

    }
}
