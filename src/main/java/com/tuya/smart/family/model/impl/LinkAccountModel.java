/*
 * Links an account to an existing home member and, when role is -1, also saves which rooms and
 * scenes that member may use before reporting. linkAccount shows a loading indicator and calls
 * addMemberAccount. On success it either reports at once or starts both saves, which share a
 * CountDownLatch of 2. An executor task waits on the latch, hides the loading on the main looper
 * and posts success or the recorded save error. The volatile fields carry the save outcome from
 * SDK callbacks to that waiting task and are reset at the start of each role -1 run.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LinkAccountModel extends BaseRightModel implements ILinkAccountModel {

    private static final String TAG = "LinkAccountModel";
    public static final int WHAT_LINK_ACCOUNT_SUC = 1;
    public static final int WHAT_LINK_ACCOUNT_FAIL = 0;

    /**
     * Set by either save's onError; if both fail, whichever callback writes last decides the code
     * and message.
     */
    private volatile boolean mSaveFailed;
    private volatile String mSaveErrorCode;
    private volatile String mSaveErrorMessage;

    public LinkAccountModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void linkAccount(final Long homeId, final long memberId, final String countryCode, final String account, final int role,
                            final List<RoomAuthBean> selectedRooms, final List<String> selectedRuleIds) {

        // The indicator is hidden on every path: on link failure, on success for other roles, or
        // after the latch for role -1.
        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.getMemberInstance().addMemberAccount(memberId, countryCode, account, role, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(WHAT_LINK_ACCOUNT_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // role -1: rooms and scenes must be authorised before reporting success
                if (role == -1) {
                    // The count of 2 covers one countDown per save; each save counts down on every
                    // path, whether skipped, failed or succeeded.
                    final CountDownLatch latch = new CountDownLatch(2);
                    // Reset so that a failure left over from an earlier run is not reported for
                    // this one.
                    mSaveFailed = false;
                    mSaveErrorCode = null;
                    mSaveErrorMessage = null;
                    saveUserAuthRooms(latch, homeId, memberId, selectedRooms);

                    saveUserAuthScenes(latch, homeId, memberId, selectedRuleIds);
                    // The wait runs on an executor because await blocks.
                    TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressUtil.hideLoading();
                                    }
                                });
                                // Runs in finally, so a result is posted even when the wait was
                                // interrupted. A failed save is reported as an error. The
                                // call is made on the executor thread.
                                if (mSaveFailed) {
                                    resultError(WHAT_LINK_ACCOUNT_FAIL, mSaveErrorCode, mSaveErrorMessage);
                                } else {
                                    // The linked account is the success payload.
                                    resultSuccess(WHAT_LINK_ACCOUNT_SUC, account);
                                }
                            }
                        }
                    });
                } else {
                    // Other roles need no room or scene authorisation and report straight away.
                    ProgressUtil.hideLoading();
                    resultSuccess(WHAT_LINK_ACCOUNT_SUC, account);
                }
            }
        });
    }

    private void saveUserAuthRooms(final CountDownLatch latch, Long homeId, final long memberId, List<RoomAuthBean> selectedRooms) {
        // A null list or home id still counts down, so the waiting task is released; an empty list
        // is sent to the SDK as is.
        if (selectedRooms == null || homeId == null) {
            latch.countDown();
            return;
        }
        // Only the room ids are sent.
        List<Long> roomIds = new ArrayList<>();
        for (RoomAuthBean authBean : selectedRooms) {
            roomIds.add(authBean.getRoomId());
        }
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, roomIds, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Loading may be hidden here while the other save is still running. The result is
                // posted later.
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + errorCode + ", error : " + errorMessage);
                mSaveErrorCode = errorCode;
                mSaveErrorMessage = errorMessage;
                mSaveFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                // A successful save only counts down; the result is decided by the waiting task.
                latch.countDown();
            }
        });

    }

    private void saveUserAuthScenes(final CountDownLatch latch, Long homeId, final long memberId, List<String> selectedScenes) {
        // Same skip rule as for rooms, keeping the latch count correct.
        if (selectedScenes == null || homeId == null) {

            latch.countDown();
            return;
        }
        // The selected scene ids are sent unchanged.
        TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, selectedScenes, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + errorCode + ", error : " + errorMessage);
                mSaveErrorCode = errorCode;
                mSaveErrorMessage = errorMessage;
                mSaveFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {

                latch.countDown();

            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
