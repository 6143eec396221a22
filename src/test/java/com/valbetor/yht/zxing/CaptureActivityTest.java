/*
 * Runs the QR scanner flow end to end. Scanner() on the game activity starts CaptureActivity for a
 * result, and the test builds that activity from the started intent and acts on it. It then hands
 * the scanner's result back to the game activity. Each outcome is checked as a single code 9000
 * message to Unity: -1 for the exit button, or the decoded text.
 */
package com.valbetor.yht.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdevel.dgqzywm.AppTestBase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CaptureActivityTest extends AppTestBase {
    /**
     * The text after 9000| is the scan outcome, such as -1 or the decoded string.
     */
    private static final String SCAN = "PlatformMgr.OnRecvPlatformMsg:PLATFORM_CHANNEL_SDK|9000|";

    /**
     * The one-element array serves as an out parameter, so the caller keeps the request for
     * returnResult. Scanner() must answer true.
     */
    private CaptureActivity openScanner(ShadowActivity.IntentForResult[] request) {
        assertTrue(activity.Scanner());
        request[0] = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, request[0].intent).setup().get();
    }

    /**
     * Replays whatever result code and intent the scanner set as the game activity's activity
     * result.
     */
    private void returnResult(ShadowActivity.IntentForResult request, Activity scanner) {
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());
    }

    @Test
    public void exitButtonSendsMinusOne() {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        CaptureActivity scanner = openScanner(request);
        sent();
        // Pressing exit finishes the scanner, and its result reaches Unity as -1.
        scanner.findViewById(R.id.btn_exit).performClick();
        assertTrue(scanner.isFinishing());
        returnResult(request[0], scanner);
        assertEquals(Collections.singletonList(SCAN + "-1"), sent());
    }

    @Test
    public void cameraScanReachesUnityOnceAndOtherResultsNot() {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        openScanner(request);
        sent();
        // A result carrying SCAN_RESULT reaches Unity exactly once; a result for another request,
        // code 7, sends nothing.
        shadowOf(activity).receiveResult(request[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "gift-2024"));
        assertEquals(Collections.singletonList(SCAN + "gift-2024"), sent());
        Intent login = new Intent("login");
        activity.startActivityForResult(login, 7);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("uid", "u1"));
        assertEquals(Collections.emptyList(), sent());
    }

    @Test
    public void galleryPhotoIsDecoded() throws Exception {
        // A 300x300 code is drawn with set modules black and the rest white, then saved as a PNG
        // in the app's files folder.
        BitMatrix code = new QRCodeWriter().encode("gift-2024", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File photo = new File(activity.getFilesDir(), "code.png");
        ImageIO.write(image, "png", photo);

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        CaptureActivity scanner = openScanner(request);
        sent();
        // This button starts a gallery pick with PhotoUtils.GALLERY_REQUEST_CODE, answered below
        // with the saved file's URI.
        scanner.findViewById(R.id.btn_came).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(PhotoUtils.GALLERY_REQUEST_CODE, pick.requestCode);
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Finishing does not happen right after the result, so the test polls up to 100 × 50 ms,
        // about 5 s, before passing on the result.
        for (int wait = 0; wait < 100 && !scanner.isFinishing(); wait++) {
            Thread.sleep(50);
        }
        returnResult(request[0], scanner);
        assertEquals(Collections.singletonList(SCAN + "gift-2024"), sent());
    }
}
