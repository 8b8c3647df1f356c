/*
 * A RecyclerView with only the constructor that layout inflation calls, so it is meant to be
 * declared in XML; it adds no behaviour.
 */
package uni.UNIF42D832.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The option list of activity_quiz_purple: a RecyclerView.
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
