/*
 * Bundles unrelated callback roles into one class whose methods each cast the shared `target`
 * field to the type they need, so each constructor must be paired with the methods it was built
 * for. The video path fetches a URL over HTTP and returns it unchanged for non-HTML content, or
 * turns a Drive scan-warning page into a direct download link. Other members read big-endian
 * shorts and byte ranges from a stream, skip bytes, copy a stream to a file with a pooled buffer,
 * forward menu events, and handle a payment call's response. `j` and `k` choose what they build by
 * switching on `kind`.
 */
package app.drive;

import A6.W_2;
import A6.Y_2;

import B0.i;

import E0.p0_2;

import F.s_2;

import K0.K_2;

import K2.j_2;

import V1.F_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.z_2;
import androidx.lifecycle.J;
import androidx.lifecycle.M_2;
import androidx.lifecycle.O_2;

import b6.B_2;
import b6.E_2;
import b6.u_2;
import b6.v_2;

import com.belberex.app.models.PayResponse;
import com.belberex.app.payment.PayActivity;

import f6.n_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import l2.p_2;

import m.k_2;
import m.m_2;
import m.o_2;
import m.y_2;

import n.I0_2;
import n.a0_2;
import n.h1_2;
import n.s1_2;

import p2.q;
import p2.r_2;

import s2.l_2;

import u0.w_2;
import helpers.AppUtils;

public class DriveVideoHelper implements O_2, F2.a_2, I0_2, y_2, k_2, a0_2, A6.h_2, r_2, j2.b_2, l_2, w4.d_2 {
    /**
     * Set once per instance; `j` and `k` switch on it, and the int-only constructor uses it to
     * choose what `target` holds.
     */
    public final int kind;
    /**
     * Typed as Object because every method casts it differently; a mismatched pairing throws
     * ClassCastException, or hits a null when `target` was never set.
     */
    public Object target;

    public DriveVideoHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The card view argument is ignored; only the text view is stored, with kind 0.
     */
    public DriveVideoHelper(CardView view, TextView target) {
        this.kind = 0;
        this.target = target;
    }

