package com.mylhyl.circledialog.callback;

// Stand-in for CircleDialog's ConfigDialog callback: lets the caller set the DialogParams fields.
import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
