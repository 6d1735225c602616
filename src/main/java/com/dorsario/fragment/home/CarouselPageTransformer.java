/*
 * Shrinks each ViewPager page by 20% per page of distance from the centre on either side, so a
 * page at position -0.5 or 0.5 draws at 0.9 scale.
 */
package com.dorsario.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class CarouselPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {

        if (position < 0) {
            float scaleFactor = 0.2f * position;
            page.setScaleX(1 + scaleFactor);
            page.setScaleY(1 + scaleFactor);
        } else {
            float scaleFactor = 0.2f * position;
            page.setScaleX(1 - scaleFactor);
            page.setScaleY(1 - scaleFactor);
            // Only the centre and right-hand pages get their horizontal translation reset to zero.
            page.setTranslationX(0f);
        }
    }
}
