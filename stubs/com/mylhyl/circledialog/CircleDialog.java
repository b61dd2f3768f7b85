/*
 * The Builder only records values, and show hands the Builder itself to a new
 * CircleDialogFragment. That fragment's onCreateDialog reads the fields when it runs and adds
 * views in this order: title, a non-empty sub-title, text, the list, then a divider and buttons,
 * with negative left of positive. The fragment holds the Builder by reference only, so a copy the
 * system recreates finds it null and closes itself. With popupAnchor set, the window sits just
 * under the anchor, takes the anchor's width when that is above zero, and does not dim what is
 * behind it. Otherwise it takes width times the screen width and the dialog gravity.
 */
package com.mylhyl.circledialog;

// Stand-in for CircleDialog (com.mylhyl.circledialog.CircleDialog): a Builder for a rounded dialog
// with title, sub-title, text, a list of items (a List, an array or a ListAdapter) and negative /
// positive buttons, or for a popup list below an anchor view; shown as a DialogFragment on the
// given FragmentManager. A button click closes the dialog and then calls its listener; a row click
// calls its listener and closes the dialog when the listener returns true. The config* callbacks
// get the params objects at once.

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.mylhyl.circledialog.view.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        final TitleParams titleParams = new TitleParams();
        final TextParams textParams = new TextParams();
        final ItemsParams itemsParams = new ItemsParams();
        String title;
        String subTitle;
        String text;
        float width = 0.9f;
        String positiveText;
        String negativeText;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        Object items;
        OnLvItemClickListener lvItemClickListener;
        OnRvItemClickListener rvItemClickListener;
        View popupAnchor;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** Width as a fraction of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Largest height as a fraction of the screen height. */
        public Builder setMaxHeight(float maxHeight) {
            dialogParams.maxHeight = maxHeight;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** items: a List or array (rows show toString()) or a ListAdapter. */
        public Builder setItems(Object items, OnLvItemClickListener listener) {
            this.items = items;
            lvItemClickListener = listener;
            return this;
        }

        /**
         * Shows the list as a popup right below anchor instead of a centred dialog. The popup has
         * no pointer arrow, so triangleGravity (the arrow's place) is not used.
         */
        public Builder setPopup(View anchor, int triangleGravity) {
            popupAnchor = anchor;
            return this;
        }

        public Builder setPopupItems(Object items, OnRvItemClickListener listener) {
            this.items = items;
            rvItemClickListener = listener;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        public Builder configItems(ConfigItems config) {
            config.onConfig(itemsParams);
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment fragment = new CircleDialogFragment();
            fragment.builder = this;
            fragment.show(manager, "circleDialog");
            return fragment;
        }
    }

    /** The dialog the Builder shows. */
    public static class CircleDialogFragment extends DialogFragment {
        Builder builder;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            if (builder == null) {
                // Recreated by the system without its builder: nothing to show.
                dismissAllowingStateLoss();
                return dialog;
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Context context = dialog.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final int maxHeightPx = builder.dialogParams.maxHeight > 0
                    ? (int) (dm.heightPixels * builder.dialogParams.maxHeight) : 0;

            LinearLayout root = new LinearLayout(context) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    if (maxHeightPx > 0) {
                        int size = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                                ? maxHeightPx : Math.min(maxHeightPx, MeasureSpec.getSize(heightSpec));
                        heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
                    }
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(builder.dialogParams.backgroundColor);
            background.setCornerRadius(dp(context, builder.dialogParams.radius));
            root.setBackground(background);

            if (builder.title != null) {
                TextView title = text(context, builder.title, 17, builder.titleParams.textColor);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            if (builder.subTitle != null && !builder.subTitle.isEmpty()) {
                root.addView(text(context, builder.subTitle, 14, 0xFF999999));
            }
            if (builder.text != null) {
                root.addView(text(context, builder.text, 15, builder.textParams.textColor));
            }
            if (builder.items != null) {
                root.addView(list(context), listParams(context));
            }
            if (builder.positiveText != null || builder.negativeText != null) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE0E0E0);
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (builder.negativeText != null) {
                    buttons.addView(button(context, builder.negativeText, builder.negativeListener),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                if (builder.positiveText != null) {
                    buttons.addView(button(context, builder.positiveText, builder.positiveListener),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                root.addView(buttons);
            }
            dialog.setContentView(root);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (builder.popupAnchor != null) {
                    View anchor = builder.popupAnchor;
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    Rect frame = new Rect();
                    anchor.getWindowVisibleDisplayFrame(frame);
                    int popupWidth = anchor.getWidth() > 0 ? anchor.getWidth() : (int) (dm.widthPixels * builder.width);
                    window.setLayout(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.TOP | Gravity.START);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.x = location[0];
                    lp.y = location[1] + anchor.getHeight() - frame.top;
                    window.setAttributes(lp);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.setLayout((int) (dm.widthPixels * builder.width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setGravity(builder.dialogParams.gravity);
                }
            }
            return dialog;
        }

        private ListView list(Context context) {
            ListView listView = new ListView(context);
            ListAdapter adapter;
            if (builder.items instanceof ListAdapter) {
                adapter = (ListAdapter) builder.items;
            } else {
                final List<Object> rows = new ArrayList<>();
                if (builder.items instanceof List) {
                    rows.addAll((List<?>) builder.items);
                } else if (builder.items instanceof Object[]) {
                    rows.addAll(Arrays.asList((Object[]) builder.items));
                } else {
                    rows.add(builder.items);
                }
                adapter = new ArrayAdapter<Object>(context, 0, rows) {
                    @NonNull
                    @Override
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        TextView row = convertView instanceof TextView ? (TextView) convertView
                                : text(parent.getContext(), "", 16, builder.itemsParams.textColor);
                        row.setText(String.valueOf(rows.get(position)));
                        row.setBackground(pressable(builder.dialogParams.backgroundColorPress));
                        return row;
                    }
                };
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                boolean close = true;
                if (builder.lvItemClickListener != null) {
                    close = builder.lvItemClickListener.onItemClick(parent, view, position, id);
                } else if (builder.rvItemClickListener != null) {
                    close = builder.rvItemClickListener.onItemClick(view, position);
                }
                if (close) {
                    dismissAllowingStateLoss();
                }
            });
            return listView;
        }

        private LinearLayout.LayoutParams listParams(Context context) {
            // Weight lets the list shrink (and scroll) when the dialog reaches its largest height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.bottomMargin = (int) dp(context, builder.itemsParams.bottomMargin);
            return params;
        }

        private TextView button(Context context, String label, View.OnClickListener listener) {
            TextView button = text(context, label, 16, 0xFF007AFF);
            button.setBackground(pressable(builder.dialogParams.backgroundColorPress));
            button.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            return button;
        }

        private static TextView text(Context context, String value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            int pad = (int) dp(context, 12);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        private static StateListDrawable pressable(int pressColor) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressColor));
            drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            return drawable;
        }

        private static float dp(Context context, float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
