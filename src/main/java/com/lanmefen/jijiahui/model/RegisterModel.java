package com.lanmefen.jijiahui.model;

/**
 * Reply of the register call; the app reads nothing from it.
 */
public class RegisterModel {
}
