/*
 * View binding shared by the sign-in and subscription screens, chosen by kind: Login's form
 * (kind 12: phone input, support, sign-up and submit texts), the subscription packages screen
 * (kind 13: first package, header, second and third packages) and the header include that
 * bind() returns (title text and back icon).
 */
package bindings;

import android.view.View;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PayItemBinding {

    public final View root;
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;
    public final int kind;
    /** Login's phone input (its firstView), under the name LoginClickListener reads. */
    public final Object phone;

    public PayItemBinding(View root, Object firstView, Object secondView, Object thirdView, Object fourthView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.kind = kind;
        this.phone = firstView;
    }

    /** Binds an included header: firstView is its title, thirdView its back icon. */
    public static PayItemBinding bind(View header) {
        return new PayItemBinding(header, ViewBindings.findChildViewById(header, R.id.toolbarTitle), header,
                ViewBindings.findChildViewById(header, R.id.toolbarIcon), null, 0);
    }
}
