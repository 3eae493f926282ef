/*
 * Adds a small pill-shaped count label at the top right corner of an existing view. The
 * constructor styles the text and a rounded GradientDrawable, hides the badge, then calls
 * attachTo. attachTo swaps the target out of its parent for a FrameLayout that holds both the
 * target and the badge. show and hide only toggle visibility, and the text is set through the
 * inherited TextView API.
 */
package com.normelia.wuliu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small rounded count label pinned to the top right corner of a target view. The target is wrapped
 * in a FrameLayout that takes its place and layout params in the parent.
 */
public class BadgeView extends TextView {

    private GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // dip converts dp to pixels and truncates. At density 1.5, dip(4) is 6 px and dip(16) is
        // 24 px.
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setMinWidth(dip(16));
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        // A radius of 8dp is half of the 16dp badge height set in attachTo, so the ends are fully
        // round. With setMinWidth(16dp), a single digit gives a circle.
        background.setCornerRadius(dip(8));
        // The corner radius is set first, because setBadgeBackgroundColor installs this same
        // drawable as the background.
        setBadgeBackgroundColor(Color.RED);
        // Hidden until show() is called.
        setVisibility(View.GONE);
        attachTo(target);
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent gets no container, so the badge is never added to any layout.
        // The target must already be in the view tree.
        if (parent == null) {
            return;
        }
        // The index and layout params are read before removeView, so the container takes exactly
        // the target's old slot and sizing in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        container.setId(View.NO_ID);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dip(16), Gravity.TOP | Gravity.RIGHT);
        // The badge sits 2dp below the container's top edge and 12dp in from its right edge.
        badgeParams.setMargins(0, dip(2), dip(12), 0);
        container.addView(this, badgeParams);
        parent.addView(container, index, params);
    }

    public void setBadgeBackgroundColor(int color) {
        // Recolors the single shared drawable, so the corner radius set earlier is kept.
        background.setColor(color);
        setBackgroundDrawable(background);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
