package com.lanmefen.jijiahui.model;

/**
 * Reply of the user-info update; the app reads nothing from it.
 */
public class UserInfoPerModel {
}
