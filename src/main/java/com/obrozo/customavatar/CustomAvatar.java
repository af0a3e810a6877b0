/*
 * Lets the user pick a gallery image or take a photo, crops it square, shrinks it, writes it as a
 * PNG to a fixed file and then hands that file path to a method named by the caller. The caller
 * passes a "StartBundle" extra that sets the static source type, crop size, class name and method
 * name. onCreate starts the gallery (request 1) or the camera (request 2). A gallery pick goes to
 * a crop with request 3 and a photo goes to a crop with request 4. Both crop results reach
 * returnResult, which calls scaleBitmap, then saveAsPng, then the reflective call. Every cancelled
 * or failed step ends in finish().
 */
package com.obrozo.customavatar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class CustomAvatar extends Activity {
	/**
	 * Set in onCreate to the file URI of imagePath; a request-3 crop result overwrites it with the
	 * URI the crop returned.
	 */
	private static Uri imageUri = null;
	/**
	 * Becomes <storage root>/<package name>/headimage/headimage.png in onCreate. The camera writes
	 * its photo here, saveAsPng writes the final PNG here, and this same string is passed to the
	 * callback.
	 */
	private static String imagePath = null;

	/**
	 * 1 picks from the gallery and 2 uses the camera; any other value finishes at once.
	 */
	private static int headerType = 0;
	/**
	 * The 120 defaults are overwritten in onCreate by Bundle.getInt, which yields 0 when the key
	 * is absent.
	 */
	private static int headerWidth = 120;
	private static int headerHeight = 120;

	/**
	 * Resolved by reflection in returnResult; the class must expose a public method with this name
	 * that takes a single String.
	 */
	private static String className;
	private static String methodName;

	/**
	 * Uses the external storage root when it is mounted and the app's private files directory
	 * otherwise. If an exception is thrown this returns null, and onCreate then builds a path that
	 * starts with "null/".
	 */
	private static String getStorageDir(Context mContext) {
		String rootPath = null;
		try {
			if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				rootPath = mContext.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootPath;
	}

	/**
	 * Accepts either a back or a front camera. When neither exists it shows a toast and already
	 * calls finish() itself.
	 */
	private boolean checkCamera() {
		boolean isFound = true;
		PackageManager packageManager = getPackageManager();
		if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))
			isFound = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

		if( !isFound ) {
			Toast.makeText(this, "no camera found", Toast.LENGTH_SHORT).show();
			finish();
		}

		return isFound;
	}

	/**
	 * Returns null if decoding fails or the URI cannot be opened. The not-found case also calls
	 * finish(), yet the caller still falls back to the "data" extra.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bmp = null;
		InputStream is = null;
		try {  
			is = getContentResolver().openInputStream(uri);
			bmp = BitmapFactory.decodeStream(is);  
		}catch (FileNotFoundException e) {  
			e.printStackTrace(); 
			finish();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bmp;
	}

	/**
	 * handleBitmap runs first, so the PNG is on disk before the callback receives its path. Class
	 * or method lookup failures propagate and the caller finishes. Failures thrown inside the
	 * invocation are only printed, and finish() still runs.
	 */
	private void returnResult(Bitmap bmp) throws ClassNotFoundException, NoSuchMethodException {
		handleBitmap(bmp);

		Class classPath;
		Method method = null;
		classPath = Class.forName(className);
		method = classPath.getMethod(methodName, String.class);
		
		try {
			Class classPathInterface = Class.forName(className);
			Class[] interfaces = classPathInterface.getInterfaces();
			
			try {
				method.invoke(interfaces, imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}

	/**
	 * Takes the byte length of a full-quality PNG and derives a quality value that scales with 30
	 * KB divided by that size. For example, 61440 bytes (60 KB) gives 30*100*1024/61440 = 50.
	 * Outputs of 30 KB or less keep quality 100.
	 */
	private void saveAsPng(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int options = 100;
		if ((baos.toByteArray().length / 1024) > 30) {
			options = 30 * 100 * 1024 / baos.toByteArray().length;
		}
		baos.reset();
		bmp.compress(Bitmap.CompressFormat.PNG, options, baos);
		try {
			// The inner finally closes the file even when writeTo throws. Write errors are only
			// printed, so the callback still gets the path.
			try {                 
				FileOutputStream fos = new FileOutputStream(imagePath);
				try {
					baos.writeTo(fos);
				} finally {
					fos.close();
				}
			} catch (Exception e) { 
				e.printStackTrace();
			} 
		} finally { 
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Round-trips the bitmap through JPEG in memory and recompresses at quality 50 when the first
	 * result exceeds 1 MB. It then decodes the bytes with a power-of-sampling factor that fits
	 * landscape images to 480 px wide and portrait images to 800 px tall.
	 */
	private void scaleBitmap(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if ((baos.toByteArray().length / 1024) > 1024) {		// larger than 1 MB
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// In bounds-only mode bmpTemp comes back without pixels; only outWidth and outHeight are
		// filled.
		newOpts.inJustDecodeBounds = true;
		Bitmap bmpTemp = BitmapFactory.decodeStream(inputStream, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// Example: 2000x1000 gives be = (int)(2000/480) = 4. A square image matches neither branch
		// and keeps be = 1.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);	
		}
		else if(w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);	
		}

		if (be <= 0)
			be = 1;

		newOpts.inSampleSize = be;	
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;	
		// The first decode consumed the earlier stream, so a fresh stream over the same bytes is
		// needed.
		inputStream = new ByteArrayInputStream(baos.toByteArray());
		bmpTemp = BitmapFactory.decodeStream(inputStream, null, newOpts);
		saveAsPng(bmpTemp);
	}

	public void handleBitmap(Bitmap bmp) {
		scaleBitmap(bmp);
	}

	/**
	 * Crops the camera photo under request 4. It asks for a 1:1 crop of headerWidth by
	 * headerHeight returned as a Bitmap in the "data" extra.
	 */
	public void startCrop(Uri imageUri) {
		System.out.println(imageUri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", headerWidth);
		intent.putExtra("outputY", headerHeight);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 4);
	}

	/**
	 * Crops the gallery pick under the caller's request code (3 from onActivityResult) and also
	 * asks for PNG output.
	 */
	public void startCropForResult(Uri imageUri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", headerWidth);
		intent.putExtra("outputY", headerHeight);

		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		Log.w("what", "onActivityResult requestCode: " + Integer.toString(requestCode) + " resultCode " + Integer.toString(resultCode));
		// A gallery pick's content URI is sent on to the crop step; a null intent or a cancel ends
		// the activity.
		if (requestCode == 1) {//get from gallery  
			if (resultCode == Activity.RESULT_OK) {
				if(data == null) {
					Log.e("what", "onActivityResult data == null");
					finish();
					return;
				}

				Uri uri = data.getData();
				Log.e("what", "uri" + uri.toString());
				startCropForResult(uri, 3);

			}  
			else {
				finish();
			}
		}   
		else if(requestCode == 3) {
			if (resultCode == Activity.RESULT_OK)  {
				imageUri = data.getData();
				Bitmap bmp = null;
				if (imageUri != null) {
					bmp = loadBitmap(imageUri);
				} 
				if (bmp == null) {  
					Bundle extras = data.getExtras();  
					if (extras != null) {  
						bmp = (Bitmap) extras.get("data");  
					}  
				}  

				if(bmp != null) {
					try {
						returnResult(bmp);
					} catch (NoSuchMethodException | ClassNotFoundException | IllegalArgumentException e) {
						e.printStackTrace();
						finish();
					}
				}
				else {
					finish();
				}
			}
			else {
				finish();
			}

		}
		else if ( requestCode == 2) {  
			if ( resultCode == Activity.RESULT_OK ) { 
				File file = new File(CustomAvatar.imagePath);
				startCrop(Uri.fromFile(file));
			}  
			else {
				finish();
			}
		}    
		else if(requestCode == 4) {
			if (resultCode == Activity.RESULT_OK)  {
				if (data.getExtras() != null) {
					Bitmap bmp = (Bitmap) data.getParcelableExtra("data");

					try {
						returnResult(bmp);
					} catch (NoSuchMethodException | ClassNotFoundException | IllegalArgumentException e) {
						e.printStackTrace();
						finish();
					}
				}
				else {
					finish();
				}
			}
			else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flags are set before any content is shown. Landscape is requested here and
		// again in onStart and onResume.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  

		ContextWrapper mContextWrapper = (ContextWrapper)this.getApplicationContext();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		String dirPath = CustomAvatar.getStorageDir( this );
		// The directory is created before the file name is appended, so the PNG's parent directory
		// exists before any write.
		CustomAvatar.imagePath = dirPath + "/" + mContextWrapper.getPackageName() + "/" + "headimage";
		File photoDir = new File(CustomAvatar.imagePath);
		if( !photoDir.exists() )
			photoDir.mkdirs();

		CustomAvatar.imagePath += "/headimage.png";
		imageUri = Uri.fromFile(new File(CustomAvatar.imagePath));

		if( imageUri == null) {
			finish();
		}
		else {
			Intent intent = getIntent();  
			// Only NumberFormatException is caught while reading the bundle values.
			Bundle bundle = intent.getBundleExtra("StartBundle");  
			try {
				headerType = bundle.getInt("headerType");
				className = bundle.getString("className");
				methodName = bundle.getString("methodName");
				headerWidth = bundle.getInt("headerWidth");            
				headerHeight = bundle.getInt("headerHeight");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				finish();
				return;
			}
			if (headerType == 1) {
				Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
				gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(gallery, 1);
			}
			else if (headerType == 2) {
				if (checkCamera()) {
					Intent intent2 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CustomAvatar.imagePath)));
					startActivityForResult(intent2,2);
				}
				else {
					finish();
				}
			}
			else  {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back finishes the activity and reports the key as not handled.
	 */
	@Override        
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override  
	protected void onStart() {  
		super.onStart();  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}  
}
