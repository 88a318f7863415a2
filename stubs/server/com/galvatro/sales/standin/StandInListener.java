// Stand-in backend's start hook: a surefire RunListener that starts the stand-in once per test JVM, before any
// Robolectric sandbox exists (so the server's classes and state live outside the sandboxes), after warming up SunJSSE:
// once Robolectric puts Conscrypt first, SunJSSE's static init asks it for EC parameters and fails.
package com.galvatro.sales.standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import javax.net.ssl.SSLContext;

public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(null, null, null);
        ctx.createSSLEngine();
        StandIn.startOnce();
    }
}
