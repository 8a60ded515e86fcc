/* Binding of the empty-state include (moved from app.drive.DriveVideoHelper.bind): target is its root. */
package widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.belberex.app.R;

public final class EmptyViewBinding {

    public final LinearLayout target;

    public EmptyViewBinding(LinearLayout target) {
        this.target = target;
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
