package com.lanmefen.jijiahui.model;

/**
 * A comment of the sample shop data.
 */
public class CommentBean {
}
