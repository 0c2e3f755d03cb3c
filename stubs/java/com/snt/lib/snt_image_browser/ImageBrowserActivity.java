// Stand-in for the snt image browser's full-screen viewer (also used by the ImagePreview stand-in, com.previewlibrary), built in code.
package com.snt.lib.snt_image_browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Full-screen pager over the given images (URLs, files or file:///android_asset/ paths, loaded by
 * Glide), opened at the given position, with a page indicator (dots, or "n/N"); a tap closes it.
 */
public class ImageBrowserActivity extends Activity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_DOTS = "dots";
    /** A Drawable cannot travel in an Intent: the opener leaves it here and the viewer takes it. */
    private static Drawable sPlaceholder;

    private String[] urls;
    private boolean dots;
    private TextView indicator;

    public static Intent intent(Context context, String[] urls, int position, boolean dots, Drawable placeholder) {
        sPlaceholder = placeholder;
        Intent intent = new Intent(context, ImageBrowserActivity.class)
                .putExtra(EXTRA_URLS, urls).putExtra(EXTRA_POSITION, position).putExtra(EXTRA_DOTS, dots);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new String[0];
        }
        dots = getIntent().getBooleanExtra(EXTRA_DOTS, false);
        final int start = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), urls.length - 1));
        final Drawable placeholder = sPlaceholder;
        sPlaceholder = null;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 48);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageBrowserActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImageBrowserActivity.this).load(urls[position])
                        .placeholder(position == start ? placeholder : null).into(image);
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(start);
        showIndicator(start);
    }

    private void showIndicator(int position) {
        if (urls.length < 2) {
            indicator.setText("");
        } else if (dots) {
            String[] marks = new String[urls.length];
            for (int i = 0; i < marks.length; i++) {
                marks[i] = i == position ? "●" : "○";
            }
            indicator.setText(TextUtils.join(" ", marks));
        } else {
            indicator.setText((position + 1) + "/" + urls.length);
        }
    }
}
