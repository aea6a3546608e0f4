/*
 * Drives BasicInformationActivity and the UpdateInformation editors it opens. Each intent goes
 * through a Parcel, so each side gets a rebuilt copy, and each editor's result goes back through
 * receiveResult, as between real screens. The tests check the values shown after each edit, the
 * server's fields after completion, and the same values on a freshly opened screen. A third test
 * follows the gallery and camera photo choices through cropping to the upload.
 */
package com.lordeza.profile.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordeza.ServerTestBase;
import com.lordeza.counselor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

public class ProfileTest extends ServerTestBase {

    /** The device's media scanner, which a camera intent's file output passes; it keeps the file Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers with a bundle whose EXTRA_STREAM is a file Uri for the given path; the other
         * members give empty answers.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private BasicInformationActivity open() throws Exception {
        // A filled name field means the profile from the server has arrived.
        final BasicInformationActivity a = Robolectric.setupActivity(BasicInformationActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.name_et).length() > 0;
            }
        });
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(Activity a) {
        // Joins the five shown fields with "|", so one equality check covers all of them.
        return text(a, R.id.name_et) + "|" + text(a, R.id.gender_tv) + "|" + text(a, R.id.exprience_tv) + "|"
                + text(a, R.id.country_tv) + "|" + text(a, R.id.slogan_tv);
    }

    /** Clicks the row and starts UpdateInformation with the intent it started, as Android would. */
    private static UpdateInformation edit(BasicInformationActivity basic, int row) {
        basic.findViewById(row).performClick();
        Intent started = shadowOf(basic).getNextStartedActivity();
        // getNextStartedActivity gives null if the row started nothing, and parcelled passes that
        // null on.
        return Robolectric.buildActivity(UpdateInformation.class, parcelled(started)).setup().get();
    }

