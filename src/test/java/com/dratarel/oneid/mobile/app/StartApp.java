package com.dratarel.oneid.mobile.app;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;

/**
 * Starts the program: the backend stand-in on its configured port, then the app under
 * Robolectric (see README, "How to start"). Prints the activity showing and its texts and saves
 * the screen to target/start-screen.png.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        java.util.Properties settings = BackendServer.loadSettings();
        BackendServer backend = new BackendServer(settings);
        backend.start(Integer.parseInt(settings.getProperty("port")));
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            AppHost host = new AppHost();
            host.start();
            System.out.println("Showing: " + host.current().getClass().getName());
            host.texts().forEach(text -> System.out.println("  " + text));
            File png = new File("target/start-screen.png");
            host.savePng(png);
            System.out.println("Screen saved to " + png);
        }
    }
}
