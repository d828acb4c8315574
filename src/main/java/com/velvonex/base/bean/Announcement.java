/*
 * Holds an announcement's title and content; toString turns it into JSON with Gson, which by
 * default leaves out any field that is null.
 */
package com.velvonex.base.bean;

import com.google.gson.Gson;

/**
 * 公告信息
 */
public class Announcement {
  private String title;
  private String content;

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
