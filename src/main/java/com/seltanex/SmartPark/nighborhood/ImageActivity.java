/*
 * Shows one image full screen, growing it out of the thumbnail rectangle whose screen position and
 * size the launching intent passes, and shrinking it back onto that rectangle on close. onCreate
 * reads the extras and loads the image. At the first pre-draw pass it turns the gap between the
 * thumbnail and the laid-out view into translation deltas and scale factors held in fields.
 * enterAnimation and exitAnimation both read those fields, so they are only meaningful after that
 * pass. A tap on the image or the back key starts the exit, whose end action finishes the
 * activity.
 */
package com.seltanex.SmartPark.nighborhood;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.SmartPark.App;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.util.ImageUtil;

public class ImageActivity extends Activity {
    /**
     * Keys the launcher must use for the extras; TOP and LEFT are the thumbnail's screen
     * coordinates, and WIDTH and HEIGHT are its size, in the same pixel units as
     * getLocationOnScreen and getWidth.
     */
    public static final String POSITION = "position";
    public static final String TOP = "top";
    public static final String LEFT = "left";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String IMAGE = "image";
    /**
     * Length in milliseconds of the enter, exit and background fade animations.
     */
    private static final int DURATION = 240;

    /**
     * Row position of the tapped image, or -1 when the intent carries none; exitAnimation stores
     * it in preferences.
     */
    private int position = -1;
    /**
     * Offsets and scales that map the full-size view onto the thumbnail; they are filled in at the
     * first pre-draw and stay zero until then.
     */
    private int mTopDelta;
    private int mLeftDelta;
    private float mWidthScale;
    private float mHeightScale;

    private int intentTop;
    private int intentLeft;
    private int intentWidth;
    private int intentHeight;

    private ImageView imageView;

    private LinearLayout linearLayout;
    private ColorDrawable colorDrawable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_scale);
        ImmersionBar.with(this).fullScreen(true).init();

        // getExtras returns null when the intent has no extras, so the launcher must always supply
        // them.
        Bundle extras = getIntent().getExtras();
        intentTop = extras.getInt(TOP);
        intentLeft = extras.getInt(LEFT);
        intentWidth = extras.getInt(WIDTH);
        intentHeight = extras.getInt(HEIGHT);
        String imageUrl = extras.getString(IMAGE);
        position = extras.getInt(POSITION, -1);

        imageView = findViewById(R.id.imageView);

        ImageUtil.setImage(imageUrl, imageView);

        linearLayout = findViewById(R.id.linear_bg);
        // The black background is its own drawable so that its alpha can be animated separately,
        // fading in and out with the image.
        colorDrawable = new ColorDrawable(Color.BLACK);
        linearLayout.setBackgroundDrawable(colorDrawable);

        // Only a fresh start plays the enter animation; after recreation from saved state the
        // image stays at full size, but the deltas are still measured so the exit can run.
        final boolean firstCreate = savedInstanceState == null;
            ViewTreeObserver observer = imageView.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener is removed at once so the measurement runs on a single pass; by
                    // pre-draw the view is laid out, so its screen location and size are known.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // 第一步
                    int[] screenLocation = new int[2];
                    imageView.getLocationOnScreen(screenLocation);
                    // Thumbnail position minus view position; for example, a thumbnail at x 40
                    // over a view at x 0 gives a delta of 40.
                    mLeftDelta = intentLeft - screenLocation[0];
                    mTopDelta = intentTop - screenLocation[1];
                    // 第二步
                    mWidthScale = (float) intentWidth / imageView.getWidth();
                    mHeightScale = (float) intentHeight / imageView.getHeight();

                    // The pivot is the image's top-left corner, on first creation and on recreation
                    // alike, so that the exit animation lands on the thumbnail.
                    imageView.setPivotX(0);
                    imageView.setPivotY(0);
                    if (firstCreate) {
                        enterAnimation();
                    }

                    // Returning true lets this frame draw, now with the starting transform
                    // applied.
                    return true;
                }
            });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        // The image shrinks back onto its thumbnail and the row position is stored for the list
        // to scroll back to; the screen closes when the animation ends.
        exitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
                // No enter animation for the screen below, and the out animation for this one,
                // applied right after finish.
                overridePendingTransition(0, R.anim.anim_activity_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Resets the scale flag and row position stored by exitAnimation to false and -1 once the
        // screen is destroyed.
        super.onDestroy();
        setResult(RESULT_OK);
        App.getPreferenceManager().saveImageScale(false);
        App.getPreferenceManager().saveImageScaleItemPosition(-1);
    }

    /**
     * Jumps the view onto the thumbnail transform, then decelerates it to its laid-out size and
     * place while the background fades from transparent to opaque black; both share DURATION, so
     * they end together.
     */
    public void enterAnimation() {
        imageView.setScaleX(mWidthScale);
        imageView.setScaleY(mHeightScale);
        imageView.setTranslationX(mLeftDelta);
        imageView.setTranslationY(mTopDelta);

        DecelerateInterpolator sDecelerator = new DecelerateInterpolator();
        imageView.animate()
                .setDuration(DURATION)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setInterpolator(sDecelerator);

        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
        bgAnim.setDuration(DURATION);
        bgAnim.start();
    }

    /**
     * Reverse of enterAnimation on an accelerating curve. It first stores the scale flag and row
     * position, and endAction runs only when the view animation completes. Given a single target
     * value, the background animator starts from the drawable's current alpha.
     */
    public void exitAnimation(final Runnable endAction) {
        App.getPreferenceManager().saveImageScale(true);
        App.getPreferenceManager().saveImageScaleItemPosition(position);

        AccelerateInterpolator sInterpolator = new AccelerateInterpolator();
        imageView.animate()
                .setDuration(DURATION)
                .scaleX(mWidthScale)
                .scaleY(mHeightScale)
                .translationX(mLeftDelta)
                .translationY(mTopDelta)
                .setInterpolator(sInterpolator)
                .withEndAction(endAction);
        // 背景颜色退出动画
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
        bgAnim.setDuration(DURATION);
        bgAnim.start();
    }


}
