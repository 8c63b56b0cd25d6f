package com.dalvarel.gpul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** README's start: the app in its host, from the launcher to the main screen, which it prints. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        try {
            MainActivity main = Host.startApp(Host.launcher());
            System.out.println(Host.screen(main.getWindow().getDecorView()));
        } finally {
            StandInServer.stop();
        }
    }
}
