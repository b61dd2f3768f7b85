package com.mylhyl.circledialog.callback;

// Stand-in for CircleDialog's ConfigText callback: lets the caller set the TextParams fields.
import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
