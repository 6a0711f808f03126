// Stand-in for the desugar runtime's ThrowableExtension: a small working replacement written from its callers.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
