package com.bridador.rch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.activity.EmployeeCertificateActivity;
import com.bridador.rch.activity.EmployeeCertificateEditActivity;
import com.bridador.rch.tools.CameraTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: a worker's resume jobs, driven through their screens against the stand-in server. */
public class ResumeJobsTest extends ServerTest {

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Taps the view that opens the picture menu and takes a photo with the camera or picks one
     * from the gallery, then crops it if the screen asks: what the device's apps would hand back.
     */
    private void choosePicture(Activity host, View opener, boolean camera) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // screens started before this one
        }
        opener.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (camera) {
            writePicture(new File(CameraTool.imgPathOri));
        } else {
            answer.setData(Uri.fromFile(writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"))));
        }
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        if (crop != null) {
            writePicture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
    }

    private File writePicture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(server.store().file("activity.png"));
        }
        return file;
    }

    /** The rows a screen's list shows once its reply has arrived. */
    private int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void certificateIsAddedWithItsPicture() throws IOException {
        signIn("13900000001", "1");
        EmployeeCertificateActivity list = start(EmployeeCertificateActivity.class, new Intent().putExtra("flag", false));
        list.findViewById(R.id.layout).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        EmployeeCertificateEditActivity edit = start(EmployeeCertificateEditActivity.class, add);
        ((EditText) edit.findViewById(R.id.name)).setText("安全员证");
        choosePicture(edit, edit.findViewById(R.id.upload), true);
        edit.findViewById(R.id.button).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(start(EmployeeCertificateActivity.class, new Intent().putExtra("flag", false)), R.id.recyclerview));
    }
}
