/*
 * A five-star rating widget. It inflates its own layout, and each star's click listener repaints
 * all five stars so that stars 1 through n show as selected and the rest as unselected. The same
 * listener stores n in selectStar and shows a matching text label. Callers read the rating
 * afterwards through getSelectStar.
 */
package com.lanrilia.jypxpt.widgets.markstar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

public class MarkStarLayout extends LinearLayout {
    private ImageView star1IV;
    private ImageView star2IV;
    private ImageView star3IV;
    private ImageView star4IV;
    private ImageView star5IV;

    private TextView selectStarTV;
    /**
     * Stays 0 until any star is clicked, then holds 1 to 5 for the most recently clicked star.
     */
    private int selectStar;


    /**
     * Each constructor ends in init, so the widget builds the same whether it is created in code
     * or inflated from XML.
     */
    public MarkStarLayout(Context context) {
        super(context);
        init();
    }

    public MarkStarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkStarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_mark_star, null);
        // These casts assume the layout has views with these ids of these types; a missing id
        // yields null and fails at setOnClickListener below.
        star1IV = (ImageView) view.findViewById(R.id.iv_star_1);
        star2IV = (ImageView) view.findViewById(R.id.iv_star_2);
        star3IV = (ImageView) view.findViewById(R.id.iv_star_3);
        star4IV = (ImageView) view.findViewById(R.id.iv_star_4);
        star5IV = (ImageView) view.findViewById(R.id.iv_star_5);

        selectStarTV = (TextView) view.findViewById(R.id.tv_select_star);

        // Every listener sets all five images rather than only the changed ones, so the result
        // never depends on the prior state: clicking star 2 after star 4 turns stars 3 and 4 back
        // to unselected.
        star1IV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                star1IV.setImageResource(R.mipmap.icon_star_select);
                star2IV.setImageResource(R.mipmap.icon_star_unselect);
                star3IV.setImageResource(R.mipmap.icon_star_unselect);
                star4IV.setImageResource(R.mipmap.icon_star_unselect);
                star5IV.setImageResource(R.mipmap.icon_star_unselect);

                // The stored rating and the label are changed together, so the text always matches
                // getSelectStar.
                selectStar = 1;
                selectStarTV.setText("非常差");
            }
        });

        star2IV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                star1IV.setImageResource(R.mipmap.icon_star_select);
                star2IV.setImageResource(R.mipmap.icon_star_select);
                star3IV.setImageResource(R.mipmap.icon_star_unselect);
                star4IV.setImageResource(R.mipmap.icon_star_unselect);
                star5IV.setImageResource(R.mipmap.icon_star_unselect);

                selectStar = 2;
                selectStarTV.setText("差");
            }
        });

        star3IV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                star1IV.setImageResource(R.mipmap.icon_star_select);
                star2IV.setImageResource(R.mipmap.icon_star_select);
                star3IV.setImageResource(R.mipmap.icon_star_select);
                star4IV.setImageResource(R.mipmap.icon_star_unselect);
                star5IV.setImageResource(R.mipmap.icon_star_unselect);

                selectStar = 3;
                selectStarTV.setText("一般");
            }
        });

        star4IV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                star1IV.setImageResource(R.mipmap.icon_star_select);
                star2IV.setImageResource(R.mipmap.icon_star_select);
                star3IV.setImageResource(R.mipmap.icon_star_select);
                star4IV.setImageResource(R.mipmap.icon_star_select);
                star5IV.setImageResource(R.mipmap.icon_star_unselect);

                selectStar = 4;
                selectStarTV.setText("好");
            }
        });

        star5IV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                star1IV.setImageResource(R.mipmap.icon_star_select);
                star2IV.setImageResource(R.mipmap.icon_star_select);
                star3IV.setImageResource(R.mipmap.icon_star_select);
                star4IV.setImageResource(R.mipmap.icon_star_select);
                star5IV.setImageResource(R.mipmap.icon_star_select);

                selectStar = 5;
                selectStarTV.setText("非常好");
            }
        });

        // The inflated tree becomes this layout's only child; the star fields point into it.
        addView(view);
    }

    /**
     * Returns 0 if the user has not yet picked a star, so callers should treat 0 as no rating.
     */
    public int getSelectStar() {
        return selectStar;
    }
}
