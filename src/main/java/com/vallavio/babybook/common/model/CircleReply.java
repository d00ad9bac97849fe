/*
 * Describes a reply in a circle, bound from JSON by Gson, and exposes it to the collect, share and
 * terminal interfaces. getItemBean is the entry point: it hands the object's text to the shared
 * Gson parser and returns a new instance, leaving the receiver untouched. The collect, share and
 * terminal getters point at the parent post, using postDesc as title, postId as id and postUrl as
 * link. isPrivate, kept as a string, decides the terminal type and route, while the read-history
 * and comment-count getters return fixed empty values.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class CircleReply
  implements BeanInterface, TerminalInterface
{
  /**
   * Gson fills fields by name by default, so renaming a field can stop its JSON key from being
   * read.
   */
  private String createTime;
  private String id;
  private String isPost;
  private String isPrivate;
  private String postDesc;
  private String postId;
  private String postUrl;
  private String replyAccountId;
  private String replyAccountLogo;
  private String replyAccountName;
  private String replyAccountUrl;
  private String replyDesc;
  private String replyId;
  private String replyTime;
  private String replyUrl;
  private String replyerDesc;
  private String replyerUrl;
  private String text;
  private String title;

  public String getCreateTime()
  {
    return this.createTime;
  }

  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }

  public String getText()
  {
    return this.text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getReplyUrl()
  {
    return this.replyUrl;
  }

  public void setReplyUrl(String replyUrl)
  {
    this.replyUrl = replyUrl;
  }

  public String getReplyAccountUrl()
  {
    return this.replyAccountUrl;
  }

  public void setReplyAccountUrl(String replyAccountUrl)
  {
    this.replyAccountUrl = replyAccountUrl;
  }

  public String getReplyDesc()
  {
    return this.replyDesc;
  }

  public void setReplyDesc(String replyDesc)
  {
    this.replyDesc = replyDesc;
  }

  public String getReplyAccountLogo()
  {
    return this.replyAccountLogo;
  }

  public void setReplyAccountLogo(String replyAccountLogo)
  {
    this.replyAccountLogo = replyAccountLogo;
  }

  public String getPostDesc()
  {
    return this.postDesc;
  }

  public void setPostDesc(String postDesc)
  {
    this.postDesc = postDesc;
  }

  public String getPostUrl()
  {
    return this.postUrl;
  }

  public void setPostUrl(String postUrl)
  {
    this.postUrl = postUrl;
  }

  public String getReplyTime()
  {
    return this.replyTime;
  }

  public void setReplyTime(String replyTime)
  {
    this.replyTime = replyTime;
  }

  public String getPostId()
  {
    return this.postId;
  }

  public void setPostId(String postId)
  {
    this.postId = postId;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getReplyAccountId()
  {
    return this.replyAccountId;
  }

  public void setReplyAccountId(String replyAccountId)
  {
    this.replyAccountId = replyAccountId;
  }

  public String getIsPrivate()
  {
    return this.isPrivate;
  }

  public void setIsPrivate(String isPrivate)
  {
    this.isPrivate = isPrivate;
  }

  public String getReplyAccountName()
  {
    return this.replyAccountName;
  }

  public void setReplyAccountName(String replyAccountName)
  {
    this.replyAccountName = replyAccountName;
  }

  public String getReplyId()
  {
    return this.replyId;
  }

  public void setReplyId(String replyId)
  {
    this.replyId = replyId;
  }

  public String getIsPost()
  {
    return this.isPost;
  }

  public void setIsPost(String isPost)
  {
    this.isPost = isPost;
  }

  public String getReplyerDesc()
  {
    return this.replyerDesc;
  }

  public void setReplyerDesc(String replyerDesc)
  {
    this.replyerDesc = replyerDesc;
  }

  public String getReplyerUrl()
  {
    return this.replyerUrl;
  }

  public void setReplyerUrl(String replyerUrl)
  {
    this.replyerUrl = replyerUrl;
  }

  /**
   * Returns null for a null object; otherwise the org.json object is turned into text so Gson can
   * read it, and keys absent from the JSON leave their fields null.
   */
  private static CircleReply parse(JSONObject object)
  {
    if (object == null)
      return null;
    return GsonParser.getParser().fromJson(object.toString(), CircleReply.class);
  }

  /**
   * Works as a factory: the instance it is called on only marks the type, and the result is a
   * separate object.
   */
  @Override
  public Object getItemBean(JSONObject object)
  {
    return parse(object);
  }

  @Override
  public CollectUtils.CollectType getCollectType()
  {
    return CollectUtils.CollectType.POST;
  }

  /**
   * Collect, share and terminal titles all come from postDesc rather than title or replyDesc, so
   * the post, not the reply, is what gets collected, shared or opened.
   */
  @Override
  public String getCollectTitle()
  {
    return this.postDesc;
  }

  @Override
  public String getCollectId()
  {
    return this.postId;
  }

  @Override
  public String getShareTitle()
  {
    return this.postDesc;
  }

  @Override
  public String getSharePcUrl()
  {
    return this.postUrl;
  }

  /**
   * Both share links are postUrl, the same value the terminal wap link returns.
   */
  @Override
  public String getShareWapUrl()
  {
    return this.postUrl;
  }

  /**
   * The read-history getters return 0 or null, so this item carries no reading record.
   */
  @Override
  public int getReadType()
  {
    return 0;
  }

  @Override
  public String getReadId()
  {
    return null;
  }

  @Override
  public long getReadTime()
  {
    return 0L;
  }

  @Override
  public String getReadTitle()
  {
    return null;
  }

  @Override
  public String getReadUrl()
  {
    return null;
  }

  @Override
  public String getShareImgUrl()
  {
    return null;
  }

  @Override
  public String getTerminalPcUrl()
  {
    return null;
  }

  @Override
  public String getTerminalTitle()
  {
    return this.postDesc;
  }

  @Override
  public String getTerminalId()
  {
    return this.postId;
  }

  @Override
  public String getTerminalWapUrl()
  {
    return this.postUrl;
  }

  /**
   * Only the exact string "true" marks a private post and returns 4; "TRUE", "1" or null all give
   * 3. getMofangRoute applies the same test, so type and route always agree.
   */
  @Override
  public int getTerminalType()
  {
    if ("true".equals(this.isPrivate))
      return 4;
    return 3;
  }

  @Override
  public String getMofangRoute()
  {
    // Private posts get the private-circle post page label; every other value gets the ordinary
    // post page label.
    if ("true".equals(this.isPrivate))
      return "私密圈帖子终端页";
    return "帖子终端页";
  }

  /**
   * Always 0; no comment count is read from the reply.
   */
  @Override
  public int getCommentCount()
  {
    return 0;
  }
}
