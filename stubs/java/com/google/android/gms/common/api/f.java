// Google Play services' GoogleApiClient: a plain stand-in for a device service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client that cannot reach Play services: connecting fails at once with SERVICE_MISSING, so it
 * is never connected.
 */
public class f {
    private final c failedListener;

    private f(c failedListener) {
        this.failedListener = failedListener;
    }

    // connect
    public void b() {
        failedListener.a(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    // isConnected
    public boolean d() {
        return false;
    }

    // disconnect
    public void c() {
    }

    // ConnectionCallbacks: a(hint) connected, a(cause) suspended.
    public interface b_2 {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    // OnConnectionFailedListener
    public interface c {
        void a(ConnectionResult result);
    }

    // Builder: a(...) adds callbacks, listener or an API; b() builds.
    public static class a_2 {
        private c failedListener;

        public a_2(Context context) {
        }

        public a_2 a(b_2 callbacks) {
            return this;
        }

        public a_2 a(c listener) {
            failedListener = listener;
            return this;
        }

        public a_2 a(Object api) {
            return this;
        }

        public f b() {
            return new f(failedListener);
        }
    }
}
