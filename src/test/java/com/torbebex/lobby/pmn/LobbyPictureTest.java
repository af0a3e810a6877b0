/*
 * Tests the two ways the lobby gets a head picture: its own pick dialog and the CustomAvatar
 * activity. Each test drives the chain of activities started for result by hand with
 * ShadowActivity.receiveResult and checks the request code at each step. In the lobby the gallery
 * is 2 and the crop is 3; in CustomAvatar the gallery is 1 and the crop is 3. Each test ends by
 * checking the saved image file.
 */
package com.torbebex.lobby.pmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.obrozo.customavatar.CustomAvatar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LobbyPictureTest {
	/**
	 * Stands in for a crop result that returns the bitmap inline under the "data" extra. At 8 by 8
	 * pixels, the saved file's width can be checked.
	 */
	private static Intent cropped() {
		return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void pickedAndCroppedHeadPictureIsSaved() {
		TorbebexLobby lobby = LobbyTesting.start();
		ShadowActivity shadow = shadowOf(lobby);
		// NativeCallCamera shows its dialog through the main looper, so the test idles before
		// fetching it. The positive button is the take choice and the negative one is the gallery.
		TorbebexLobby.NativeCallCamera();
		LobbyTesting.idle();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lobby.getString(R.string.image_select_dialog_title), shadowOf(pick).getTitle());
		assertEquals(lobby.getString(R.string.image_select_dialog_take), pick.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		Button gallery = pick.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(lobby.getString(R.string.image_select_dialog_gallery), gallery.getText());
		gallery.performClick();
		LobbyTesting.idle();
		IntentForResult picked = shadow.getNextStartedActivityForResult();
		assertEquals(2, picked.requestCode);
		// After the gallery answers with a content URI, a second dialog appears, and its positive
		// button leads on to the crop request.
		shadow.receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LobbyTesting.idle();
		IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped());
		// The crop bitmap must land in odao.temp.head.jpg under the files directory at its full
		// width of 8.
		File jpg = new File(lobby.getFilesDir(), "odao.temp.head.jpg");
		assertEquals(8, BitmapFactory.decodeFile(jpg.getPath()).getWidth());
	}

	@Test
	public void customAvatarGoesGalleryCropAndSaves() {
		TorbebexLobby lobby = LobbyTesting.start();
		// The arguments 1 and 96 must reach CustomAvatar's StartBundle as headerType and
		// headerWidth. The bundle also carries TorbebexLobby's class name and the method name
		// UpdateSelfHeadImage.
		lobby.SetCustomAvatar(1, 96, 96);
		IntentForResult start = shadowOf(lobby).getNextStartedActivityForResult();
		assertEquals(CustomAvatar.class.getName(), start.intent.getComponent().getClassName());
		Bundle bundle = start.intent.getBundleExtra("StartBundle");
		assertEquals(1, bundle.getInt("headerType"));
		assertEquals(TorbebexLobby.class.getName(), bundle.getString("className"));
		assertEquals("UpdateSelfHeadImage", bundle.getString("methodName"));
		assertEquals(96, bundle.getInt("headerWidth"));

		// Built from the very intent the lobby started. Setting it up opens the gallery at once
		// with ACTION_GET_CONTENT and request code 1.
		CustomAvatar avatar = Robolectric.buildActivity(CustomAvatar.class, start.intent).setup().get();
		ShadowActivity shadow = shadowOf(avatar);
		IntentForResult gallery = shadow.getNextStartedActivityForResult();
		assertEquals(1, gallery.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped());
		// The PNG goes into a folder named after the lobby's package under CustomAvatar's files
		// directory, and the activity finishes itself once the file is written.
		File png = new File(avatar.getFilesDir(), lobby.getPackageName() + "/headimage/headimage.png");
		assertTrue(png.length() > 0);
		assertTrue(avatar.isFinishing());

		// A gallery result with no data intent must still finish the activity without throwing.
		CustomAvatar empty = Robolectric.buildActivity(CustomAvatar.class, start.intent).setup().get();
		shadowOf(empty).receiveResult(shadowOf(empty).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(empty.isFinishing());
	}
}
