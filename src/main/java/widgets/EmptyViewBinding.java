/* Binding of the empty-state include: root is the include itself. */
package widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.belberex.app.R;

public final class EmptyViewBinding {

    public final LinearLayout root;

    public EmptyViewBinding(LinearLayout root) {
        this.root = root;
    }

    public static EmptyViewBinding bind(View view) {
        // An empty missingId means the child view was found. Otherwise the resource name of the
        // missing ID goes into the exception message.
        String missingId = ViewBindings.findChildViewById(view, R.id.empty_view) != null ? "" : view.getResources().getResourceName(R.id.empty_view);
        if (missingId.isEmpty()) {
            return new EmptyViewBinding((LinearLayout) view);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

    }
}
