package org.angmarch.views;

// Stand-in for NiceSpinner's item selection listener.
import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
