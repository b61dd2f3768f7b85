/*
 * Builds each order card: the shop name, item count and total, the shop icon, a nested product
 * list, a status label, and action views whose text and visibility depend on the status. Each bind
 * creates a fresh OrderProductsAdapter for the nested list. Touches on the nested list are
 * forwarded to the card layout. Clicks on the cancel, buy and card views are registered with the
 * base adapter for the owner's child-click listener.
 */
package com.seltanex.SmartPark.mine.order;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OrderRecord;

public class MyOrderAdapter extends BaseQuickAdapter<OrderRecord, BaseViewHolder> {
    private Context mContext;

    public MyOrderAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRecord item) {
        helper.setText(R.id.tv_name_order, item.getShopname())
                .setText(R.id.tv_totol_products, "共" + item.getItemcount() + "件商品" + " " + "合计: ￥" + item.getPayAmount());
        ImageView iv = helper.getView(R.id.iv_order);
        Glide.with(mContext).load(item.getShopico()).into(iv);
        RecyclerView rv = helper.getView(R.id.rv_products);
        LinearLayout lin = helper.getView(R.id.lin_item);
        // Touches on the nested list are passed to the card layout's onTouchEvent, and its result
        // is returned, so tapping the products is handled by the card.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return lin.onTouchEvent(event);
            }
        });

        // A new adapter and layout manager are created on every bind, so the nested list shows
        // only the current order's items.
        OrderProductsAdapter adapter = new OrderProductsAdapter(R.layout.item_products_order, mContext);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setNewData(item.getOrderItemList());
        rv.setAdapter(adapter);
        helper.setText(R.id.tv_status_products, item.getCnstatus());
        // Cancel is made visible before the status branches because a recycled row may still have
        // it hidden from a previous item.
        helper.getView(R.id.tv_cancle).setVisibility(View.VISIBLE);
        TextView tvPay = helper.getView(R.id.tv_pay);
        // On the first bind of a pay view, its layout text is stored as a tag under its own id.
        // Later binds restore that text, so a label set for one status does not carry over to
        // another order on a recycled row.
        if (tvPay.getTag(R.id.tv_pay) == null) {
            tvPay.setTag(R.id.tv_pay, tvPay.getText());
        }
        tvPay.setText((CharSequence) tvPay.getTag(R.id.tv_pay));
        // Status 0 shows the view fetched by numeric id. Status 1 shows it only when the group
        // state is 7, which also hides cancel and relabels pay as 分享拼团 (share group buy);
        // otherwise status 1 hides it. Status 2 shows it, relabels pay as 确认收货 (confirm receipt)
        // and hides cancel. Statuses 3 and 4 hide it. Any other status leaves that view as the
        // recycled row had it.
        if (item.getStatus() == 0) {
            helper.getView(2131296995).setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1) {
            if (item.getGroupState()==7){
                helper.getView(R.id.tv_cancle).setVisibility(View.GONE);
                helper.setText(R.id.tv_pay,"分享拼团");
                helper.getView(2131296995).setVisibility(View.VISIBLE);
            }else {
                helper.getView(2131296995).setVisibility(View.GONE);
            }
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_pay, "确认收货");
            helper.getView(R.id.tv_cancle).setVisibility(View.GONE);
            helper.getView(2131296995).setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 3) {
            helper.getView(2131296995).setVisibility(View.GONE);
        } else if (item.getStatus() == 4) {
            helper.getView(2131296995).setVisibility(View.GONE);
        }
        // These child clicks reach the OnItemChildClickListener that the owner sets on this
        // adapter.
        helper.addOnClickListener(R.id.tv_cancle)
                .addOnClickListener(R.id.tv_buy)
                .addOnClickListener(R.id.lin_item);

    }
}
