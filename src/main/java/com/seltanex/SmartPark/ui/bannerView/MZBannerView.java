/*
 * Hosts a CustomViewPager filled by an inner PagerAdapter that asks the MZHolderCreator for a new
 * MZViewHolder for each page, builds its view and binds it to that page's item. setPages copies
 * the list and installs a new adapter, so calling it again replaces all content. Auto-play runs on
 * a main-thread Handler: start clears and posts loopTask, which turns one page and reposts itself
 * every 3 seconds, and detaching from the window stops it.
 */
package com.seltanex.SmartPark.ui.bannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.SmartPark.ui.bannerView.holder.MZHolderCreator;
import com.seltanex.SmartPark.ui.bannerView.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages made by MZViewHolders, in a CustomViewPager that shows a part of the neighbour
 * pages; start() turns to the next page every 3 seconds, wrapping round after the last.
 */
public class MZBannerView<T> extends RelativeLayout {

    private static final long DELAY = 3000;

    private final CustomViewPager viewPager;
    private final List<T> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to turn to, so the task ends without
            // reposting; start must be called again once more pages are set.
            if (!playing || pages.size() < 2) {
                return;
            }
            // With 3 pages the item runs 0, 1, 2, then 0; the step from 2 to 0 moves backwards
            // instead of continuing forwards.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        // 30 dp of side padding narrows each page so parts of its neighbours stay visible, and the
        // page gap is a third of it, 10 dp; at density 3.0 that is 90 px of padding and a 30 px
        // gap.
        int margin = (int) (30 * context.getResources().getDisplayMetrics().density);
        viewPager.setPadding(margin, 0, margin, 0);
        viewPager.setPageMargin(margin / 3);
        // Keeping up to 3 pages alive on each side spares rebuilding holder views while the banner
        // cycles.
        viewPager.setOffscreenPageLimit(3);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> datas, MZHolderCreator creator) {
        pages.clear();
        if (datas != null) {
            pages.addAll(datas);
        }
        holderCreator = creator;
        // A new adapter, rather than a data-change notice, makes the pager build every page again
        // from the new list and creator.
        viewPager.setAdapter(new BannerAdapter());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void start() {
        handler.removeCallbacks(loopTask);
        playing = true;
        handler.postDelayed(loopTask, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        playing = false;
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Every call makes a new holder and view; nothing is reused, and destroyItem only
            // takes the view out of the pager.
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
