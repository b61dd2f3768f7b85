package com.mylhyl.circledialog.view.listener;

// Stand-in for CircleDialog's popup row click listener: returning true closes the popup.
import android.view.View;

public interface OnRvItemClickListener {
    boolean onItemClick(View view, int position);
}
