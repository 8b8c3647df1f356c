/*
 * Adds vertical gaps between RecyclerView items, converting a dp spacing to pixels once. Each
 * adjacent pair gets half the spacing from each side, and the list ends get no outer gap.
 */
package uni.UNIF42D832.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public VerticalItemDecoration(int spacing, Context context) {
        this.spacing = dpToPx(spacing,context);
    }

    public int dpToPx(float dpValue, Context context) {// 根据手机分辨率从dp转成px
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel; for
        // example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With a single item, index 0 is also the last index, so only the first branch runs.
            // An odd spacing loses a pixel: 15 gives gaps of 7 + 7.
            int index = parent.getChildAdapterPosition(view);
              int lastIndex = parent.getAdapter().getItemCount() - 1;
              if(index == 0){
                  outRect.top = 0;
                  outRect.bottom = spacing/2;
              }
            else if(index == lastIndex){
                  outRect.top = spacing/2;
                  outRect.bottom = 0;
              }
              else{
                  outRect.top = spacing/2;
                  outRect.bottom = spacing/2;
              }
    }
}
