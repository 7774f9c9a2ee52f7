/*
 * Walks from the role choice to the scanner and then fakes a scan result. Shared connection
 * singletons are reset first. Then the choice screen's clicks produce the Intent that builds the
 * capture activity. A decode result is fed through ScanDecodeCallback under the view's own session
 * id. The test passes when a progress dialog with the waiting text is showing.
 */
package com.tencent.transfer.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.qbar.QBar;
import com.tencent.transfer.R;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.services.engine.TransferJobTest;
import com.tencent.transfer.ui.ChooseActivity;
import com.tencent.transfer.ui.CodeCaptureActivity;
import com.tencent.transfer.wifi.ConnectionControllerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The new phone's scan screen, opened from the role choice: a decoded QR text starts the connect step. */
@RunWith(RobolectricTestRunner.class)
public class CodeCaptureScreenTest {

    @Test
    public void decodedCodeStartsConnect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Everything granted and the location notice already seen: the scanner opens at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_SMS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SensitiveInformationHelper.markAcknowledged(3);
        // A connect manager or Wi-Fi controller an earlier test left started would reject the
        // code at once: start from new ones, not yet running, as a freshly opened app has.
        ApConnectManager.getInstance().release();
        TransferJobTest.reset(ConnectionControllerFactory.class, "controller");

        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // Picking the new phone opens a dialog. Its Android button is the choice that leads to the
        // scanner Intent checked next.
        choose.findViewById(R.id.new_phone_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.android).performClick();
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(CodeCaptureActivity.class.getName(), open.getComponent().getClassName());

        CodeCaptureActivity activity = Robolectric.buildActivity(CodeCaptureActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_code_capture_id).getVisibility());
        ScanCodeView view = activity.findViewById(R.id.viewfinder_view);
        // A nonzero decodeSessionId means a decode session was started. The fake result below is
        // sent under this same id.
        assertTrue(view.decodeSessionId != 0);

        // The result text has the ssid and key form of the QR strings used in these tests, with an
        // empty key. It is marked as a QR code.
        new ScanDecodeCallback(view).onDecodeResult(view.decodeSessionId, Collections.singletonList(
                new QBar.QBarResult("ssid=Transfer-1;key=", QBar.FORMAT_QR_CODE, "QR_CODE", null)));
        // Lets UI work queued by the callback run before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must now be a ProgressDialog; any other kind fails this cast.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A showing dialog with the waiting text means the connect step was entered and is still
        // under way.
        assertTrue(progress.isShowing());
        assertEquals(app.getString(R.string.codecapture_scan_waiting),
                ((TextView) progress.findViewById(R.id.loading_text)).getText().toString());
    }
}
