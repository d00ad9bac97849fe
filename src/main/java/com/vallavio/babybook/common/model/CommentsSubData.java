/*
 * Groups the comments under one parent, read from a JSON object whose numbered keys hold the
 * comments. parse is the only way to build one, since the constructor and the setters for current
 * and comments are private; it reads expand, support and current, then collects up to current
 * comments. equals and hashCode use comments, current and support but not expand, so toggling
 * expand leaves identity unchanged.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentsSubData
{
  private ArrayList<Comment> comments;
  private int current;
  private boolean expand;
  private int support;

  private CommentsSubData()
  {
  }

  /**
   * Returns 0 when comments is null, so it is safe to call before any list is set.
   */
  public int getCommentsSize()
  {
    if (this.comments == null)
      return 0;
    return this.comments.size();
  }

  public int getCurrent()
  {
    return this.current;
  }

  private void setCurrent(int current)
  {
    this.current = current;
  }

  public boolean isExpand()
  {
    return this.expand;
  }

  public void setExpand(boolean expand)
  {
    this.expand = expand;
  }

  public int getSupport()
  {
    return this.support;
  }

  public void setSupport(int support)
  {
    this.support = support;
  }

  public ArrayList<Comment> getComments()
  {
    return this.comments;
  }

  private void setComments(ArrayList<Comment> comments)
  {
    this.comments = comments;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CommentsSubData))
      return false;
    CommentsSubData data = (CommentsSubData)o;
    if (this.current != data.current)
      return false;
    if (this.support != data.support)
      return false;
    if (this.comments != null)
      return this.comments.equals(data.comments);
    return data.comments == null;
  }

  @Override
  public int hashCode()
  {
    int commentsHash = this.comments != null ? this.comments.hashCode() : 0;
    return 31 * (commentsHash * 31 + this.current) + this.support;
  }

  /**
   * Returns null when object is null or when "current" is 0 or missing, since optInt gives 0 for
   * an absent key; a negative current yields an object with an empty list, as the loop never runs.
   */
  public static CommentsSubData parse(JSONObject object)
  {
    if (object == null)
      return null;
    CommentsSubData data = new CommentsSubData();
    data.setExpand(object.optBoolean("expand"));
    data.setSupport(object.optInt("support"));
    data.setCurrent(object.optInt("current"));
    int current = data.getCurrent();
    if (current == 0)
      return null;
    ArrayList<Comment> list = new ArrayList<>();
    // Comments are keyed "1".."current"; the relative floor is the key plus one.
    for (int i = 1; i <= current; i++)
    {
      Comment comment = Comment.parse(object.optJSONObject(i + ""));
      // Missing or non-object keys are skipped, so getCommentsSize can be less than current: with
      // current 3 and only keys "1" and "3", the list holds two comments with relative floors 2
      // and 4.
      if (comment == null)
        continue;
      comment.setRelativeFloor(i + 1);
      list.add(comment);
    }
    data.setComments(list);
    return data;
  }
}
