/*
 * Tests the post (交流) screens against the test server. Before each test, an in-memory media store
 * is filled with four small PNGs in two folders, the app's folder helper rereads them, and the
 * shared selection is cleared, since the chosen pictures sit in a static list that all the picture
 * screens share. The first test goes from the post to the folders, one folder's photos, the
 * preview and back, then posts and checks the stored picture bytes. The second reads the user's
 * posts and replies to a comment. The third checks the empty-post toast and the nine-picture
 * limit.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.helper.ImageBucketHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The posts (交流): writing one with pictures chosen from the device's folders, and the user's posts. */
public class OlderPostsTest extends AppTestBase {

    /** The device's media store: the picture rows a test puts there. */
    public static class MediaRows extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so the rows live only as long
         * as this provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns are the media store ones these tests fill: file path, folder id and
            // name, and date added.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The uri is ignored: every query goes to the one images table with the caller's
            // columns, filter and order.
            return db.query("images", columns, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the content uri with the new row id appended; a failed insert would append
            // -1.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Before
    public void putPictures() throws Exception {
        // Registers the provider under the media authority, so inserts and queries on MediaStore
        // uris reach it.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // date_added follows n, so Camera's newest picture is 3 and WeiXin's only one, 4, is the
        // newest of all.
        picture("Camera", 1, Color.RED);
        picture("Camera", 2, Color.GREEN);
        picture("Camera", 3, Color.BLUE);
        picture("WeiXin", 4, Color.YELLOW);
        // The helper keeps the folders it read (the app's process outlives a test): read this test's.
        ImageBucketHelper.getInstance().init(RuntimeEnvironment.getApplication());
        ImageBucketHelper.getInstance().getImageBuckets(true);
        // The selection is static and would otherwise carry pictures over from an earlier test.
        TucaoUpload.selectedImages.clear();
    }

    private static void picture(String folder, int n, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + n + ".png");
        // Each picture is a 64 by 48 bitmap of one colour, written to the cache dir so that the
        // row's _data path points at a real file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("bucket_id", folder);
        row.put("bucket_display_name", folder);
        row.put("date_added", n);
        RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void postWithPicturesChosenFromAFolder() throws Exception {
        assertTrue(loginAs("13800000001"));
        // Built through a controller so the test can pause, stop and later restart the post
        // screen, as leaving and coming back to it would.
        ActivityController<TucaoUpload> uploading = Robolectric.buildActivity(TucaoUpload.class,
                new Intent(RuntimeEnvironment.getApplication(), TucaoUpload.class)).setup();
        TucaoUpload upload = uploading.get();
        GridView grid = (GridView) upload.findViewById(R.id.gv_tucao_upload);
        // The add tile opens the picture source menu; 从相册中选择 opens the folders.
        grid.performItemClick(null, 0, 0);
        assertTrue(upload.popupWindow.isShowing());
        upload.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageFile folders = (ImageFile) follow(upload);
        // Moves the post screen to stopped, as it would be behind the folder screen.
        uploading.pause().stop();
        GridView folderGrid = (GridView) folders.findViewById(R.id.fileGridView);
        // The folder grid's children are polled because they appear only after layout.
        assertTrue(idleUntil(() -> folderGrid.getChildCount() == 2, 2000));
        // Newest pictures first: WeiXin (1 picture), then Camera (3).
        assertEquals("WeiXin", ((TextView) folderGrid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("3", ((TextView) folderGrid.getChildAt(1).findViewById(R.id.filenum)).getText().toString());
        // Child 1 is Camera, with its three pictures.
        folderGrid.getChildAt(1).performClick();
        ShowAllPhoto photos = (ShowAllPhoto) follow(folders);
        assertEquals("Camera", ((TextView) photos.findViewById(R.id.showallphoto_headtitle)).getText().toString());
        GridView photoGrid = (GridView) photos.findViewById(R.id.showallphoto_myGrid);
        assertTrue(idleUntil(() -> photoGrid.getChildCount() == 3, 2000));
        // Picks the first and third pictures, two of the nine allowed.
        photoGrid.getChildAt(0).performClick();
        photoGrid.getChildAt(2).performClick();
        Button ok = (Button) photos.findViewById(R.id.showallphoto_ok_button);
        assertEquals("完成(2/9)", ok.getText().toString());
        // The preview shows the two chosen; deleting the one shown leaves one.
        photos.findViewById(R.id.showallphoto_preview).performClick();
        GalleryActivity gallery = (GalleryActivity) follow(photos);
        Button send = (Button) gallery.findViewById(R.id.send_button);
        assertEquals("完成(2/9)", send.getText().toString());
        // Deletes the picture shown in the preview, which leaves one in the shared selection.
        gallery.findViewById(R.id.gallery_del).performClick();
        assertEquals("完成(1/9)", send.getText().toString());
        assertEquals(1, TucaoUpload.selectedImages.size());
        // Done: back to the post (single task), its grid now the picture and the add tile.
        send.performClick();
        // The done button starts the post screen again rather than finishing, and the chosen
        // picture now has a file to upload.
        Intent back = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TucaoUpload.class.getName(), back.getComponent().getClassName());
        assertNotNull(TucaoUpload.selectedImages.get(0).getUploadPath());
        File sent = new File(TucaoUpload.selectedImages.get(0).getUploadPath());
        assertTrue(sent.isFile());
        // Bringing the post screen back through restart, start and resume refreshes its grid to
        // the one picture plus the add tile.
        uploading.restart().start().resume();
        assertEquals(2, grid.getAdapter().getCount());
        ((TextView) upload.findViewById(R.id.et_upload)).setText("新店开张");
        upload.findViewById(R.id.tv_fabu).performClick();
        assertTrue(idleUntil(upload::isFinishing, 5000));
        // The server keeps the post with its one picture.
        JSONObject post = new JSONArray(new HttpRes(200, post("mobile_tucao/getMyTucao", "user_id", "10001")).getMsg()).getJSONObject(0);
        assertEquals("新店开张", post.getString("content"));
        assertEquals(1, post.getJSONArray("images").length());
        // ... the picture sent, served at the post's picture URL.
        try (java.io.InputStream in = new java.net.URL(post.getJSONArray("images").getString(0)).openStream()) {
            // The bytes served must equal those of the file the app uploaded.
            assertArrayEquals(java.nio.file.Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void myPostsWithAReplyToAComment() throws Exception {
        assertTrue(loginAs("13800000001"));
        MyTucaoActivity mine = start(MyTucaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTucaoActivity.class));
        assertEquals("我的交流", ((TextView) mine.findViewById(R.id.title_name)).getText().toString());
        // Waits for the list to lay out a child, which can only happen after the posts load.
        assertTrue(idleUntil(() -> mine.listView.getChildCount() > 0, 5000));
        View row = mine.listView.getChildAt(0);
        assertEquals("开店第一天，生意不错", ((TextView) row.findViewById(R.id.tv_tucao_content)).getText().toString());
        assertEquals(2, ((GridView) row.findViewById(R.id.gv_tucao_images)).getAdapter().getCount());
        ListView comments = (ListView) row.findViewById(R.id.lv_tucao_comment);
        assertEquals("李娜：恭喜", commentText(comments, 0));
        // Tapping 李娜's comment replies to her; the input's send key posts it.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        EditText input = mine.loadingDialog.getInput();
        assertTrue(mine.loadingDialog.isShowing());
        assertEquals("回复李娜", input.getHint().toString());
        input.setText("谢谢");
        // The input's send action posts the reply, with no button pressed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(idleUntil(() -> comments.getAdapter().getCount() == 2, 5000));
        // The reply reads as the user, 回复, then 李娜, then the text.
        assertEquals("张伟 回复 李娜：谢谢", commentText(comments, 1));
        assertFalse(mine.loadingDialog.isShowing());
        // The server keeps it: the post shows it when listed again.
        JSONObject post = new JSONArray(new HttpRes(200, post("mobile_tucao/getMyTucao", "user_id", "10001")).getMsg()).getJSONObject(0);
        // Index 1 of comment_content is the reply, after 李娜's comment.
        assertEquals("谢谢", post.getJSONArray("comment_content").getJSONObject(1).getString("content"));
        // The title bar's button writes a new post.
        mine.findViewById(R.id.project_menu).performClick();
        assertEquals(TucaoUpload.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // 我参与的交流: others' posts the user commented on.
        MyTucaoActivity joined = start(MyTucaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTucaoActivity.class).putExtra("from", 1));
        assertTrue(idleUntil(() -> joined.listView.getChildCount() > 0, 5000));
        assertEquals("进了一批新货，欢迎来看", ((TextView) joined.listView.getChildAt(0).findViewById(R.id.tv_tucao_content)).getText().toString());
    }

    private static String commentText(ListView comments, int index) {
        // Builds the row from the adapter, since a new row may not be laid out yet.
        View view = comments.getAdapter().getView(index, null, comments);
        return ((TextView) view.findViewById(R.id.tv_tucao_comment_text)).getText().toString();
    }

    @Test
    public void emptyPostIsNotSentAndATenthPictureIsRefused() throws Exception {
        assertTrue(loginAs("13800000001"));
        TucaoUpload upload = start(TucaoUpload.class, new Intent(RuntimeEnvironment.getApplication(), TucaoUpload.class));
        upload.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请输入内容或图片", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // Seven more Camera pictures, 5 to 11, make ten in that folder and give it the newest
        // dates.
        for (int n = 5; n <= 11; n++) picture("Camera", n, Color.GRAY);
        ShowAllPhoto.selectedPhotos.clear();
        // With the newest pictures, Camera is now bucket 0 under the newest-first order, and its
        // ten pictures go into selectedPhotos, which the photo grid is built from.
        ShowAllPhoto.selectedPhotos.addAll(ImageBucketHelper.getInstance().getImageBuckets(true).get(0).imageList);
        ShowAllPhoto photos = start(ShowAllPhoto.class, new Intent(RuntimeEnvironment.getApplication(), ShowAllPhoto.class).putExtra("folderName", "Camera"));
        GridView grid = (GridView) photos.findViewById(R.id.showallphoto_myGrid);
        // Clicks views built from the adapter, so all ten are reached without layout.
        for (int i = 0; i < 10; i++) grid.getAdapter().getView(i, null, grid).performClick();
        // Nine is the limit: the tenth click is refused with a toast.
        assertEquals(9, TucaoUpload.selectedImages.size());
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", ((Button) photos.findViewById(R.id.showallphoto_ok_button)).getText().toString());
    }

    private static String post(String path, String... fields) {
        // Returns the response body of HttpApi's form post as JSON text.
        return HttpApi.post(path, fields).getJson();
    }
}
