/*
 * Gives each RecyclerView item left and right offsets so that neighbours sit spacing apart and the
 * outer edges get none. In a grid the column is the span index; otherwise every item counts as its
 * own column.
 */
package uni.UNIF42D832.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uni.UNIF42D832.utils.PxUtils;

/**
 * Spacing between the columns of a grid (or the items of a row), none on the outer edges: with two
 * columns the left item gives spacing/2 on its right and the right item spacing/2 on its left.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public HorizontalItemDecoration(int spacing, Context context) {
        // spacing is given in dp and kept in pixels.
        this.spacing = PxUtils.dpToPx(context, spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column;
        int columns;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else {
            columns = parent.getAdapter().getItemCount();
            column = parent.getChildAdapterPosition(view);
        }
        // Column c of n takes c/n of the spacing on its left and the rest of its share on its
        // right, so every gap between two neighbours is the whole spacing.
        outRect.left = column * spacing / columns;
        // For example, 10 px over 3 columns gives lefts of 0, 3 and 6 and rights of 7, 4 and 0, so
        // both gaps are 10 even after integer division.
        outRect.right = spacing - (column + 1) * spacing / columns;
    }
}
