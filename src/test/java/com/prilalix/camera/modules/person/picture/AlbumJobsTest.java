/*
 * Checks the album screen against real files written into the picture and recording folders from
 * Constants. picture() writes small images under timestamp names, and days() and tile() wait for
 * the nested day and file lists to lay out before a tile is picked. Each test then taps through
 * the album, its preview and player, or its edit mode, and checks the intents, the visible texts
 * and which files remain on disk. As the assertions show, days and their order come from the
 * timestamp in each file name, so the tests set the order through names alone.
 */
package com.prilalix.camera.modules.person.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The album of the phone's own snapshots and recordings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    /** A picture file as the live view saves it (yyyyMMddHHmmss under the folder). */
    private static File picture(String folder, String name, int color) throws Exception {
        // Missing parent folders are made first; the timestamp in the name, not the image, places
        // the file in its day and order.
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        // A 40 by 30 image of one colour, written as PNG data whatever the extension.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The album's day rows, once shown. */
    private static RecyclerView days(Activity album) {
        RecyclerView days = (RecyclerView) AppDriver.find(album, R.id.pic_recycler);
        // Waits until every adapter row has a laid-out child, so that getChildAt(day) in tile()
        // matches the adapter position.
        AppDriver.waitFor("the album rows", 5, () -> days.getChildCount() == days.getAdapter().getItemCount());
        return days;
    }

    /** The album's file tile at this place of this day row. */
    private static ViewGroup tile(RecyclerView days, int day, int index) {
        // Each day row holds its own nested list of files.
        RecyclerView files = days.getChildAt(day).findViewById(R.id.recyclerAlbum);
        AppDriver.waitFor("the day's files", 5, () -> files.getChildCount() == files.getAdapter().getItemCount());
        // Child index equals adapter index here only because the wait made sure every tile is laid
        // out.
        return (ViewGroup) files.getChildAt(index);
    }

    @Test
    public void albumShowsPicturesAndRecordings() throws Exception {
        // the home screen lays out the app's folders first
        HomeActivity home = AppDriver.home(AppDriver.USER, AppDriver.PASSWORD);
        File older = picture(Constants.ImagePath, "20240301101010.bmp", Color.RED);
        // Files in the Camera subfolder count as pictures just as those in the base folder do,
        // since the preview list below includes both of them.
        File newer = picture(Constants.ImagePath + "Camera/", "20240302090000.bmp", Color.BLUE);
        File newest = picture(Constants.ImagePath + "Camera/", "20240302093000.bmp", Color.GREEN);
        File clip = new File(Constants.RecordPath, "20240302091500.mp4");
        clip.getParentFile().mkdirs();
        // An .mp4 and an .h264 with the same timestamp; later, the single recording tile opens the
        // .mp4 path.
        assertTrue(clip.createNewFile() && new File(Constants.RecordPath, "20240302091500.h264").createNewFile());

        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(3).performClick();
        AppDriver.tap(home, R.id.info_pic);
        Activity album = AppDriver.follow("the album", 5);
        AppDriver.cover(home);
        assertEquals(PicActivity.class, album.getClass());
        RecyclerView days = days(album);
        // newest day first, newest picture first within the day
        assertEquals(Arrays.asList("2024-03-02", "2024-03-01"), Arrays.asList(
                AppDriver.visibleTexts(album).stream().filter(t -> t.startsWith("2024-")).toArray()));
        // Pictures run newest first within the day, so tile 1 is the earlier of the two; the
        // preview gets the whole day's list and shows 2/2.
        tile(days, 0, 1).performClick();
        Activity preview = AppDriver.follow("the picture", 5);
        assertEquals(PicturePreviewActivity.class, preview.getClass());
        assertEquals(new ArrayList<>(Arrays.asList(newest.getPath(), newer.getPath())), preview.getIntent().getStringArrayListExtra("imags"));
        assertTrue(AppDriver.visibleTexts(preview).contains("2/2"));
        ViewGroup pages = (ViewGroup) AppDriver.find(preview, R.id.view_pager);
        // Waits until the last page's ImageView holds a drawable, which means the picture has been
        // decoded.
        AppDriver.waitFor("the picture shown", 10, () -> pages.getChildCount() > 0
                && ((android.widget.ImageView) pages.getChildAt(pages.getChildCount() - 1)).getDrawable() != null);

        // Switches the same album screen to recordings; the rows are read again because the
        // adapter's content has changed.
        AppDriver.tap(album, R.id.tv_pic_video);
        days = days(album);
        assertEquals(1, days.getAdapter().getItemCount());
        tile(days, 0, 0).performClick();
        Activity player = AppDriver.follow("the recording", 5);
        assertEquals(LocalJCVedioPlayActivity.class, player.getClass());
        assertEquals(clip.getPath(), player.getIntent().getStringExtra("filePath"));
        // Showing recordings leaves the picture files alone: the older one still exists.
        assertTrue(older.exists());
    }

    /** In edit mode a tap chooses a picture instead of opening it; the chosen ones, then all, are deleted. */
    @Test
    public void editModeDeletesTheChosenPictures() throws Exception {
        File older = picture(Constants.ImagePath, "20240301101010.bmp", Color.RED);
        File newer = picture(Constants.ImagePath, "20240302090000.bmp", Color.BLUE);
        Activity album = AppDriver.start(PicActivity.class, null);
        // tv_rights turns on edit mode.
        AppDriver.tap(album, R.id.tv_rights);
        // Days run newest first, so row 1 is the older day; in edit mode its tile is chosen, not
        // opened.
        tile(days(album), 1, 0).performClick();
        assertEquals(null, shadowOf(album).getNextStartedActivity());
        AppDriver.tap(album, R.id.tv_pic_delete);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // One day row is left, and the album_edit label is visible again after the delete.
        assertEquals(1, days(album).getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(album).contains(album.getString(R.string.album_edit)));

        // Edit mode is entered again, and select all then chooses every remaining picture.
        AppDriver.tap(album, R.id.tv_rights);
        AppDriver.tap(album, R.id.tv_pic_select_all);
        AppDriver.tap(album, R.id.tv_pic_delete);
        assertFalse(newer.exists());
        assertEquals(0, days(album).getAdapter().getItemCount());
        // The empty-state view is present once nothing is left.
        AppDriver.find(album, R.id.tv_pic_empty);
    }

    /** A snapshot just taken in the live view opens in the preview at once, among the pictures of its day. */
    @Test
    public void snapshotOpensAtOnce() throws Exception {
        File first = picture(Constants.ImagePath, "20240302090000.bmp", Color.BLUE);
        File shot = picture(Constants.ImagePath, "20240302093000.bmp", Color.GREEN);
        picture(Constants.ImagePath, "20240301101010.bmp", Color.RED);
        // The screenshot extra names the shot, and the album opens its preview without any tap.
        AppDriver.start(PicActivity.class, new Intent().putExtra("screenshot", shot.getPath()));
        Activity preview = AppDriver.follow("the snapshot", 5);
        assertEquals(PicturePreviewActivity.class, preview.getClass());
        // Only the shot's day is listed and the other day's picture is left out; the shot is the
        // newest, so it comes first and the counter reads 1/2.
        assertEquals(Arrays.asList(shot.getPath(), first.getPath()), preview.getIntent().getStringArrayListExtra("imags"));
        assertTrue(AppDriver.visibleTexts(preview).contains("1/2"));
    }
}
