/*
 * Lets the user pick a gallery image, crop it, store it in the cache and upload it as a member
 * avatar. selectAvatar shows a bottom dialog whose album option launches CropActivity. Its result
 * lands in onActivityResult, which saves at once, or without read-storage permission keeps the
 * Intent in mImageData until saveFile is called. saveBitmap writes the cropped bitmap to a
 * timestamped file and starts UploadFileModel, whose messages return through handleMessage.
 * headPicFileName is shared between saveBitmap and the upload-success branch, so the name reported
 * is the one from the latest save.
 */
package com.tuya.smart.family.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.family.R;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.rpc.model.UploadFileModel;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.provider.TuyaGWDetailContentProvider;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.DialogUtil;
import com.tuyasmart.stencil.utils.ImageUtil;
import com.tuyasmart.stencil.utils.StorageUtil;

import java.io.File;

public class ChangeAvatarPresenter extends BasePresenter {

    /**
     * Also the request code for the crop screen, matched again in onActivityResult.
     */
    public static final int CHOOSE_FROM_LOCAL = 0X02;
    /**
     * Request code handed to the permission check for READ_EXTERNAL_STORAGE.
     */
    public static final int READ_EXTERNAL_CODE = 0X03;
    /**
     * Crop output size sent as both outputX and outputY, giving a 50 by 50 square.
     */
    private static final int SQUARE = 50;
    private Context mContext;
    private String headPicFilePath;
    private String headPicFileName;
    private UploadFileModel mUploadAvatarModel;
    private IUploadAvatarView mUploadAvatarView;
    private Intent mImageData;                          //保存回调的data

    public ChangeAvatarPresenter(Context context, IUploadAvatarView uploadAvatarView) {
        super(context);
        mContext = context;
        mUploadAvatarModel = new UploadFileModel(context, mHandler);
        mUploadAvatarView = uploadAvatarView;

    }

    public void selectAvatar() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.dialog_choose_image_source, null);
        final Dialog dialog = new Dialog(mContext, R.style.Theme_CustomDialog_Animation_Fullscreen);
        // Only the album option is offered; the camera entry is hidden.
        layout.findViewById(R.id.choose_from_camera).setVisibility(View.GONE);
        layout.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropImage(null);
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.choose_from_local).setContentDescription(mContext.getString(R.string.auto_test_member_details_album));
        layout.findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtil.customBottomDialog(dialog, layout, mContext);
    }

    public void saveBitmap(Intent data) {
        Bitmap b = null;

        try {
            // A null Intent or missing extras throws inside the try, and the method returns with
            // only a stack trace and no toast.
            Bundle extras = data.getExtras();
            b = (Bitmap) extras.get("data");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (b != null) {
            // The bitmap is compressed to bytes first; the file write and upload use these bytes,
            // not the bitmap.
            byte[] avatarByte = ImageUtil.compressImageOnByteArray(b, 200);
            User user = TuyaHomeSdk.getUserInstance().getUser();
            //user filename
            headPicFileName = (user != null ? user.getUid() : null) + "-" + TimeStampManager.instance().getCurrentTimeStamp() + ".jpg";
            headPicFilePath = getHeadPicTempFilename(headPicFileName);

            // The upload starts only after the file is written. A failed write or a missing bitmap
            // shows image_load_failure instead.
            boolean isSave = FileUtil.byteToFile(avatarByte, headPicFilePath);
            if (isSave) {
                //upload the saved file
                mUploadAvatarModel.upload(headPicFileName, new File(headPicFilePath), "image", "memberavatar", null);
            } else {
                ToastUtil.showToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.showToast(mContext, R.string.image_load_failure);
        }
    }

    public void saveFile() {
        // Handles a stored result at most once: the Intent is cleared after use, so repeat calls
        // do nothing.
        if (mImageData != null) {
            saveBitmap(mImageData);
            mImageData = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case CHOOSE_FROM_LOCAL:
                //requires permission
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
                // Without the permission, the Intent is parked in mImageData rather than dropped.
                // resultCode is not checked here, so every return from this request reaches
                // saveBitmap or the stash.
                if (checkPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE)) {
                    saveBitmap(data);
                } else {
                    mImageData = data;
                }
                break;
        }
    }

    private void cropImage(File file) {

        // The custom action is paired with an explicit setClass below, so the Intent always goes
        // to CropActivity.
        Intent intent = new Intent("com.tuyasmart.action.CROP");
        if (file != null) {
            intent.setData(Uri.fromFile(file));
        }

        // saveBitmap later reads the cropped bitmap from the result extras under the key data.
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", SQUARE * 1);
        intent.putExtra("outputY", SQUARE * 1);

        intent.setClass(mContext, CropActivity.class);
        ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_LOCAL);
    }

    private String getHeadPicTempFilename(String filename) {
        return getHeadPicPath() + filename;
    }

    private String getHeadPicPath() {
        // The path ends with a separator so getHeadPicTempFilename can append a bare file name.
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides the loading indicator first, including codes not handled here.
        ProgressUtil.hideLoading();
        switch (msg.what) {
            case 1001:
            case 1003:
                ToastUtil.showToast(mContext, mContext.getString(R.string.image_load_failure));
                break;


            case 1004:
                Result uploadResult = (Result) msg.obj;
                UploadFileModel.FileUploadData fBean = (UploadFileModel.FileUploadData) uploadResult.obj;
                // The remote address is endUri joined directly to cloudKey. The file name comes
                // from the field set in saveBitmap.
                mUploadAvatarView.avatarFileName(headPicFileName, fBean.endUri + fBean.cloudKey);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any parked Intent and tears down the upload model.
        mImageData = null;
        if(mUploadAvatarModel != null) {
            mUploadAvatarModel.onDestroy();
        }
    }
}
