/*
 * Binds each Comment to a row that reads the parent name, a colon and the comment text.
 * fatherPosition records the adapter position of the enclosing row. LifeItemAdapter sets it when
 * it builds this adapter, so a click on a comment can be tied back to its post.
 */
package com.seltanex.SmartPark.nighborhood;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.Comment;

import java.util.List;

public class LifeCommentItemAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    private int fatherPosition;


    public LifeCommentItemAdapter(int layoutResId, @Nullable List<Comment> data) {
        super(layoutResId, data);
    }

    public LifeCommentItemAdapter(@Nullable List<Comment> data) {
        super(data);
    }

    public LifeCommentItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only the name and the content are bound; the row layout comes from the constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.tvNameLifeItemComment, item.getParentName() + " : ");
        helper.setText(R.id.tvContentLifeItemComment, item.getContent());

    }

    public void setFatherPosition(int fatherPosition) {
        this.fatherPosition = fatherPosition;
    }

    public int getFatherPosition() {
        return fatherPosition;
    }
}
