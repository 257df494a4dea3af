/*
 * Shows a bottom popup that lets the user take a photo or pick one from the gallery, and provides
 * static helpers to crop the image and decode it into a scaled Bitmap. Each getInstance first
 * checks camera and storage permissions. If any permission is missing, it opens
 * PermissionsActivity and returns null; otherwise it shows a new SelectPicPopupWindow on the
 * shared instance. The popup's buttons call openCamera or openGallery, and those results reach the
 * stored activity's onActivityResult under the REQUEST_ codes. Static fields carry the latest
 * output URIs and paths from file creation to result handling, and each new file overwrites them.
 */
package com.bridador.rch.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bridador.rch.R;
import com.bridador.rch.activity.PermissionsActivity;
import com.bridador.rch.fragment.PermissionStateFragment;
import com.bridador.rch.util.PermissionsChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Activity is kept in a static field that every getInstance sets, so every static helper here
 * uses the activity that last opened the picker.
 */
public class CameraTool {

    /**
     * Popup from the latest show call; a new one is built every time.
     */
    SelectPicPopupWindow pw;
    /**
     * Dismiss callback that the popup reads when it closes; every getInstance call sets or clears
     * it.
     */
    PopupWindow.OnDismissListener listener;
    /**
     * Request codes for startActivityForResult. onActivityResult tells the camera, gallery, crop
     * and permission results apart only by these codes, so they must stay distinct.
     */
    public static final int REQUEST_OPEN_CAMERA = 0X0011;
    public static final int REQUEST_OPEN_GALLERY = 0X0022;
    public static final int REQUEST_CROP_PHOTO = 0X0033;
    public static final int REQUEST_PERMISSIONS = 0x44;
    /**
     * 申请拍照权限
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x55;
    /**
     * All three must be granted before the popup shows; the same array is handed to
     * PermissionsActivity to request.
     */
    static final String[] CAMERA_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Content URI of the latest camera output file, set by openCamera and given to the camera as
     * EXTRA_OUTPUT.
     */
    public static Uri imgUriOri;
    /**
     * Content URI the cropper writes to, set by cropPhoto.
     */
    public static Uri imgUriCrop;
    /**
     * Absolute paths of the latest original and cropped files, set by createOriImageFile and
     * createCropImageFile.
     */
    public static String imgPathOri;
    public static String imgPathCrop;
    /**
     * Activity used by every static helper for toasts, FileProvider, starting activities and the
     * content resolver; every getInstance call and every constructor call overwrites it.
     */
    private static Activity context;
    private static CameraTool cameraTool;
    /**
     * _cameraTool only runs the permission check, and cameraTool shows the popup. Each is created
     * the first time it is needed and then kept, because nothing here clears them.
     */
    private static CameraTool _cameraTool;
    /**
     * Built once with the activity current at that moment, then reused by later checks.
     */
    private static PermissionsChecker mPermissionsChecker;

    /**
     * The permission check runs on every call. A null return means the permission screen was
     * started and no popup is shown, so this must be called again after the grant.
     */
    public static CameraTool getInstance(Activity activity, View parent) {
        context = activity;
        if (_cameraTool == null) {
            _cameraTool = new CameraTool(activity, parent);
        }
        if (!_cameraTool.checkPermission()) {
            return null;
        }
        if (cameraTool == null) {
            cameraTool = new CameraTool(activity, parent);
        }
        // Clears a listener left by an earlier call, so this popup's dismissal does not invoke it.
        cameraTool.listener = null;
        cameraTool.show(parent);
        return cameraTool;
    }

    /**
     * Like the two-argument form, but the popup calls listener when it closes.
     */
    public static CameraTool getInstance(Activity activity, View parent, PopupWindow.OnDismissListener listener) {
        context = activity;
        if (_cameraTool == null) {
            _cameraTool = new CameraTool(activity, parent);
        }
        if (!_cameraTool.checkPermission()) {
            return null;
        }
        if (cameraTool == null) {
            cameraTool = new CameraTool(activity, parent);
        }
        cameraTool.listener = listener;
        cameraTool.show(parent);
        return cameraTool;
    }

    /**
     * Fragment form: the fragment must be attached, because its getActivity() becomes the static
     * context and the popup's owner.
     */
    public static CameraTool getInstance(PermissionStateFragment context, View parent) {
        CameraTool.context = context.getActivity();
        if (_cameraTool == null) {
            _cameraTool = new CameraTool(context.getActivity(), parent);
        }
        if (!_cameraTool.checkPermission()) {
            return null;
        }
        if (cameraTool == null) {
            cameraTool = new CameraTool(context.getActivity(), parent);
        }
        cameraTool.listener = null;
        cameraTool.show(parent);
        return cameraTool;
    }

