/*
 * Checks that Parse, set up by the application when the runner creates it, queries the local
 * server. ParseRoutes serves a "fscom_Apps" class, and the test expects "Scores Live" among the
 * appName values it returns.
 */
package com.renrovo.ott.solution.android;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import localserver.ParseRoutes;

import static org.junit.Assert.assertTrue;

/**
 * The application's set-up, with the real FoxApplication created after the server is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static LocalServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = LocalServer.start();
        ParseRoutes.install(sServer);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void parseTalksToTheServerOfTheSetting() throws ParseException {
        List<String> names = new ArrayList<>();
        // find() queries the server synchronously; the collected names go into the failure message
        // so a mismatch shows what came back.
        for (ParseObject app : ParseQuery.getQuery("fscom_Apps").find()) {
            names.add(app.getString("appName"));
        }

        assertTrue(names.toString(), names.contains("Scores Live"));
    }
}