    public static DriveVideoHelper bind(View view) {
        // An empty string means the required child was found; otherwise the resource name is
        // looked up only so the exception message can name it.
        String missingId = m6.g_2.h(view, 2131362267) != null ? "" : view.getResources().getResourceName(2131362267);
        if (missingId.isEmpty()) {
            // The root must be a LinearLayout or the cast throws; the located child is not kept.
            return new DriveVideoHelper(1, (LinearLayout) view);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

    }

    /**
     * Fetches the given URL. Non-HTML content returns the URL unchanged; for a Google Drive
     * virus scan warning page the direct download link is extracted from the page.
     */
    public static String resolveVideoUrl(DriveVideoHelper client, String videoUrl) {
        try {
            Log.d("VideoHelper", "Getting video URL from: " + videoUrl);

            s_2 http_request = new s_2();
            http_request.B(videoUrl);
            http_request.s("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");

            Y_2 request = new Y_2(http_request);
            // `client.target` is cast to `v_2`, so the helper passed in must be one whose target
            // has that type, as the kind 8 constructor builds.
            B_2 response = new n_2((v_2) client.target, request).d();

            // On an unsuccessful response the response is closed before returning null, so no
            // connection is left open.
            if (!response.z) {
                Log.e("VideoHelper", "Request failed: " + response.n);
                response.close();
                return null;
            }

            // Check if it's HTML or video
            String contentType = response.p.b("Content-Type");
            // A missing Content-Type is treated as empty, which counts as non-HTML, so the URL is
            // returned unchanged; for example "video/mp4" returns `videoUrl`, while "text/html;
            // charset=utf-8" goes on to parsing.
            if (contentType == null)
                contentType = "";

            if (!contentType.contains("text/html")) {
                // It's a direct video URL
                response.close();
                return videoUrl;
            }

            // Parse HTML response
            E_2 body = response.q;

            String html;
            // try-with-resources closes the body source even if reading the text throws.
            try (s6.f source = body.k()) {
                html = source.S(c6.g_2.f(source, F_2.e(body.f())));
            }
            String resultUrl;
            // The response is closed only after the body text has been read out.
            response.close();
            // Only a page containing this exact phrase is parsed; any other HTML page yields null.
            if (html.contains("Google Drive can't scan this file")) {
                // Extract form data from the virus scan warning page
                resultUrl = extractDownloadLink(html);
            } else {
                Log.e("VideoHelper", "Got unexpected webpage");

                resultUrl = null;
            }

            return resultUrl;
        } catch (Exception e) {
            // Every failure, including a failed cast of `client.target`, collapses to null, so
            // callers have a single failure value to check.
            Log.e("VideoHelper", "Error processing URL", e);
            return null;
        }
    }

    /**
     * Parses the HTML, takes the first element matching the id "download-form", and reads the
     * values of four named inputs from it.
     */
    public static String extractDownloadLink(String html) {
        try {
            Log.d("VideoHelper", "Extracting download link from virus scan page");
            x6.g_2 doc = F_2.C(html);
            v6.g_2.w("download-form");
            z6.h_2 byId = new z6.h_2(8, "download-form", false);
            x6.l_2 form = (x6.l_2) w_2.g(com.bumptech.glide.e_2.r(doc, x6.l_2.class)
                    .filter(new z6.f(byId, doc, 1)).findFirst());

            if (form == null) {
                Log.e("VideoHelper", "Could not find download form");
                return null;
            }

            // Get form parameters
            String fileId = form.V("input[name=id]").l();
            String export = form.V("input[name=export]").l();
            String confirm = form.V("input[name=confirm]").l();
            String uuid = form.V("input[name=uuid]").l();

            // Construct the final download URL
            if (!fileId.isEmpty()) {
                // Values are concatenated without URL encoding; with id=abc, export=download,
                // confirm=t and uuid=u1 the result ends in
                // "?id=abc&export=download&confirm=t&uuid=u1".
                String downloadUrl = "https://drive.usercontent.google.com/download" +
                        "?id=" + fileId +
                        "&export=" + export +
                        "&confirm=" + confirm +
                        "&uuid=" + uuid;

                Log.d("VideoHelper", "Final download URL: " + downloadUrl);
                return downloadUrl;
            } else {
                // Only the id is checked, so empty export, confirm or uuid values still produce a
                // URL.
                Log.e("VideoHelper", "Could not get file ID from form");
                return null;
            }
        } catch (Exception e) {
            Log.e("VideoHelper", "Error extracting download link", e);
            return null;
        }

    }

    @Override
    public void a(int value) {
    }

    @Override
    public void b(m_2 menu, boolean closeAll) {
        if (menu instanceof m.F_2) {
            ((m.F_2) menu).J.k().c(false);
        }
        // The event is passed on to the host's callback only when one is set.
        y_2 callback = ((n.k_2) this.target).o;
        if (callback != null) {
            callback.b(menu, closeAll);
        }
    }

    @Override
    public Object c(t4.e_2 source, Object value, Object operation) {
        z4.m_2 item = (z4.m_2) value;
        // The target's `f(source)` result and the cast value are handed to `operation.b`, whose
        // result is returned as is.
        return ((t4.a_2) operation).b(((t4.e_2) this.target).f(source), item);
    }

    @Override
    public M_2 d(Class modelClass) {
        // This overload always throws; models are created through `q`, which receives the creation
        // extras.
        throw new UnsupportedOperationException(
                "Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public void e(m_2 menu, o_2 item) {
        m.f nextInfo;
        m.g_2 popup = (m.g_2) this.target;
        // The null token clears every pending callback on the popup's handler before a new one is
        // scheduled.
        popup.p.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.r;
        int size = arrayList.size();
        int index = 0;
        // Linear search for the entry whose `b` is this menu; when none matches the index becomes
        // -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((m.f) arrayList.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        int next = index + 1;
        // The entry after the match, or null when the matched menu is the last one.
        if (next < arrayList.size()) {
            nextInfo = (m.f) arrayList.get(next);
        } else {
            nextInfo = null;
        }
        // The menu is passed as the token so that `n` can cancel exactly this post; it runs 200 ms
        // after the current uptime.
        popup.p.postAtTime(new m.e_2(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public boolean f(m_2 menu, MenuItem menuItem) {
        n.n_2 listener = ((ActionMenuView) this.target).J;
        if (listener != null) {
            // Returns true as soon as any entry's `a.o()` is true; false when there is no listener
            // or no entry matches.
            for (z_2 entry : (CopyOnWriteArrayList<z_2>) ((h1_2) listener).k.Q_3.m) {
                if (entry.a.o()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public short g() throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // `read` yields 0–255 or -1; end of stream throws instead of returning a sentinel.
        int read = inputStream.read();
        if (read != -1) {
            return (short) read;
        }
        throw new s2.k_2();
    }

    @Override
    public int h() throws IOException {
        // Java evaluates left to right, so the first byte becomes the high half: bytes 0x01, 0x02
        // give 0x0102 = 258.
        return (g() << 8) | g();
    }

    @Override
    public int i(int length, byte[] buffer) throws IOException {
        int read = 0;
        int total = 0;
        // Partial reads add up until `length` bytes are filled or end of stream; reads of 6 and
        // then 4 for length 10 return 10.
        while (total < length && (read = ((InputStream) this.target).read(buffer, total, length - total)) != -1) {
            total += read;
        }
        // Throws only when nothing was read before end of stream; a short read at the end returns
        // a count below `length`, and length 0 returns 0 without reading.
        if (total == 0 && read == -1) {
            throw new s2.k_2();
        }
        return total;
    }

    @Override
    public Object j() {
        switch (this.kind) {
            case 6 -> {
                // Kind 6 expects `target` to be a `p0_2`; every other kind casts it to `s1_2`.
                p0_2 source = (p0_2) this.target;
                return new l2.h_2((E2.h_2) source.m, (w1.g_2) source.n_3);
            }
            default -> {
                s1_2 parts = (s1_2) this.target;
                return new p_2((o2.e_2) parts.k,
                        (o2.e_2) parts.l, (o2.e_2) parts.m, (o2.e_2) parts.n, (l2.l_2) parts.o, (l2.l_2) parts.p,
                        (w1.g_2) parts.q);
            }
        }
    }

    @Override
    public q k(p2.w_2 factories) {
        switch (this.kind) {
            case 18:
                return new p2.c_2(1, (p2.z_2) this.target);
            default:
                // Any kind other than 18 expects `target` to be another helper, as the kind 21
                // constructor stores.
                return new q2.a_2((DriveVideoHelper) this.target);
        }
    }

    @Override
    public void l(A6.e_2 call, W_2 response) {
        PayActivity activity = (PayActivity) this.target;
        // Both a successful status and a non-null body are required; otherwise a generic toast is
        // shown and the progress dialog is hidden.
        if (response.a.z && response.b != null) {
            PayResponse payResponse = (PayResponse) response.b;
            if (!payResponse.getSuccess()) {
                AppUtils.showToast(activity, payResponse.getMessage());
                activity.showProgressDialog(false);
                return;
            }
            if (true == payResponse.getSuccess()) {
                // On success the "date_checks" session entry is removed, and 5000 ms later a
                // runnable built with this helper runs on the main thread; the progress dialog is
                // left showing here.
                activity.getSharedPreferences("Session", 0).edit().remove("date_checks").apply();
                new Handler(Looper.getMainLooper()).postDelayed(new i(24, this), 5000L);
            }
            return;
        }
        AppUtils.showToast(activity, "Something went wrong");
        activity.showProgressDialog(false);
    }

    @Override
    public void m(int value) {
    }

    @Override
    public void n(m_2 menu, MenuItem menuItem) {
        ((m.g_2) this.target).p.removeCallbacksAndMessages(menu);
    }

    @Override
    public void o(m_2 menu) {
        h1_2 presenter = ((ActionMenuView) this.target).E;
        if (presenter != null) {
            presenter.o(menu);
        }
    }

    @Override
    public boolean p(Object bytes, File file, j2.h_2 options) {
        InputStream data = (InputStream) bytes;
        m2.f arrayPool = (m2.f) target;
        boolean success = false;
        // A 65536-byte buffer is borrowed from the pool and returned in `finally` on every path.
        byte[] buffer = (byte[]) arrayPool.e(65536, byte[].class);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            while (true) {
                int length = data.read(buffer);
                if (length != -1) {
                    fos.write(buffer, 0, length);
                } else {
                    fos.close();
                    // `success` is set only after end of input is reached without an IOException.
                    success = true;
                    break;
                }
            }
        } catch (IOException e) {
            // A write failure is logged only when debug logging is enabled, and the method returns
            // false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing again here covers the exception path; after success the stream has already
            // been closed once.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                }
            }
            arrayPool.i(buffer);
        }
        return success;
    }

    @Override
    public M_2 q(Class modelClass, j0.b_2 extras) {
        J viewModel = null;
        // `target` must be the array stored by the array constructor; the loop does not break, any
        // matching class yields a new `J`, and no match throws.
        for (j0.c_2 modelSpec : (j0.c_2[]) target) {
            if (modelSpec.a.equals(modelClass)) {
                viewModel = new J();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }

    @Override
    public long skip(long byteCount) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // A negative count returns 0 without touching the stream.
        if (byteCount < 0) {
            return 0L;
        }
        long remaining = byteCount;
        while (remaining > 0) {
            long skip = inputStream.skip(remaining);
            // When `skip` makes no progress, one byte is read to tell end of stream apart from a
            // stall; a byte read counts as one skipped.
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skip = 1;
            }
            remaining -= skip;
        }
        // Returns the bytes actually skipped: asking for 100 with 40 left returns 40.
        return byteCount - remaining;
    }

    public void updateIndex(int index, boolean apply) {
        C3.c_2 counter = (C3.c_2) this.target;
        // The counter changes only when `apply` is true.
        if (apply) {
            counter.a(index);
        }
    }

    public DriveVideoHelper(int kind) {
        this.kind = kind;

        switch (this.kind) {
            case 8:
                this.target = new v_2(new u_2());
                break;
            case 18:
                this.target = new p2.z_2(7);
                break;
            case 19:
                this.target = new p2.n_2(500L);
                break;
            case 21:
                // Kind 21 nests a kind 19 helper, which is the helper that the default branch of
                // `k` expects.
                this.target = new DriveVideoHelper(19);
                break;
            default:
                // Every other kind, including 0 and 1, gets a `C3.c_2` built with 4.
                this.target = new C3.c_2(4);

        }
    }

    @Override
    public boolean u(m_2 menu) {
        n.k_2 host = (n.k_2) this.target;
        // The host's own menu `m` is declined; for any other menu, `K.k` is recorded in `host.I`
        // before the callback decides.
        if (menu == host.m) {
            return false;
        }
        host.I = ((m.F_2) menu).K.k;
        y_2 callback = host.o;
        if (callback != null) {
            return callback.u(menu);
        }
        return false;
    }

    public void onAudioSinkError(Exception error) {
        o0.a_2.h("MediaCodecAudioRenderer", "Audio sink error", error);
        K_2 eventDispatcher = ((u0.J) this.target).T0;
        Handler handler = eventDispatcher.b;
        // Without a handler the error is only logged and is not dispatched.
        if (handler != null) {
            handler.post(new u0.p_2(eventDispatcher, error, 8));
        }

    }

    public DriveVideoHelper(Context context) {
        this.kind = 14;
        j_2 instance = new j_2(context, 4);

        this.target = instance;
    }

    public DriveVideoHelper(j0.c_2[] initializers) {
        this.kind = 2;
        // The array is checked under the name "initializers" before it becomes the target that `q`
        // scans.
        J5.h_2.e(initializers, "initializers");
        this.target = initializers;
    }

    public DriveVideoHelper(int kind, boolean flag) {
        // `flag` is unused and `target` stays null, so any method that uses `target` will hit a
        // null.
        this.kind = kind;
    }

    @Override
    public void y(A6.e_2 call, Throwable error) {
        // A failed call gets the same toast and hidden dialog as an unsuccessful response in `l`.
        AppUtils.showToast((PayActivity) this.target, "Something went wrong");
        ((PayActivity) this.target).showProgressDialog(false);
    }
}
