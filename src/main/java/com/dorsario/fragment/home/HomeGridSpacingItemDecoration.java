/*
 * Gives each RecyclerView grid item its offsets. It works out the item's span index from the span
 * sizes of all earlier items, turns that index into a column, and splits the horizontal spacing by
 * column. The parent must use a GridLayoutManager, or the cast throws ClassCastException.
 */
package com.dorsario.fragment.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spacing = 0;
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int numberOfColumns = layoutManager.getSpanCount();

        // accumulate the span sizes of the preceding items
        int spanIndex = 0;
        for (int index = 0; index < position; index++) {
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(index);
            spanIndex += spanSize;
            if (spanSize > 0) {
                spanIndex = spanIndex % numberOfColumns + spanSize - numberOfColumns + spanIndex;
            }
        }

        int column = spanIndex % numberOfColumns;

        // For spacing s and n columns, left is c*s/n and right is s-(c+1)*s/n. With s=12 and n=3,
        // column 1 gets left 4 and right 4, and column 0's right (8) plus column 1's left (4) add
        // up to the full 12.
        outRect.left = column * spacing / numberOfColumns;
        outRect.right = spacing - (column + 1) * spacing / numberOfColumns;

        if (spanIndex >= 0) {
            outRect.top = spacing;
        }
    }
}
