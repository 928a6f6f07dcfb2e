/*
 * Starts the app the way a launcher would. The launch intent comes from the package manager, so
 * the activity class is the one the manifest names, and Robolectric brings it up on the same phone
 * screen as the other tests. The test then checks that the editor has no photo, shows exactly six
 * buttons and holds an ad view, and it saves a picture of the whole window.
 */
package com.lorvebex.coffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.lorvebex.coffeemugframes.NonActivityFiles.TransferUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start: the launcher that the manifest names, brought up on a phone screen, with a
 * picture of the screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensTheEditorWithNoPhotoYet() throws Exception {
        TransferUtil.croppedBitmap = null; // as in a new process, whichever tests ran before
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorvebex.coffeemugframes");
        // The cast fails unless the manifest's launcher is PhotoEditingActivity; setup() takes it
        // from create through resume.
        PhotoEditingActivity editor = (PhotoEditingActivity) Robolectric
                .buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher).setup().get();
        Editing.idle();

        assertNull(editor.originalBitmap);
        ViewGroup buttons = editor.findViewById(R.id.buttons);
        String shown = "";
        // Each child of buttons must be a row ViewGroup and each child of a row a Button, or the
        // casts throw. A button counts only when it is shown and laid out wider than 0, and each
        // one is followed by a space.
        for (int row = 0; row < buttons.getChildCount(); row++) {
            ViewGroup group = (ViewGroup) buttons.getChildAt(row);
            for (int i = 0; i < group.getChildCount(); i++) {
                Button button = (Button) group.getChildAt(i);
                if (button.isShown() && button.getWidth() > 0) {
                    shown += button.getText() + " ";
                }
            }
        }
        assertEquals("Gallery Camera Frames Effects Text Stickers ", shown);
        ViewGroup adViewContainer = editor.findViewById(R.id.adViewContainer);
        assertTrue(adViewContainer.getChildAt(0) instanceof AdView);

        Bitmap picture = Editing.drawn(editor.getWindow().getDecorView());
        // FileOutputStream throws if the target folder is missing; PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
