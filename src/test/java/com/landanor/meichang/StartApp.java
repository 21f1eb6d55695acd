package com.landanor.meichang;

import android.app.Activity;
import android.content.Intent;

import com.landanor.meichang.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the stand-in servers, then the app as Android starts it: the launcher
 * activity, the clock moved on, each activity one starts launched in turn. It writes the screen it
 * comes to as target/screen.png and prints its texts. No taps. -Dstart.laterRun=true starts it as a
 * later run, with the first-run flag cleared as the guide's last page leaves it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.laterRun")) SharedPreferencesUtils.setIsAppFirstIn(Screens.app(), false);
        Intent launcher = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        Activity screen = Screens.launch(launcher);
        Screens.settle(2000);
        for (Activity next = Screens.next(screen); next != null; next = Screens.next(screen)) {
            screen = next;
            Screens.settle(3000);
        }
        Screens.savePng(screen, new File("target/screen.png"));
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) System.out.println("  " + text);
    }
}
