/*
 * Lists the comments under one post, each row showing the commenter's name followed by " : " and
 * then the comment text. It also holds the position of the post row it belongs to, so a click
 * handler given this adapter can tell which post a comment sits under.
 */
package com.seltanex.SmartPark.mine.release;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.Comment;

import java.util.List;

public class MyLifeCommentItemAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public MyLifeCommentItemAdapter(int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
    }

    public MyLifeCommentItemAdapter(@Nullable List<Comment> data) {
        super(data);
    }

    public MyLifeCommentItemAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Comment item) {
        baseViewHolder.setText(R.id.tvNameLifeItemComment,item.getParentName()+" : ");
        baseViewHolder.setText(R.id.tvContentLifeItemComment,item.getContent());
    }


    //所属父条目的位置
    private int fatherPosition;

    /**
     * MyLifeItemAdapter sets this from the post holder's adapter position on every bind.
     */
    public void setFatherPosition(int fatherPosition) {
        this.fatherPosition = fatherPosition;
    }

    public int getFatherPosition() {
        return fatherPosition;
    }

}
