/*
 * Holds one lesson comment: its text, the author's uid, image and name, its database key, and a
 * creation time in milliseconds. The full constructor stamps the current time; the empty one
 * leaves every field unset, with a timestamp of 0.
 */
package com.rendatec.of_science;

public class Comment {
    private String content, uid, uimg, uname, key;
    private long timestamp;

    public Comment() {
    }

    public Comment(String content, String uid, String uimg, String uname, String key) {
        this.content = content;
        this.uid = uid;
        this.uimg = uimg;
        this.uname = uname;
        this.key = key;
        this.timestamp = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public String getUimg() {
        return uimg;
    }

    public String getUname() {
        return uname;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
