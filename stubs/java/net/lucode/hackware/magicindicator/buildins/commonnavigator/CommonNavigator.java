// Part of the working replacement for MagicIndicator (not served): lays the adapter's titles out in
// a horizontally scrolling row with the adapter's indicator behind them, tells each title whether
// it is selected (and how far a swipe has moved it), and keeps the selected title in view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mInner;
    private final LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mInner = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mInner.addView(mTitles, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mScrollView.addView(mInner, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Titles and indicator are built at once and only here, whereas the library's navigator builds
     * them when attached to its MagicIndicator and rebuilds them on the adapter's
     * notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitles.removeAllViews();
        if (mIndicator != null) {
            mInner.removeView((View) mIndicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            mTitles.addView((View) adapter.getTitleView(getContext(), i), LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            mInner.addView((View) mIndicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(mSelected, Math.max(0, adapter.getCount() - 1)));
    }

    private IPagerTitleView title(int i) {
        return (IPagerTitleView) mTitles.getChildAt(i);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int total = mTitles.getChildCount();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                title(i).onLeave(i, total, positionOffset);
            } else if (i == position + 1) {
                title(i).onEnter(i, total, positionOffset);
            } else {
                title(i).onLeave(i, total, 1f);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        int total = mTitles.getChildCount();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                title(i).onSelected(i, total);
            } else {
                title(i).onDeselected(i, total);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToSelected();
    }

    private void scrollToSelected() {
        View selected = mTitles.getChildAt(mSelected);
        if (selected != null) {
            mScrollView.smoothScrollTo(selected.getLeft() + selected.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<PositionData> positions = new ArrayList<>();
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            View v = mTitles.getChildAt(i);
            PositionData p = new PositionData();
            p.mLeft = v.getLeft();
            p.mRight = v.getRight();
            int textWidth = v.getWidth(), textHeight = v.getHeight();
            if (v instanceof TextView) {
                Paint paint = ((TextView) v).getPaint();
                textWidth = Math.min(textWidth, (int) paint.measureText(((TextView) v).getText().toString()));
                Paint.FontMetrics fm = paint.getFontMetrics();
                textHeight = Math.min(textHeight, (int) (fm.descent - fm.ascent));
            }
            p.mContentLeft = v.getLeft() + (v.getWidth() - textWidth) / 2;
            p.mContentRight = p.mContentLeft + textWidth;
            p.mContentTop = v.getTop() + (v.getHeight() - textHeight) / 2;
            p.mContentBottom = p.mContentTop + textHeight;
            positions.add(p);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(positions);
        }
        scrollToSelected();
    }
}
