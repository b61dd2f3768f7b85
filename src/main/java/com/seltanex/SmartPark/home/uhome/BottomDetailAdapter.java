/*
 * Builds one row per product attribute, each row holding a title and a tag flow of the attribute's
 * option strings. A tag whose text occurs in the given sku string is preselected, and selecting or
 * unselecting a tag recolours it and reports the attribute title and option text to
 * TagClickListener. The host can keep its chosen options up to date from these two callbacks.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.DetailList;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BottomDetailAdapter extends BaseQuickAdapter<DetailList, BaseViewHolder> {
    private LayoutInflater mInflater;
    private TagClickListener tagClickListener;
    private String skuStr;
    /**
     * skuStr must be non-null, because convert calls contains on it for every tag.
     */
    public BottomDetailAdapter(int layout, Context context, String skuStr, TagClickListener tagClickListener) {
        super(layout);
        mInflater = LayoutInflater.from(context);
        this.tagClickListener = tagClickListener;
        this.skuStr = skuStr;
    }

    @Override
    protected void convert(BaseViewHolder holder,  DetailList item) {
        holder.setText(R.id.tv_item_title, item.getTitle());

        TagFlowLayout mFlowLayout = holder.getView(R.id.id_flowlayout);
        // A new TagAdapter is made on each bind, so selection state lives in the flow layout of
        // the current bind and not in the list items.
        final TagAdapter<String> mAdapter = new TagAdapter<String>(item.getDetail())
        {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                View view = mInflater.inflate(R.layout.layout_tv, mFlowLayout, false);
                TextView tvDetail = view.findViewById(R.id.tv_str_detail);
                tvDetail.setText(s);

                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                // The super call comes first so the flow layout's own selection handling runs
                // before the colour change and the callback.
                super.onSelected(position, view);

                TextView tvDetail = view.findViewById(R.id.tv_str_detail);
                tvDetail.setTextColor(Color.parseColor("#ff0000"));
                // The option text comes from the item's detail list at the tag position, the same
                // string the tag shows.
                tagClickListener.addTag(item.getTitle(), item.getDetail().get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);

                TextView tvDetail = view.findViewById(R.id.tv_str_detail);
                tvDetail.setTextColor(Color.parseColor("#666666"));
                // clearTag gets the same title and option pair that addTag sent when the tag was
                // selected.
                tagClickListener.clearTag(item.getTitle(), item.getDetail().get(position));
            }

        };
        // -1 means no option matched skuStr, and then no tag is preselected.
        int selected = -1;
        for (int i=0;i<item.getDetail().size();i++){
            // Substring match: when several tags match, the longest one is preselected.
            String tag = item.getDetail().get(i);
            // Because the test is >=, a tie in length goes to the later tag. For example, with
            // skuStr "Red XL" and tags "L", "XL" and "SL", both "L" and "XL" match, and "XL" wins
            // with 2 characters.
            if (skuStr.contains(tag) && (selected < 0 || tag.length() >= item.getDetail().get(selected).length())){
                selected = i;
            }
        }
        if (selected >= 0){
            // The selection is set before setAdapter so the flow layout shows the preselected tag
            // when it first builds its views.
            mAdapter.setSelectedList(selected);
        }
        mFlowLayout.setAdapter(mAdapter);

    }
    /**
     * The host implements this to learn which option of which attribute was picked or dropped.
     */
    interface TagClickListener {
        void addTag(String title, String tag);
        void clearTag(String title, String tag);
    }
}
