/*
 * Robolectric tests of the personal profile screen, run against TestServer. Each test first calls
 * open(), which signs a seeded phone in, builds PersonalActivity and waits until the completeness
 * percentage is filled, the sign that the profile has loaded. The tests then work through the real
 * views: the nickname editor round trip, the position dialog and the avatar picker. After each
 * change they wait with TestServer.until, then check the saved value both through serverUser, a
 * direct queryUser call, and through App's cached user. The user field is set only by open, so
 * open must run before anything reads it.
 */
package com.ralvaria.biz.personal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.norrotia.imagepicker.PhotoPickerActivity;
import com.norrotia.imagepicker.SImagePicker;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserEntity;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.setting.SettingActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Profile returned by signIn inside open(); tests read its userId to query the server
     * afterwards, and it is null until open runs.
     */
    private UserInfoEntity user;

    @Before
    public void setUp() {
        // Runs before each test, ahead of any ApiRequest call the test makes.
        TestServer.url();
    }

    /**
     * Blocks on the first emission of queryUser, bypassing the screen, so assertions check what
     * the server stored rather than what the UI shows.
     */
    private static UserEntity serverUser(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return ApiRequest.getInstance().userService.queryUser(params).blockingFirst().data;
    }

    private ActivityController<PersonalActivity> open(String phone) {
        user = signIn(phone);
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        // tv_percent is written once profile data is shown (showUserInfo sets it, as the
        // completeness test shows), so non-empty text marks the load as finished.
        TestServer.until(() -> text(controller.get(), R.id.tv_percent).length() > 0);
        return controller;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameEditedIsSavedAndAnnounced() {
        ActivityController<PersonalActivity> controller = open("13911110001");
        PersonalActivity activity = controller.get();
        List<String> events = new ArrayList<>();
        // Subscribes before any action, so every RxEvent msg posted during the test lands in
        // events.
        RxBus.get().toObservable(RxEvent.class).subscribe(e -> events.add(e.msg));

        click(activity.findViewById(R.id.tv_nickname));
        // Robolectric does not run the started editor itself: the test builds EditActivity from
        // the captured intent and later hands its result back by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started.intent).setup().get();
        assertEquals("学员0001", edit.edit.getText().toString());
        edit.edit.setText("新昵称");
        // The save button enables only after the text changes, so clicking earlier would do
        // nothing.
        TestServer.until(() -> edit.rightBtn.isEnabled());
        edit.rightBtn.performClick();
        // Passing started.intent lets the shadow match the original request when delivering the
        // editor's result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        TestServer.until(() -> text(activity, R.id.tv_nickname).equals("新昵称"));
        assertEquals("新昵称", serverUser(user.userId).nickName);
        assertEquals("新昵称", App.getUserInfo().nickName);
        controller.destroy();
        // Checked only after destroy, so the event may be posted at any point up to and including
        // teardown.
        assertTrue(events.contains("update_userInfo"));
    }

    @Test
    public void positionPickedFromDictionaryIsSaved() {
        PersonalActivity activity = open("13911110002").get();
        // The dialog items come from positionList, which loads asynchronously; clicking before it
        // is set would open no usable list.
        TestServer.until(() -> activity.positionList != null);
        click(activity.findViewById(R.id.tv_position));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The label is taken from the dialog itself, while the server is expected to store the
        // code of positionList entry 2: the label is shown, the code is saved.
        String label = picker.getListView().getAdapter().getItem(2).toString();
        shadowOf(picker).clickOnItem(2);

        TestServer.until(() -> text(activity, R.id.tv_position).equals(label));
        assertEquals(activity.positionList.get(2).code, serverUser(user.userId).position);
    }

    @Test
    public void completenessCountsFilledFieldsOutOfFifteen() {
        PersonalActivity activity = open("13911110003").get();
        // 6.67% is 1/15, so the seeded user 13911110003 starts with exactly one counted field.
        assertEquals("资料完整度：6.67%", text(activity, R.id.tv_percent));

        UserEntity entity = new UserEntity();
        entity.nickName = "n";
        entity.name = "m";
        entity.sex = 2;
        entity.email = "e@example.com";
        entity.industry = "1";
        entity.faithAge = "1";
        entity.annualTurnover = "2";
        // residence counts only with country, province and city together
        entity.permanentCountryName = "中国";
        entity.permanentProvinceName = "上海";
        // Seven counted fields (nickName, name, sex, email, industry, faithAge, annualTurnover)
        // give 7/15 = 46.67%.
        activity.showUserInfo(entity);
        assertEquals("资料完整度：46.67%", text(activity, R.id.tv_percent));
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // An 80x60 JPEG the picker can decode; its shorter side, 60, sets the size of the square
        // crop checked below.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Registered under MediaStore.AUTHORITY, so the picker's media queries reach Images.
        Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
        // path is static and read on every query, so setting it after the provider is created
        // still takes effect.
        Images.path = photo.getPath();
        // CAMERA is held before the screen opens, so the head click runs with that permission
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PersonalActivity activity = open("13911110004").get();
        // Kept so the later wait can tell a new upload from the old image.
        String before = App.getUserInfo().imageUrl;

        click(activity.findViewById(R.id.iv_head));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        // The grid shows two cells although Images returns one row; the test selects the cell at
        // position 1.
        TestServer.until(() -> grid.getAdapter().getCount() == 2);
        shadowOf(grid).performItemClick(1);
        click(picker.findViewById(R.id.btn_pick));
        Intent result = shadowOf(picker).getResultIntent();
        String cropped = result.getStringArrayListExtra(SImagePicker.EXTRA_RESULT_SELECTION).get(0);
        // The picker writes the crop to the path the profile screen chose in its crop_file_path
        // extra.
        assertEquals(started.intent.getStringExtra("crop_file_path"), cropped);
        Bitmap square = BitmapFactory.decodeFile(cropped);
        // 80x60 cropped to a square of the shorter side gives 60x60.
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The upload has finished once imageUrl is non-null and differs from before.
        TestServer.until(() -> App.getUserInfo().imageUrl != null && !App.getUserInfo().imageUrl.equals(before));
        assertEquals(App.getUserInfo().imageUrl, serverUser(user.userId).imageUrl);
    }

    /** The media store, holding one image. */
    public static class Images extends ContentProvider {
        /**
         * Image file path returned in every query row; static so the test can set it without a
         * reference to the provider instance.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, and the four values fill them in order;
            // MatrixCursor rejects the row if the projection does not have exactly four columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "photo.jpg", path, 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
