/*
 * Item decoration for a grid that reserves space between cells in getItemOffsets and paints that
 * space in onDraw. Column gaps are shared evenly among the cells of a row so every column keeps
 * the same width. Each row except the first gets rowSize of space above it. The same paint fills
 * both column and row gaps.
 */
package com.belnorex.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：列与列、行与行之间留出分割线宽度的间隔并涂上分割线颜色，每列宽度保持相同。
 * 最左、最右是否也留分割线可选；margin 是分割线两端各缩进的长度，
 * fillItemDivider 为 true 时分割线不缩进，占满整个间隔（包括行列交叉处）。
 */
public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int columnSize, columnMargin;
    private int rowSize, rowMargin;
    private boolean showLeftDivider, showRightDivider, fillItemDivider;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    /**
     * @param spanCount   列数
     * @param dividerSize 列之间分割线的宽度（px）
     * @param margin      列分割线上下两端的缩进（px）
     */
    public RecyclerViewGridDivider(int spanCount, int dividerSize, int margin) {
        this.spanCount = spanCount;
        this.columnSize = dividerSize;
        this.columnMargin = margin;
    }

    /**
     * 行之间分割线的高度和左右两端的缩进（px）
     */
    public void setRowDividerMargin(int dividerSize, int margin) {
        this.rowSize = dividerSize;
        this.rowMargin = margin;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setShowLeftDivider(boolean showLeftDivider) {
        this.showLeftDivider = showLeftDivider;
    }

    public void setShowRightDivider(boolean showRightDivider) {
        this.showRightDivider = showRightDivider;
    }

    public void setFillItemDivider(boolean fillItemDivider) {
        this.fillItemDivider = fillItemDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column comes from the position alone, so the spacing holds only when every item
        // spans a single column.
        int column = position % spanCount;
        int left = showLeftDivider ? columnSize : 0;
        int right = showRightDivider ? columnSize : 0;
        // 每个格子分摊的间隔宽度相同，列宽才相同：第 i 列左边 = left + i * (columnSize - each)
        float each = (left + right + (spanCount - 1) * columnSize) / (float) spanCount;
        outRect.left = Math.round(left + column * (columnSize - each));
        outRect.right = Math.round(each) - outRect.left;
        // Items in the first row get no top space; all later rows get rowSize.
        outRect.top = position >= spanCount ? rowSize : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // These bounds include the offsets, so the strips between them and the child's edges
            // are exactly the divider areas.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Unless fillItemDivider is set, column dividers are shortened by columnMargin at the
            // top and at the bottom.
            int top = fillItemDivider ? bounds.top : child.getTop() + columnMargin;
            int bottom = fillItemDivider ? bounds.bottom : child.getBottom() - columnMargin;
            c.drawRect(bounds.left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, bounds.right, bottom, paint);
            int left = fillItemDivider ? bounds.left : child.getLeft() + rowMargin;
            int right = fillItemDivider ? bounds.right : child.getRight() - rowMargin;
            // Only the strip above each child is painted, which matches the offsets because space
            // is reserved only on top.
            c.drawRect(left, bounds.top, right, child.getTop(), paint);
        }
    }
}
