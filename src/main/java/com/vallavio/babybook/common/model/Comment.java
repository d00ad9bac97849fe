/*
 * Represents one comment, filled by Gson from JSON and Serializable so it can be passed whole.
 * Identity rests on id, time and floor: equals and hashCode both use exactly these three, so
 * comments differing only in content, name or relativeFloor are equal. relativeFloor is set after
 * parsing by CommentsSubData.parse.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;

import org.json.JSONObject;

public class Comment
  implements BeanInterface, Serializable
{
  private int client;
  private String content;
  private int evaluateLevel;
  private int floor;
  private String id;
  private String name;
  private String newTime;
  private int relativeFloor;
  private String time;
  private String userId;

  @Override
  public boolean equals(Object o)
  {
    // Each comparison is null-safe: two comments with null id, null time and the same floor are
    // equal.
    if (this == o)
      return true;
    if (!(o instanceof Comment))
      return false;
    Comment comment = (Comment)o;
    if (this.floor != comment.floor)
      return false;
    if (this.time != null ? !this.time.equals(comment.time) : comment.time != null)
      return false;
    if (this.id != null)
      return this.id.equals(comment.id);
    return comment.id == null;
  }

  @Override
  public int hashCode()
  {
    // Mixes the same three fields that equals checks, with null counting as 0; for id hash 5, time
    // hash 7 and floor 2 the result is 31 * (5 * 31 + 7) + 2 = 5024.
    int idHash = this.id != null ? this.id.hashCode() : 0;
    int timeHash = this.time != null ? this.time.hashCode() : 0;
    return 31 * (idHash * 31 + timeHash) + this.floor;
  }

  /**
   * Public so CommentsSubData can build each comment directly; null in gives null out.
   */
  public static Comment parse(JSONObject object)
  {
    if (object == null)
      return null;
    return GsonParser.getParser().fromJson(object.toString(), Comment.class);
  }

  @Override
  public Object getItemBean(JSONObject object)
  {
    return parse(object);
  }

  @Override
  public String toString()
  {
    // evaluateLevel and newTime are left out of this text.
    return "Comment{id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", time='" + this.time + '\'' + ", userId='" + this.userId + '\'' + ", floor=" + this.floor + ", content='" + this.content + '\'' + ", client=" + this.client + ", relativeFloor=" + this.relativeFloor + '}';
  }

  public int getRelativeFloor()
  {
    return this.relativeFloor;
  }

  public void setRelativeFloor(int relativeFloor)
  {
    this.relativeFloor = relativeFloor;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public int getFloor()
  {
    return this.floor;
  }

  public void setFloor(int floor)
  {
    this.floor = floor;
  }

  public String getContent()
  {
    return this.content;
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getTime()
  {
    return this.time;
  }

  public void setTime(String time)
  {
    this.time = time;
  }

  public void setEvaluateLevel(int evaluateLevel)
  {
    this.evaluateLevel = evaluateLevel;
  }

  public int getEvaluateLevel()
  {
    return this.evaluateLevel;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public int getClient()
  {
    return this.client;
  }

  public void setClient(int client)
  {
    this.client = client;
  }

  public void setNewTime(String newTime)
  {
    this.newTime = newTime;
  }

  public String getNewTime()
  {
    return this.newTime;
  }
}
