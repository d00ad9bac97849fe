/*
 * Holds one circle post found by a search, parsed from JSON with Gson, and adapts it to the
 * terminal, collect and share interfaces. topicId serves as the terminal and collect id and is
 * spliced into a forum topic URL that also reads Env.versionCode and Env.picRule at call time.
 * secretForum picks the terminal type and route label, and title feeds every title getter. A
 * nested comparator sorts results by createAt.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class CircleSearchResult
  implements BeanInterface, TerminalInterface
{
  /**
   * Compared numerically by the nested comparator; no time unit is fixed by this class.
   */
  private long createAt;
  private String message;
  private int replyCount;
  private boolean secretForum;
  private String title;
  private String topicId;
  private String uid;
  private int view;

  public long getCreateAt()
  {
    return this.createAt;
  }

  public void setCreateAt(long createAt)
  {
    this.createAt = createAt;
  }

  public String getMessage()
  {
    return this.message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public int getReplyCount()
  {
    return this.replyCount;
  }

  public void setReplyCount(int replyCount)
  {
    this.replyCount = replyCount;
  }

  public boolean isSecretForum()
  {
    return this.secretForum;
  }

  public void setSecretForum(boolean secretForum)
  {
    this.secretForum = secretForum;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTopicId()
  {
    return this.topicId;
  }

  public void setTopicId(String topicId)
  {
    this.topicId = topicId;
  }

  public String getUid()
  {
    return this.uid;
  }

  public void setUid(String uid)
  {
    this.uid = uid;
  }

  public int getView()
  {
    return this.view;
  }

  public void setView(int view)
  {
    this.view = view;
  }

  /**
   * Null in gives null out; otherwise the JSON text is read by Gson into a new instance.
   */
  private static CircleSearchResult parse(JSONObject object)
  {
    if (object == null)
      return null;
    return GsonParser.getParser().fromJson(object.toString(), CircleSearchResult.class);
  }

  @Override
  public String getTerminalTitle()
  {
    return this.title;
  }

  @Override
  public String getTerminalId()
  {
    return this.topicId;
  }

  /**
   * Env values are read on each call, so the URL follows their current values, and a null topicId
   * is joined in as the text "null". getSharePcUrl builds the identical string, so the two must be
   * changed together.
   */
  @Override
  public String getTerminalWapUrl()
  {
    return "https://forum.example/v2/bbs/topics/" + this.topicId + "?v=" + Env.versionCode + "&picRule=" + Env.picRule + "&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=YOUR_APP_ID" + "&size=18" + "&pageNo=1";
  }

  @Override
  public int getTerminalType()
  {
    // Returns 4 for a secret forum and 3 otherwise, the same codes CircleReply uses for private
    // and public posts.
    if (isSecretForum())
      return 4;
    return 3;
  }

  @Override
  public String getMofangRoute()
  {
    if (isSecretForum())
      return "私密圈帖子终端页";
    return "帖子终端页";
  }

  @Override
  public CollectUtils.CollectType getCollectType()
  {
    return CollectUtils.CollectType.POST;
  }

  @Override
  public String getCollectTitle()
  {
    return this.title;
  }

  @Override
  public String getCollectId()
  {
    return this.topicId;
  }

  @Override
  public String getShareTitle()
  {
    return this.title;
  }

  @Override
  public String getSharePcUrl()
  {
    return "https://forum.example/v2/bbs/topics/" + this.topicId + "?v=" + Env.versionCode + "&picRule=" + Env.picRule + "&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=YOUR_APP_ID" + "&size=18" + "&pageNo=1";
  }

  @Override
  public Object getItemBean(JSONObject object)
  {
    return parse(object);
  }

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
  public String getShareWapUrl()
  {
    // Unlike the PC share link, the wap share link is null, and the terminal PC URL below is an
    // empty string rather than null.
    return null;
  }

  @Override
  public String getTerminalPcUrl()
  {
    return "";
  }

  @Override
  public int getCommentCount()
  {
    return 0;
  }

  // Orders results newest first.
  private static class Comparator
    implements java.util.Comparator<CircleSearchResult>
  {
    @Override
    public int compare(CircleSearchResult result, CircleSearchResult result1)
    {
      // A null on either side counts as equal instead of throwing.
      if ((result == null) || (result1 == null))
        return 0;
      // The arguments are swapped: for createAt 200 as result and 100 as result1 this is
      // Long.compare(100, 200), which is -1, so the 200 item sorts first.
      return Long.compare(result1.getCreateAt(), result.getCreateAt());
    }
  }
}
