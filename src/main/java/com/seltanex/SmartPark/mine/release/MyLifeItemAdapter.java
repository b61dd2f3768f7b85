/*
 * Binds the user's own posts: each row shows an avatar, up to three images, the author name, time,
 * text, a like line and a nested list of comments. Clicks on the like, comment, delete, edit and
 * reply controls and on the shown images are registered with the holder, so the hosting screen's
 * child click listener receives them. For the comments, each bind builds a fresh
 * MyLifeCommentItemAdapter tagged with the post's position, and its item clicks are passed on
 * through the NestingClick callback together with that inner adapter, so the host learns both the
 * comment and its post.
 */
package com.seltanex.SmartPark.mine.release;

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

public class MyLifeItemAdapter extends BaseQuickAdapter<Record, BaseViewHolder> {
    public MyLifeItemAdapter(int layoutResId, @Nullable List<Record> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Record item) {
        baseViewHolder.addOnClickListener(R.id.ivLikeLifeItemMy)
                .addOnClickListener(R.id.ivCommentLifeItemMy)
                .addOnClickListener(R.id.recyclerViewCommentMy)
                .addOnClickListener(R.id.superBtnDeleteMy)
                .addOnClickListener(R.id.superBtnEditMy)
                .addOnClickListener(R.id.btnReplyMy);

        //头像
        ImageView authorAvatar = baseViewHolder.getView(R.id.ivLifeAuthorAvatarItemMy);
        // Both null and empty URLs go to the else branch, where clearing any Glide load on the
        // view and its drawable keeps a recycled row from showing the avatar of a previously bound
        // post.
        if (item.getHeadUrl() != null && item.getHeadUrl().length() > 0) {
            ImageUtil.setImage(item.getHeadUrl(), authorAvatar);
        } else {
            Glide.with(authorAvatar).clear(authorAvatar);
            authorAvatar.setImageDrawable(null);
        }

        //图片
        if (item.getImgOne().length() > 2) {
            // Images show only when the first value is longer than two characters. INVISIBLE keeps
            // a slot's space, and slot 2 stays visible whenever slot 3 is, so images keep their
            // places; e.g. with the first and third set and the second empty, all three slots are
            // visible and the first branch below loads all three values.
            baseViewHolder.getView(R.id.iv1LifeItemMy).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.iv2LifeItemMy).setVisibility(item.getImgTwo().length() > 2 || item.getImgThree().length() > 2 ? View.VISIBLE : View.INVISIBLE);
            baseViewHolder.getView(R.id.iv3LifeItemMy).setVisibility(item.getImgThree().length() > 2 ? View.VISIBLE : View.INVISIBLE);
            if (item.getImgThree().length() > 2) {
                ImageUtil.setImage(item.getImgOne(), baseViewHolder.getView(R.id.iv1LifeItemMy));
                ImageUtil.setImage(item.getImgTwo(), baseViewHolder.getView(R.id.iv2LifeItemMy));
                ImageUtil.setImage(item.getImgThree(), baseViewHolder.getView(R.id.iv3LifeItemMy));
                baseViewHolder.addOnClickListener(
                        R.id.iv1LifeItemMy,
                        R.id.iv2LifeItemMy,
                        R.id.iv3LifeItemMy
                );
            } else if (item.getImgTwo().length() > 2) {
                ImageUtil.setImage(item.getImgOne(), baseViewHolder.getView(R.id.iv1LifeItemMy));
                ImageUtil.setImage(item.getImgTwo(), baseViewHolder.getView(R.id.iv2LifeItemMy));
                ImageUtil.setImage(item.getImgOne(), baseViewHolder.getView(R.id.iv1LifeItemMy));
                baseViewHolder.addOnClickListener(
                        R.id.iv1LifeItemMy,
                        R.id.iv2LifeItemMy
                );
            } else {
                ImageUtil.setImage(item.getImgOne(), baseViewHolder.getView(R.id.iv1LifeItemMy));
                baseViewHolder.addOnClickListener(
                        R.id.iv1LifeItemMy
                );
            }
        } else {
            // With no first image all three slots are GONE and take no space, whatever the other
            // image fields hold.
            baseViewHolder.getView(R.id.iv1LifeItemMy).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.iv2LifeItemMy).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.iv3LifeItemMy).setVisibility(View.GONE);
        }

        baseViewHolder.setText(R.id.tvLifeAuthorNameItemMy, item.getNickName());
        baseViewHolder.setText(R.id.tvLifeTimeItemMy, item.getCreateTime());
        baseViewHolder.setText(R.id.tvLifeTitleItemMy, item.getContent());

        // The like icon and its text show only when the admire string is non-empty; otherwise both
        // are GONE.
        ImageView ivDianZan = baseViewHolder.getView(R.id.ivDianZanLifeItemMy);
        TextView tvLike = baseViewHolder.getView(R.id.tvLikeLifeItemMy);

        //点赞部分
        if (item.getAdmireString().length() > 0) {
            ivDianZan.setVisibility(View.VISIBLE);
            tvLike.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tvLikeLifeItemMy, item.getAdmireString());
        } else {
            ivDianZan.setVisibility(View.GONE);
            tvLike.setVisibility(View.GONE);
        }

        //评论部分
        RecyclerView recyclerViewComment = baseViewHolder.getView(R.id.recyclerViewCommentMy);
        // A new layout manager and a new comment adapter are made on every bind, because the
        // nested list view is reused between posts.
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(recyclerViewComment.getContext()));
        MyLifeCommentItemAdapter lifeCommentItemAdapter = new MyLifeCommentItemAdapter(R.layout.item_life_comment, item.getCommentList());
        // The position is read at bind time; it is what the NestingClick handler later gets back
        // through getFatherPosition.
        lifeCommentItemAdapter.setFatherPosition(baseViewHolder.getAdapterPosition());
        lifeCommentItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // nestingClick must be set before any comment is clicked; passing the inner
                // adapter lets the host read its father position and its comment data.
                nestingClick.nestingClickListener(adapter, view, position, lifeCommentItemAdapter);
            }
        });
        recyclerViewComment.setAdapter(lifeCommentItemAdapter);

    }


    //声明接口
    public NestingClick nestingClick;

    public void setNestingClick(NestingClick nestingClick) {
        this.nestingClick = nestingClick;
    }

    //编写接口
    public interface NestingClick {
        /**
         * Gets the comment adapter that was clicked, the clicked view and the comment's position
         * within that post.
         */
        public void nestingClickListener(BaseQuickAdapter adapter,
                                         View view,
                                         int position,
                                         MyLifeCommentItemAdapter lifeCommentItemAdapter1);
    }


}
