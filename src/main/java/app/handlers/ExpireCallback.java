/*
 * Retrofit callback for the expiry check that SubscriptionCallback queues once the subscription
 * end date has passed. When the HTTP response succeeds and its body reports success true, it
 * copies the data's status, day and amount into the session store through AppUtils.saveSession.
 * Every other outcome leaves the session unchanged and shows nothing, and so does a transport
 * failure.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.BaseActivity;
import com.belberex.app.models.ExpireResponse;
import helpers.AppUtils;

public final class ExpireCallback implements Callback<ExpireResponse> {

    public final BaseActivity context;

    public ExpireCallback(BaseActivity context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Call<ExpireResponse> call, Response<ExpireResponse> response) {
        if (response.isSuccessful()) {
            ExpireResponse expireResponse = (ExpireResponse) response.body();
            if (expireResponse != null) {

                Boolean status = expireResponse.getSuccess();
                String message = expireResponse.getMessage();

                if (status != null) {
                    // A success of false falls through silently, and only true triggers the
                    // session writes.
                    if (true == status) {

                        ExpireResponse.ExpireModel expireModel = expireResponse.getData();
                        final String statusInfo = expireModel.getStatus();
                        // String.valueOf turns the model's day and amount into the text form that
                        // the session store is given.
                        final String day = String.valueOf(expireModel.getDay());
                        final String amount = String.valueOf(expireModel.getAmount());

                        AppUtils.saveSession(context,"status",statusInfo);
                        AppUtils.saveSession(context,"amount",amount);
                        AppUtils.saveSession(context,"day",day);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<ExpireResponse> call, Throwable t) {

    }
}
