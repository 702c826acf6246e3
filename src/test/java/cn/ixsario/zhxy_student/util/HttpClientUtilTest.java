/*
 * Tests HttpClientUtil's rewriting of URLs to the test server and its failure callback, plus
 * LoginActivity's phone number check. The rewriting depends on the system property "zhxy.server",
 * which holds App.server()'s origin.
 */
package cn.ixsario.zhxy_student.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.ixsario.zhxy_student.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilTest {

    @Test
    public void settingPointsEveryUrlAtTheServerKeepingPathAndQuery() throws Exception {
        String origin = App.server().origin();
        // Scheme, host and port are replaced by the origin, while "/zhyun_app/app/a.html?x=1" is
        // kept.
        assertEquals(origin + "/zhyun_app/app/a.html?x=1", HttpClientUtil.serverUrl("https://host.example:8443/zhyun_app/app/a.html?x=1"));
        // With the property cleared, a URL comes back unchanged. The finally block puts the
        // property back for later tests.
        System.clearProperty("zhxy.server");
        try {
            assertEquals("http://host.example/a.html", HttpClientUtil.serverUrl("http://host.example/a.html"));
        } finally {
            System.setProperty("zhxy.server", origin);
        }
    }

    @Test
    public void failureGivesNullOnTheMainThread() throws Exception {
        App.server();
        // got[0] starts as "unset", so assertNull proves the callback really passed null. A
        // non-null got[1] shows the callback has run.
        final Object[] got = {"unset", null};
        new HttpClientUtil(result -> {
            got[0] = result;
            got[1] = Thread.currentThread();
        }).postRequest("http://host.example/zhyun_app/app/noSuchPath.html", new HashMap<String, String>());
        App.until(() -> got[1] != null);
        assertNull(got[0]);
        // The callback runs on the main looper's thread.
        assertEquals(android.os.Looper.getMainLooper().getThread(), got[1]);
    }

    @Test
    public void loginPatternTakesElevenDigitsStartingWith13578() {
        assertTrue(cn.ixsario.zhxy_student.ui.activity.LoginActivity.isMobileNO("15912345678"));
        // Rejected inputs, in order: ten digits, twelve digits, a second digit of 2, a letter, and
        // empty.
        for (String bad : new String[] {"1591234567", "159123456789", "12912345678", "1591234567a", ""}) {
            assertTrue(bad, !cn.ixsario.zhxy_student.ui.activity.LoginActivity.isMobileNO(bad));
        }
    }
}
