/*
 * Binds each card application record to one row of the layout passed as layoutResId. The card
 * number, holder and phone are shown after Chinese labels, while the time and state strings are
 * shown exactly as received.
 */
package com.seltanex.SmartPark.cardapply

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.bean.CardRecordItemBean

/**
 * One cloud-card application: card number, holder, phone, time and state as the server sends them.
 */
class CardRecordAdapter(layoutResId: Int, val context: Context) :
    BaseQuickAdapter<CardRecordItemBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CardRecordItemBean) {
        // Each setText returns the same holder, so the five calls chain, and every id must exist
        // in that layout.
        helper.setText(R.id.tv_card_no_record, "卡号: " + item.cardNo)
            .setText(R.id.tv_holder_name_record, "持卡人: " + item.holderName)
            .setText(R.id.tv_holder_phone_record, "手机号: " + item.holderPhone)
            .setText(R.id.tv_time_record, item.createTime)
            .setText(R.id.tv_state_record, item.state)
    }
}