    /**
     * Fragment form with a dismiss listener.
     */
    public static CameraTool getInstance(PermissionStateFragment context, View parent, PopupWindow.OnDismissListener listener) {
        CameraTool.context = context.getActivity();
        if (_cameraTool == null) {
            _cameraTool = new CameraTool(context.getActivity(), parent);
        }
        if (!_cameraTool.checkPermission()) {
            return null;
        }
        if (cameraTool == null) {
            cameraTool = new CameraTool(context.getActivity(), parent);
        }
        cameraTool.listener = listener;
        cameraTool.show(parent);
        return cameraTool;

    }

    /**
     * The camera and cropper write into the external files directory, so when storage is not
     * mounted only a toast is shown.
     */
    private void show(View parent) {
        if (ExistSDCard()) {
            pw = new SelectPicPopupWindow(context);
            // Anchored at the bottom centre of parent's window with offset 0,0.
            pw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            Toast.makeText(context, "请插入内存卡", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * parent is unused; construction only records the activity.
     */
    private CameraTool(Activity context, View parent) {
        CameraTool.context = context;
    }

    /**
     * Returns true only when none of CAMERA_PERMISSION is missing. Otherwise it launches the
     * permission activity, whose result comes back under REQUEST_CODE_PERMISSION_CAMERA, and
     * returns false.
     */
    private boolean checkPermission() {
        boolean permistion = false;
        if (mPermissionsChecker == null) mPermissionsChecker = new PermissionsChecker(context);
        if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
            startPermissionsActivity();
        } else {
            permistion = true;
        }
        return permistion;
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(context, REQUEST_CODE_PERMISSION_CAMERA, CAMERA_PERMISSION);
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
     */
    private boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(

                android.os.Environment.MEDIA_MOUNTED)) {

            return true;

        } else
            return false;

    }

    /**
     * 拍照获取图片
     */
    public static void openCamera() {
        // If the file cannot be created, the toast appears and no camera intent is started.
        File temFile = null;
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            temFile = createOriImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "无法创建图片文件", Toast.LENGTH_SHORT).show();
        }
        // The camera receives a FileProvider content URI with authority package name +
        // ".provider". getUriForFile throws IllegalArgumentException if the file lies outside the
        // paths that provider is configured for.
        if (temFile != null) {
            //下面这句指定调用相机拍照后的照片存储的路径
            imgUriOri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    temFile);
            // Lets the camera app write through the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With EXTRA_OUTPUT the full photo goes to temFile and the result intent may carry no
            // data, so the photo is read from imgUriOri or imgPathOri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            context.startActivityForResult(intent, REQUEST_OPEN_CAMERA);
        }
    }

    /**
     * 从本地相册获取图片
     */
    public static void openGallery() {
        //打开手机里的相册
        Intent innerIntent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen image's content URI returns as the result intent's data under
        // REQUEST_OPEN_GALLERY.
        context.startActivityForResult(innerIntent, REQUEST_OPEN_GALLERY);
    }


    /**
     * 剪切图片
     *
     * @param uri
     * @param b
     */
    public static void cropPhoto(Uri uri, boolean b) {
        // 调用系统中自带的图片剪裁
        //创建一个文件保存当前剪裁的图片
        File temFile = null;
        // The output file is created first; an IOException is only logged, and then nothing is
        // launched.
        try {
            temFile = createCropImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (temFile != null) {
            imgUriCrop = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    temFile);
            // When b is false, the crop file and imgUriCrop are still created, but no crop
            // activity starts.
            if (b) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.putExtra("crop", true);
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 300);
                intent.putExtra("outputY", 300);
                // Asks for the result in the EXTRA_OUTPUT file rather than as a bitmap inside the
                // intent.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriCrop);
                // uri is the image to crop; the output always goes to the newly created crop file.
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Putting the output URI into ClipData makes the grant flags apply to it as well
                // as to the data URI.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imgUriCrop));
                // The result arrives under REQUEST_CROP_PHOTO; the cropped image is then at
                // imgUriCrop and imgPathCrop.
                context.startActivityForResult(intent, REQUEST_CROP_PHOTO);
            }
        }
    }

    /**
     * 创建保存原图的文件
     *
     * @return
     */
    public static File createOriImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The seconds-resolution timestamp alone can repeat, so createTempFile adds random digits
        // before ".jpg". Names look like HomePic_yyyyMMdd_HHmmss followed by digits.
        String imageFileName = "HomePic_" + timeStamp;
        // App-specific folder Pictures/OriPicture. getExternalFilesDir needs mounted external
        // storage, which show() checks.
        File storageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        // If mkdirs fails, createTempFile throws IOException to the caller.
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Recorded so the camera result can be found by path.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 创建保存裁剪之后的图片
     *
     * @return
     */
    public static File createCropImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Kept apart from originals in CropPicture, so a crop always lands in a new file and never
        // in the source photo.
        File storageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/CropPicture");
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Recorded so the crop result can be read by path.
        imgPathCrop = image.getAbsolutePath();
        return image;
    }

    /**
     * 把图片路径发送广播通知系统刷新相册
     *
     * @param path
     */
    public static void addPicToGallery(String path) {
        File file = new File(path);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Inner, non-static class, so its dismiss handler can read the enclosing CameraTool's listener
     * field.
     */
    public class SelectPicPopupWindow extends PopupWindow {

        private Button btn_take_photo, btn_pick_photo, btn_cancel;

        private View mMenuView;

        public SelectPicPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; its pop_layout child marks the visible panel for the
            // outside-tap check below.
            mMenuView = inflater.inflate(R.layout.activity_select_pic, null);
            btn_take_photo = (Button) mMenuView
                    .findViewById(R.id.btn_take_photo);
            btn_pick_photo = (Button) mMenuView
                    .findViewById(R.id.btn_pick_photo);
            btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
            //取消按钮
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    //销毁弹出框
                    dismiss();
                }
            });
            //设置按钮监听
            btn_take_photo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The camera intent starts before dismiss, and the dismissal also fires the
                    // listener.
                    openCamera();
                    dismiss();
                }
            });
            btn_pick_photo.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Same order for the gallery: start the picker, then close the popup.
                    openGallery();
                    dismiss();
                }
            });
            //设置SelectPicPopupWindow的View
            this.setContentView(mMenuView);
            //设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            //设置SelectPicPopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.AnimBottom);
            //实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            //设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    // The menu view fills the popup, so a release above pop_layout's top edge
                    // falls on the dimmed area outside the panel. For example, with the panel top
                    // at 900 px, lifting at y=400 dismisses, while lifting at y=1000 does not.
                    int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Consumes every touch that reaches the menu view; taps on the buttons never
                    // arrive here, because a child that handles a touch keeps it.
                    return true;
                }
            });
            // listener is read when the popup closes, not when it is built, so the popup calls
            // whichever listener the last getInstance stored.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

        }

    }

    /**
     * Changes the whole window's alpha on the static activity; for example, 0.5f shows it at half
     * opacity and 1f restores it.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Works in two passes. A bounds-only decode gives the image size, a loop picks an integer
     * sample size, and the real decode then uses RGB_565 at 2 bytes per pixel. Returns null for a
     * null URI, an unsupported scheme or any decode error.
     */
    public static Bitmap decodeUri(Uri uri, int ivWidth, int ivHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        resolveUri(context, uri, opts);
        int tempWidth = opts.outWidth;
        int tempHeight = opts.outHeight;
        int inSampleSize = 1;
        while (true) {

            // For positive targets the two tests reduce to width / sample > 1.4 * ivWidth, so the
            // sampled size may stay up to 40% above the target. Integer division floors each
            // quotient.
            if (tempWidth / inSampleSize > ivWidth && tempWidth / inSampleSize > ivWidth * 1.4) {
                inSampleSize++;
                continue;
            }
            if (tempHeight / inSampleSize > ivHeight && tempHeight / inSampleSize > ivHeight * 1.4) {
                inSampleSize++;
                continue;
            }

            // Example with a 4000x3000 image and a 1000x1000 target. For width, 4000 > 1400 and
            // 2000 > 1400, but 1333 is not. For height, 3000/3 = 1000 is not. The loop ends with
            // sample size 3.
            break;
        }
        opts.inSampleSize = inSampleSize;
        // Reuses the same options object, now decoding pixels with the chosen sample size.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            bitmap = resolveUriForBitmap(context, uri, opts);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Bounds pass: with inJustDecodeBounds set, decodeStream fills only opts.outWidth and
     * outHeight. content and file URIs are opened through the ContentResolver. Any other scheme,
     * android.resource included, is only logged, and opts is left unchanged.
     */
    private static void resolveUri(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (Exception e) {
                Log.w("resolveUri", "Unable to open content: " + uri, e);
            } finally {
                // Closes the stream on every path once it has been opened.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + uri);
        }
    }

    /**
     * Pixel pass with the same scheme rules as resolveUri. Returns null for a null URI, another
     * scheme, or an open or decode failure.
     */
    private static Bitmap resolveUriForBitmap(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            } catch (Exception e) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + uri, e);
            } finally {
                // The stream is closed whether or not decoding succeeded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        }
        return bitmap;
    }
}
