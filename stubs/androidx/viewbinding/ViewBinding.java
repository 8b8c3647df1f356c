// Stand-in for androidx.viewbinding (the view-binding runtime of the Android build tools, not
// served here): the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
