package com.mylhyl.circledialog.view.listener;

// Stand-in for CircleDialog's list row click listener: returning true closes the dialog.
import android.view.View;
import android.widget.AdapterView;

public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