    /** The intent as the other side gets it: through a Parcel, so the Person is a copy. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start before reading; without this, createFromParcel would begin reading
        // at the end of the written data.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    /** Hands the finished editor's result back to the screen that started it. */
    private static void back(BasicInformationActivity basic, UpdateInformation editor) {
        // The editor must have finished, whether through save, back or an item pick, before its
        // result code and intent are handed back.
        assertTrue(editor.isFinishing());
        shadowOf(basic).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                parcelled(shadowOf(editor).getResultIntent()));
    }

    @Test
    public void editsEachFieldSavesAndReopens() throws Exception {
        BasicInformationActivity basic = open();
        // Starting values as the stub server gives them, in the order name, gender, experience,
        // country, slogan.
        assertEquals("Grace Miller|\u5973|6 years|United States|Find the school that fits you", shown(basic));

        UpdateInformation gender = edit(basic, R.id.gender_ll);
        RadioGroup rg = (RadioGroup) gender.findViewById(R.id.rg_gender);
        // The editor opens with the current gender checked.
        assertEquals(R.id.rb_female, rg.getCheckedRadioButtonId());
        rg.check(R.id.rb_male);
        gender.findViewById(R.id.tv_save).performClick();
        back(basic, gender);

        UpdateInformation experience = edit(basic, R.id.exprience_ll);
        EditText et = (EditText) experience.findViewById(R.id.et_value);
        assertEquals("6 years", et.getText().toString());
        et.setText("8 years");
        experience.findViewById(R.id.tv_save).performClick();
        back(basic, experience);

        final UpdateInformation country = edit(basic, R.id.country_ll);
        final ListView lv = (ListView) country.findViewById(R.id.lv_country);
        // The country list loads after the editor opens, so the test waits until all five entries
        // are there.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getCount() == 5;
            }
        });
        assertEquals("Canada", lv.getItemAtPosition(2));
        // Picking an entry finishes the editor with that country; no save tap is needed.
        lv.performItemClick(null, 2, 2);
        back(basic, country);

        UpdateInformation slogan = edit(basic, R.id.slogan_ll);
        ((EditText) slogan.findViewById(R.id.et_value)).setText("Aim high");
        // Leaving with back keeps the old slogan even though text was typed.
        slogan.findViewById(R.id.back).performClick();
        back(basic, slogan);
        assertEquals("Find the school that fits you", text(basic, R.id.slogan_tv));
        slogan = edit(basic, R.id.slogan_ll);
        ((EditText) slogan.findViewById(R.id.et_value)).setText("Aim high");
        slogan.findViewById(R.id.tv_save).performClick();
        back(basic, slogan);
        assertEquals("Grace Miller|\u7537|8 years|Canada|Aim high", shown(basic));

        basic.findViewById(R.id.completed_btn).performClick();
        final BasicInformationActivity saved = basic;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saved.isFinishing();
            }
        });
        assertEquals("Your information was saved", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // After completion the server holds "1" for the gender chosen, the new experience, 3
            // for the country picked, and the new slogan.
            assertEquals("[1, 8 years, 3, Aim high]", "[" + server.gender + ", " + server.experience + ", "
                    + server.countryId + ", " + server.slogan + "]");
        }
        // A freshly opened screen reloads from the server and shows the saved values.
        assertEquals("Grace Miller|\u7537|8 years|Canada|Aim high", shown(open()));
    }

    @Test
    public void tapsBeforeTheProfileCameAndAProfileWithoutGender() throws Exception {
        synchronized (server) {  // the server answers nothing while the test holds it
            server.gender = null;
            // This tap on completion comes before any profile has arrived.
            Robolectric.setupActivity(BasicInformationActivity.class).findViewById(R.id.completed_btn).performClick();
        }
        BasicInformationActivity basic = open();
        UpdateInformation slogan = edit(basic, R.id.slogan_ll);
        slogan.findViewById(R.id.tv_save).performClick();
        back(basic, slogan);
        // With no gender on the server, the screen shows the same gender text that the first test
        // shows with rb_female checked.
        assertEquals("\u5973", text(basic, R.id.gender_tv));
    }

    @Test
    public void cameraOrGalleryPhotoIsCroppedShownAndUploaded() throws Exception {
        // Registers MediaScanner under the "media" authority, the same authority as the gallery
        // Uri picked below.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        final BasicInformationActivity basic = open();
        final ImageView photo = (ImageView) basic.findViewById(R.id.photo_iv);
        // Waits for the first photo so the red pixel check later can only pass on the new one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photo.getDrawable() != null;
            }
        });

        basic.findViewById(R.id.photo_rl).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the choice dialog is the gallery; the camera is item 0 below.
        shadowOf(choice).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(169, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked image opens the crop step with request code 170 on that Uri.
        shadowOf(basic).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(170, crop.requestCode);
        assertEquals(picked, crop.intent.getData());

        basic.findViewById(R.id.photo_rl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(168, camera.requestCode);
        // The camera returns no data, so the crop must take its input from the EXTRA_OUTPUT the
        // camera intent named.
        shadowOf(basic).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadowOf(basic).getNextStartedActivityForResult();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());

        // The crop app writes its picture to the output the app named.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A red 8 by 8 bitmap makes the pixel at (4, 4) a clear sign that the cropped picture is
        // the one shown.
        red.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream file = new FileOutputStream(new File(out.getPath()));
        file.write(png.toByteArray());
        file.close();
        // Saved so the wait can tell when the upload has replaced the server's icon name.
        final String oldIcon = server.userIcon;
        shadowOf(basic).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Both must hold: the server has a new icon name and the image view shows the red picture.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server) {
                    return !server.userIcon.equals(oldIcon) && ((BitmapDrawable) photo.getDrawable())
                            .getBitmap().getPixel(4, 4) == 0xFFFF0000;
                }
            }
        });
        synchronized (server) {
            // The stored bytes must equal the PNG that the crop wrote.
            assertArrayEquals(png.toByteArray(), server.images.get(server.userIcon));
        }
    }
}
