package cn.bingoogolapple.qrcode.zxing;

// Stand-in for BGAQRCode's ZXingView (the zxing-decoding scanner view); inflatable from XML. See
// QRCodeView: there is no camera here.

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
