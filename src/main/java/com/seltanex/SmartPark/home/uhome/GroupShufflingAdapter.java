/*
 * Drives a group-booking carousel in which three or more entries repeat without end through a huge
 * item count and modulo indexing. Each bind shows the host's name, avatar and members still
 * needed, and starts a CountDownTimer for the holder that writes the time left until the entry's
 * end time. Timers are kept per holder and by entry id, and the host must call onDestroy to stop
 * them.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.home.GroupBookingEntity;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GroupShufflingAdapter extends RecyclerView.Adapter<GroupShufflingAdapter.BaseViewHolder> {

    private List<GroupBookingEntity> mData;
    OnItemGroupClickLinsenter linsenter;
    Context context;

    /**
     * The list is kept by reference, so the host changing it must also notify the adapter.
     */
    public GroupShufflingAdapter(List<GroupBookingEntity> data,Context context,OnItemGroupClickLinsenter linsenter) {
        this.mData = data;
        this.linsenter=linsenter;
        this.context = context;
    }
    /**
     * Receives the real data index, already reduced modulo the list size.
     */
    interface OnItemGroupClickLinsenter {
        public void click(int position);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_booking_vh, parent, false);
        return new BaseViewHolder(view);
    }
    /**
     * timerMap holds the latest timer started for each entry id, and timerKeyList records each id
     * once so onDestroy can walk the map.
     */
    HashMap<String,CountDownTimer> timerMap = new HashMap<>();
    ArrayList<String> timerKeyList = new ArrayList<>();
    /**
     * Every holder that has started a timer, kept as a set so a holder bound many times is stored
     * once.
     */
    private final HashSet<BaseViewHolder> timerHolders = new HashSet<>();
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The modulo maps carousel positions onto the real list; for example, with 4 entries,
        // position 9 shows entry 1.
        GroupBookingEntity groupBookingEntity = mData.get(position % mData.size());

        holder.mTvName.setText(groupBookingEntity.nickname);
        if(!TextUtils.isEmpty(groupBookingEntity.iconUrl)){
            ImageUtil.setCircleImage(groupBookingEntity.iconUrl,holder.mIvAvator);
        }else {
            Glide.with(holder.mIvAvator).clear(holder.mIvAvator);
            holder.mIvAvator.setImageDrawable(null);
        }
        String leavePeople = groupBookingEntity.leavePeople;
        // Milliseconds left from now to the stored end time, so a row bound again goes on counting.
        long leftTime = groupBookingEntity.end_time - System.currentTimeMillis();
        holder.mLayoutGoGourp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the reported index is that of
                // the entry this row showed when bound.
                linsenter.click(position % mData.size());
            }
        });

        SpannableString msp = new SpannableString("还差"+leavePeople+"人成团");
        // The prefix has 2 characters and the suffix 3, so the span from 2 to length minus 3
        // colours exactly the leavePeople text.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD4747")),2,
                msp.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        holder.mTvleaveMembers.setText(msp);
        // The text is set once before the timer's first tick so the row is never shown empty.
        holder.mTvCountDown.setText(getTimeStr(leftTime));

        String id = groupBookingEntity.id;
        // The contains check keeps timerKeyList free of duplicates even though the same id is
        // bound again and again.
        if(!timerKeyList.contains(id)){
            timerKeyList.add(id);
        }

            // A recycled holder still has the timer from its previous entry, which would keep
            // writing the old entry's time into this row.
            if(holder.countDownTimer != null){
                holder.countDownTimer.cancel();
            }
            // The second argument asks for a tick every millisecond; each tick rewrites the text
            // with the time left.
            holder.countDownTimer = new CountDownTimer(leftTime,1) {

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.mTvCountDown.setText(getTimeStr(millisUntilFinished));
                }

                @Override
                public void onFinish() {

                }
            }.start();
            // put replaces the earlier timer stored for this id; the holder set still reaches that
            // older timer.
            timerMap.put(id,holder.countDownTimer);
            timerHolders.add(holder);

    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds, padding the last three to
     * two digits.
     */
    private String getTimeStr(long lt) {
        String leftTimeStr;
        // Example: 90061000 ms gives day 1, hour 25-24=1, minute 1501-1440-60=1 and second
        // 90061-86400-3600-60=1, so the result is "1天 01:01:01"; with day 0 only "hh:mm:ss" is
        // returned.
        long day = lt / (24 * 60 * 60 * 1000);
        long hour = (lt / (60 * 60 * 1000) - day * 24);
        long min = ((lt / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (lt / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) hourStr = "0" + hourStr;
        String minStr = String.valueOf(min);
        if (minStr.length() == 1) minStr = "0" + minStr;
        String sStr = String.valueOf(s);
        if (sStr.length() == 1) sStr = "0" + sStr;
        if (day == 0) {
            leftTimeStr = hourStr + ":" + minStr + ":" + sStr;
        } else {
            leftTimeStr = day + "天 " + hourStr + ":" + minStr + ":" + sStr;
        }
        return leftTimeStr;
    }

    @Override
    public int getItemCount() {
        // 三条及以上时无限循环展示
        if (mData.size() < 3) {
            // With fewer than three entries the list shows each once and does not loop.
            return mData.size();
        } else {
            // Integer.MAX_VALUE lets the carousel scroll onward, and onBindViewHolder folds each
            // position back with modulo.
            return Integer.MAX_VALUE;
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName, mTvleaveMembers,mTvCountDown;
        private ImageView mIvAvator;
        private LinearLayout mLayoutGoGourp;
        /**
         * The timer now writing into this holder's countdown text, replaced on each bind.
         */
        private CountDownTimer countDownTimer;

        public BaseViewHolder(View itemView) {
            super(itemView);

            mIvAvator = itemView.findViewById(R.id.iv_avator);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvleaveMembers = itemView.findViewById(R.id.tv_leave_book);
            mTvCountDown = itemView.findViewById(R.id.tv_count_down);
            mLayoutGoGourp = itemView.findViewById(R.id.layout_go_group);


        }
    }
    /**
     * Cancels the timer of every bound holder; timers keep ticking until this is called.
     */
    public void onDestroy(){
        // First pass cancels the timer each bound holder currently holds.
        for (BaseViewHolder h : timerHolders){
            if (h.countDownTimer != null){
                h.countDownTimer.cancel();
            }
        }
        // Second pass cancels the timer stored under each recorded id; cancelling a timer twice is
        // harmless.
        for (int i = 0; i<timerKeyList.size();i++){
            if (timerKeyList.get(i)!=null){
                if (timerMap.get(timerKeyList.get(i))!=null){
                    CountDownTimer countDownTimer = timerMap.get(timerKeyList.get(i));
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                    }
                }
            }
        }
    }
}
