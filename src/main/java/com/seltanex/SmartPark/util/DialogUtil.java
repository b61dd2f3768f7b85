/*
 * Builds dialogs from layout resources with the custom_dialog2 style and shows them before
 * returning them, so callers can keep the Dialog to dismiss it later. The message and input
 * dialogs share bindButtons, which closes the dialog before running the caller's listener. The
 * input dialog keeps its EditText in a static field because the listeners only receive the clicked
 * view; getEdtStr reads it, and dismissing that same dialog clears it. The version check fetches
 * the server's newest version asynchronously, compares it with the installed version name and
 * reuses the message dialog to offer the download link.
 */
package com.seltanex.SmartPark.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.api.Api;
import com.seltanex.SmartPark.api.Response;
import com.seltanex.SmartPark.api.RxSchedulers;
import com.seltanex.SmartPark.bean.TypeVersion;
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils;

import io.reactivex.functions.Consumer;

/**
 * The app's plain dialogs: a message with two buttons, a list, a one-line input, the
 * set-pay-password form, and the version check.
 */
public class DialogUtil {

    /**
     * Input of the last dialog opened by showUsualEditDialog, read by getEdtStr.
     */
    private static EditText edtUsual;

    /**
     * 提交支付密码和验证码
     */
    public interface SubPayPwd {
        /**
         * Gets the trimmed password and code as typed, after the dialog has already been
         * dismissed.
         */
        void subPayPwd(String pwd, String code);
    }

    /**
     * 点击获取验证码: the timer counts down on the dialog's send button, the text view shows where
     * the code was sent.
     */
    public interface SendClick {
        /**
         * Called on every tap of the send button with a new 60-second timer bound to that button;
         * each tap builds another one.
         */
        void sendClick(CountDownTimerUtils countDownTimerUtils, TextView tvSend);
    }

    /**
     * 版本检测. Asks the server for the newest Android version and offers the download when it is
     * newer than the installed one; showNoUpdate also reports "已是最新版本".
     */
    public static void checkVerson(final Context context, final boolean showNoUpdate) {
        // A null context returns before any request is made, so nothing is shown at all.
        if (context == null) {
            return;
        }
        // The result and error consumers run when the request completes, on the schedulers
        // RxSchedulers.compose sets, and use the context captured here to show any dialog.
        Api.INSTANCE.getInstance().KeyTypeVerSion()
                .compose(RxSchedulers.Companion.<Response<TypeVersion>>compose())
                .subscribe(new Consumer<Response<TypeVersion>>() {
                    @Override
                    public void accept(Response<TypeVersion> t) {
                        // Codes 0 and 1001 both count as a usable answer; any other code shows the
                        // server's message even when showNoUpdate is false.
                        if (t.getCode() != 0 && t.getCode() != 1001) {
                            ToastUtil.showLong(t.getMsg());
                        } else if (t.getData() != null) {
                            TypeVersion data = t.getData();
                            showVersion(context, showNoUpdate, data.getVersionNo(), data.getDescribe(), data.getDownUrl());
                        } else {
                            // The server may put the version fields beside the data instead of in it.
                            showVersion(context, showNoUpdate, t.getVersionNo(), t.getDescribe(), t.getDownUrl());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request stays silent on the automatic check and is only
                        // reported when showNoUpdate is true.
                        if (showNoUpdate) {
                            ToastUtil.showShort("检查更新失败");
                        }
                    }
                });
    }

    private static void showVersion(final Context context, boolean showNoUpdate, String versionNo,
                                    String describe, final String downUrl) {
        // The offer needs both a strictly newer version and a download link; an equal version or
        // an empty link falls through to the up-to-date branch.
        if (compareVersion(versionNo, AppUtils.getAppVersionName()) > 0 && !TextUtils.isEmpty(downUrl)) {
            String msg = "发现新版本" + versionNo;
            if (!TextUtils.isEmpty(describe)) {
                msg = msg + "\n" + describe;
            }
            showUsualMsgDialog(context, msg, "立即更新", "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }, new View.OnClickListener() {
                // The later button does nothing beyond the dismissal that bindButtons already
                // does.
                @Override
                public void onClick(View v) {
                }
            });
        } else if (showNoUpdate) {
            ToastUtil.showShort("已是最新版本");
        }
    }

