/*
 * Queries one member's room and scene rights in a home, by home and member ids.
 */
package com.tuya.smart.family.model;

public interface IRightSettingModel {

    void queryRoomAuthInfo(long familyId, long memberId);

    void querySceneAuthInfo(long familyId, long memberId);
}
