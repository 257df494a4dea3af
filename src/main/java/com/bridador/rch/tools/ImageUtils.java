/*
 * Loads remote images into views with Glide, fetches a URL into a Bitmap over a blocking
 * connection, encodes a Bitmap as PNG bytes and writes a Bitmap to a file. The loaders and
 * getBitmap share one guard: a null or empty URL, or one ending in "/null", is skipped. When
 * skipped, the view keeps its current content and getBitmap returns null. saveBitMapToFile returns
 * the saved path, or null on failure.
 */
package com.bridador.rch.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridador.rch.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {


	/**
	 * 加载图片
	 * @param context
	 * @param url
	 * @param image
	 */
	public static void loadImageView(Context context,String url,ImageView image){
		if (url!=null&&!"".equals(url)&&!url.endsWith("/null")) {
			Glide.with(context).load(url).into(image);
		}

	}

	/**
	 * 加载图片
	 * @param context
	 * @param url
	 * @param image
	 */
	public static void loadHeaderImage(Context context,String url,ImageView image){
		// Without braces, only the Glide chain is guarded; the launcher icon shows while loading
		// and if the load fails.
		if (url!=null&&!"".equals(url)&&!url.endsWith("/null"))
		Glide.with(context).load(url)
				.placeholder(R.drawable.ic_launcher)
				.error(R.drawable.ic_launcher)
				.into(image);

	}

	/**
	 * 加载背景
	 * @param context
	 * @param url
	 * @param image
	 */
	public static void loadImageViewbg(Context context,String url,ImageView image){

		if (url!=null&&!"".equals(url)&&!url.endsWith("/null")) {
			Glide.with(context).load(url).into(image);
		}
	}

	/**
	 * 把Bitmap转换为PNG字节数组
	 * 
	 * @param bm
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 加载bitmap
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		if (url!=null&&!"".equals(url)&&!url.endsWith("/null")) {
			InputStream in = null;
			BufferedInputStream buffIn = null;
			try {
				URL picurl = new URL(url);
				// 获得连接
				URLConnection conn = picurl.openConnection();
				// getContentLength gives -1 when the length is unknown; a non-HTTP URL makes the
				// cast throw, which is caught and yields null.
				int length = ((HttpURLConnection) conn).getContentLength();
				// 连接
				conn.connect();
				// 获取输入流
				in = conn.getInputStream();
				// 长度未知时使用默认缓冲区大小
				buffIn = length > 0 ? new BufferedInputStream(in, length) : new BufferedInputStream(in);
				// decodeStream returns null when the bytes are not a decodable image, so callers
				// must handle null here too.
				bitmap = BitmapFactory.decodeStream(buffIn);
				buffIn.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}



	/**
	 * 保存图片
	 * 
	 * @param context
	 * @param fileName
	 * @param bitmap
	 * @param cover
	 * @return
	 */
	public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean cover) {
		if (null == context || null == bitmap) {
			return null;
		}

		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		String filePath;
		FileOutputStream outStream = null;
		try {
			File file;
			// If external storage is mounted, files go in MyFile at its root, created along with
			// any missing parents; otherwise they go in MyFile inside the app files directory.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile" + File.separator
						+ fileName;
				file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile" + File.separator);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				filePath = context.getFilesDir().getAbsolutePath() + java.io.File.separator + "MyFile"
						+ java.io.File.separator + fileName;
				file = new File(context.getFilesDir().getAbsolutePath() + java.io.File.separator + "MyFile"
						+ java.io.File.separator);
				if (!file.exists()) {
					file.mkdir();
				}
			}

			file = new File(filePath);
			// With cover false and the file present, the old path is returned without writing;
			// with cover true, the old file is deleted and rewritten.
			if (file.exists() && !cover) {
				Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
				return filePath;
			} else {
				file.delete();
			}

			outStream = new FileOutputStream(file);
			// Only a ".jpg" suffix selects JPEG at quality 75; any other name, such as "a.jpeg",
			// is written as PNG.
			if (fileName.endsWith(".jpg"))
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
			else
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

			outStream.flush();
			// The caller's bitmap is recycled after a successful write, so it must not be drawn or
			// reused afterwards.
			bitmap.recycle();
			Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
			return filePath;
		} catch (Exception e) {
			Log.e("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
			return null;
		} finally {
			// 保证不论什么异常，都必须会关闭流
			if (null != outStream) {
				try {
					outStream.close();
				} catch (Exception e) {
					Log.e("FileSave", "saveDrawableToFile, close error", e);
				}
			}
		}
	}

}
