/*
 * Base fragment with helpers for starting activities, setting up the title bar found by
 * R.id.title_bar, and taking, picking and cropping photos. openCamera and cropPhoto each create a
 * timestamped file under the app's external Pictures directory. They publish its FileProvider URI
 * and path in static fields, then start an activity for result with a REQUEST_ code. Subclasses
 * handle the result and read those statics. deploying blocks actions for user type "4", and
 * onPause clears MainActivity's fragment bundle.
 */
package com.bridador.rch.fragment;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bridador.rch.R;
import com.bridador.rch.activity.BaseActivity;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.widget.EaseTitleBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseFragment extends Fragment {

    /**
     * Extra key under which goActivity(Class, Bundle) stores its bundle, so the started activity
     * must read it with this same key.
     */
    public String BUNDLE="bundle";
    /**
     * Distinct request codes let onActivityResult tell which flow returned.
     */
    public static final int REQUEST_PERMISSIONS = 0x44;
    public static final int REQUEST_OPEN_GALLERY = 0x22;
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    public static final int REQUEST_CROP_PHOTO = 0x33;
    /**
     * Static, so the latest URI and path are shared by all BaseFragment instances in the process;
     * each new capture or crop overwrites them.
     */
    public static Uri imgUriOri;
    public static Uri imgUriCrop;
    public static String imgPathOri;
    public static String imgPathCrop;
    protected EaseTitleBar mTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }


    public void goActivity(Class<? extends BaseActivity> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * setFlags replaces any flags on the intent rather than adding to them.
     */
    public void goActivity(Class<?> cls, int flag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.setFlags(flag);
        startActivity(intent);
    }

    public void goActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.putExtra(BUNDLE, bundle);
        startActivity(intent);
    }

    /**
     * Each initTitle variant needs a layout containing R.id.title_bar, because mTitle is used
     * right after the lookup.
     */
    public void initTitle(View view,String  titleContent) {
        mTitle = view.findViewById(R.id.title_bar);
        mTitle.setTitle(titleContent);
    }
    public void initTitle(View view,String  titleContent,View.OnClickListener listener) {
        mTitle = view.findViewById(R.id.title_bar);
        mTitle.setLeftLayoutClickListener(listener);
        mTitle.setTitle(titleContent);
    }
    public void initTitles(View view, String  titleContent ) {
        mTitle = view.findViewById(R.id.title_bar);
        mTitle.setTitle(titleContent);
        mTitle.setLeftLayoutVisibility(View.GONE);
    }
    /**
     * right is a View visibility constant such as View.VISIBLE or View.GONE applied to the right
     * layout.
     */
    public void initTitle(View view, String  titleContent,int right) {
        mTitle = view.findViewById(R.id.title_bar);
        mTitle.setTitle(titleContent);
        mTitle.setRightLayoutVisibility(right);
    }

    /**
     * 调用相机
     */
    public void openCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file cannot be created, the error is printed and no camera starts, leaving
        // imgUriOri at its previous value.
        if (file != null) {
            // The authority, package name plus ".provider", must match a FileProvider declared in
            // the manifest, or getUriForFile throws.
            imgUriOri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            // Grants the camera app permission to write the photo into the content URI passed as
            // EXTRA_OUTPUT.
            intentFromCapture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            startActivityForResult(intentFromCapture, REQUEST_OPEN_CAMERA);
        }
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        // The picked image's URI comes back in the result intent's data under
        // REQUEST_OPEN_GALLERY.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_OPEN_GALLERY);
    }

    /**
     * 裁剪
     */
    public void cropPhoto(Uri uri, boolean isCrop) {
        //调用系统裁剪即可
        File file = null;
        try {
            file = createCropImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            imgUriCrop = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            // When isCrop is false, a crop file is still created and imgUriCrop and imgPathCrop
            // are updated, but no crop activity starts.
            if (isCrop) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.putExtra("crop", true);// 使图片处于可裁剪状态  
                intent.putExtra("aspectX", 1); // 裁剪框的比例 

                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 300); // 输出图片的宽度  
                intent.putExtra("outputY", 300);
                // With return-data false, the cropper writes the image to imgUriCrop instead of
                // returning a bitmap in the result intent.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriCrop);
                intent.setDataAndType(uri, "image/*");
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Putting the output URI in ClipData makes the grant flags apply to it as well as
                // to the input URI.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imgUriCrop));
                startActivityForResult(intent, REQUEST_CROP_PHOTO); // 启动裁剪程序  
            }
        }
    }

    /**
     * The file name is "HomePic_" plus a yyyyMMdd_HHmmss stamp, followed by digits that
     * createTempFile adds. Two calls in the same second therefore still get distinct .jpg files.
     */
    public File createCropImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/CropPicture");
        // The mkdirs result is not checked; if the folder is still missing, createTempFile throws
        // IOException, which the callers catch.
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathCrop = image.getAbsolutePath();
        return image;
    }

    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Original photos go to OriPicture and crops to CropPicture, so the two flows never share
        // a folder.
        File storageDir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Asks the media scanner to index the file at imgPath so gallery apps can list it.
     */
    public void addPicToGallery(String imgPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imgPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns true after showing a "deploying" dialog only for user type "4"; callers should then
     * stop. It assumes a user is stored, since the type is read directly from getUserInfo.
     */
    protected boolean deploying(){

        if(MyApplication.getInstance().getUserInfo().getUsertype().equals("4")){

            new AlertDialogTools().normalDialog(getActivity(),"正在部署中...",null);
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only a MainActivity host is touched; other hosts are left unchanged.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setFragmentBundle(null);
        }
    }

}