    /**
     * Compares dotted version names part by part ("2.10" is newer than "2.9"); a missing or
     * non-numeric part counts as 0.
     */
    private static int compareVersion(String v1, String v2) {
        // An empty server version counts as older, so no update is offered; a non-empty server
        // version against an empty installed version counts as newer.
        if (TextUtils.isEmpty(v1)) {
            return -1;
        }
        if (TextUtils.isEmpty(v2)) {
            return 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Parts are compared as numbers up to the longer list: "2.10" against "2.9" compares 10
        // with 9 and returns 1, and "1.2" against "1.2.0" fills the missing part with 0 and
        // returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped before parsing, so "3-beta" reads as 3; a part with no
            // digits, or one too long for an int, fails to parse and gives 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A message with a confirm and a cancel button; each button runs its listener and closes the
     * dialog.
     */
    public static Dialog showUsualMsgDialog(Context context, String msg, String positive, String negative,
                                           final View.OnClickListener positiveListener,
                                           final View.OnClickListener negativeListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.layout_dialog_usual_msg);
        ((TextView) dialog.findViewById(R.id.tvDialogMsg)).setText(msg);
        bindButtons(dialog, positive, negative, positiveListener, negativeListener);
        dialog.show();
        return dialog;
    }

    /**
     * A list dialog showing the given adapter; the caller handles item clicks and dismissal.
     */
    public static Dialog showUsualDialog(Context context, BaseQuickAdapter adapter) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.layout_dialog_usual);
        RecyclerView recyclerView = dialog.findViewById(R.id.rvDialogUsual);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /**
     * A titled one-line input; the listeners read the text through getEdtStr.
     */
    public static Dialog showUsualEditDialog(Context context, String title, String hint, String positive,
                                            String negative, final View.OnClickListener positiveListener,
                                            final View.OnClickListener negativeListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.layout_dialog_usual_edit);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        final EditText edt = dialog.findViewById(R.id.edtDialogUsual);
        // Opening another input dialog replaces the field, so getEdtStr then reads the newest
        // dialog's input.
        edtUsual = edt;
        edtUsual.setHint(hint);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only the dialog that still owns the field clears it, so dismissing an older
                // dialog after a newer one opened leaves the newer input readable.
                if (edtUsual == edt) {
                    edtUsual = null;
                }
            }
        });
        bindButtons(dialog, positive, negative, positiveListener, negativeListener);
        dialog.show();
        return dialog;
    }

    /**
     * 最近一个输入弹框的内容
     */
    public static String getEdtStr() {
        // Returns the trimmed text, or an empty string before any input dialog was opened or after
        // the dismiss listener has cleared the field.
        return edtUsual == null ? "" : edtUsual.getText().toString().trim();
    }

    /**
     * 设置支付密码弹框: the send button hands a 60 s countdown on itself to sendClick, the submit
     * button hands the password and code to subPayPwd and closes the dialog.
     */
    public static Dialog showSetPayPwdDialog(Context context, final SubPayPwd subPayPwd, final SendClick sendClick) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(R.layout.layout_dialog_set_pay_pwd);
        final EditText edtPwd = dialog.findViewById(R.id.edtSetPayPwd);
        final EditText edtCode = dialog.findViewById(R.id.edtSetPayPwdCode);
        final SuperButton sbSend = dialog.findViewById(R.id.sbSetPayPwdSend);
        final TextView tvSend = dialog.findViewById(R.id.tvSetPayPwdSend);
        sbSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new timer of 60 000 ms in 1 000 ms steps; tvSend is passed
                // along so the implementation can show where the code went.
                sendClick.sendClick(new CountDownTimerUtils(sbSend, 60000, 1000), tvSend);
            }
        });
        dialog.findViewById(R.id.tvSetPayPwdCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvSetPayPwdSub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the values are handed over, and they are passed even
                // when empty, so any check on them is left to subPayPwd.
                dialog.dismiss();
                subPayPwd.subPayPwd(edtPwd.getText().toString().trim(), edtCode.getText().toString().trim());
            }
        });
        dialog.show();
        return dialog;
    }

    private static void bindButtons(final Dialog dialog, String positive, String negative,
                                    final View.OnClickListener positiveListener,
                                    final View.OnClickListener negativeListener) {
        // Any layout used with this needs tvDialogPositive and tvDialogNegative, since both ids
        // are looked up on the dialog.
        TextView tvPositive = dialog.findViewById(R.id.tvDialogPositive);
        TextView tvNegative = dialog.findViewById(R.id.tvDialogNegative);
        tvPositive.setText(positive);
        tvNegative.setText(negative);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that opens another dialog does so after this
                // one has started closing.
                dialog.dismiss();
                positiveListener.onClick(v);
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                negativeListener.onClick(v);
            }
        });
    }
}
