package com.mylhyl.circledialog.callback;

// Stand-in for CircleDialog's ConfigTitle callback: lets the caller set the TitleParams fields.
import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
