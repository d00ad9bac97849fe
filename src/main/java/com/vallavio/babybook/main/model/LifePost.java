/*
 * Holds one life-circle post as string fields that Gson fills from JSON by field name. The post
 * also serves as the data for the terminal, collect, read and share interfaces, mostly by passing
 * title and topicId through. Counts stay as strings, and getViewCountStr and getCommentCount parse
 * them each time they are called. Both parserBean and getItemBean use the same Gson mapping;
 * getItemBean first turns the JSONObject back into text.
 */
package com.vallavio.babybook.main.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class LifePost implements BeanInterface, Serializable, TerminalInterface
{
    private String createAt;
    private List< String > images;
    private String title;
    private String message;
    private String topicId;
    private String userFaceUrl;
    private String userId;
    private String userName;
    /**
     * Both counts are kept as the strings that were received, and any numeric use has to parse
     * them.
     */
    private String viewCount;
    private String replyCount;
    private String isSecret;
    private String image;


    /**
     * Gson matches JSON keys to these field names, so a key missing from the JSON leaves that
     * field null.
     */
    public static LifePost parserBean( String jsonStr )
    {

        Gson gson = new Gson();
        LifePost lifePostBean = gson.fromJson( jsonStr, LifePost.class );

        return lifePostBean;

    }

    /**
     * Gson can build the object through this no-argument constructor before it sets the fields.
     */
    public LifePost()
    {
        super();
    }

    public LifePost( String createAt, List< String > images, String title, String message, String topicId,
            String userFaceUrl, String userId, String userName, String viewCount, String replyCount, String isSecret,
            String image )
    {
        super();
        this.createAt = createAt;
        this.images = images;
        this.title = title;
        this.message = message;
        this.topicId = topicId;
        this.userFaceUrl = userFaceUrl;
        this.userId = userId;
        this.userName = userName;
        this.viewCount = viewCount;
        this.replyCount = replyCount;
        this.isSecret = isSecret;
        this.image = image;
    }

    public String getCreateAt()
    {
        return createAt;
    }

    public void setCreateAt( String createAt )
    {
        this.createAt = createAt;
    }

    public List< String > getImages()
    {
        return images;
    }

    public void setImages( List< String > images )
    {
        this.images = images;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage( String message )
    {
        this.message = message;
    }

    public String getTopicId()
    {
        return topicId;
    }

    public void setTopicId( String topicId )
    {
        this.topicId = topicId;
    }

    public String getUserFaceUrl()
    {
        return userFaceUrl;
    }

    public void setUserFaceUrl( String userFaceUrl )
    {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId( String userId )
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName( String userName )
    {
        this.userName = userName;
    }

    public String getViewCount()
    {
        return viewCount;
    }

    /**
     * The view count as the post lists show it: capped at three digits, so "1500" reads "999+".
     */
    public String getViewCountStr() {
        try {
            // Trace: "42" parses to 42, which is not above 999, so "42" comes back; "1000" comes
            // back as "999+".
            return Integer.parseInt(viewCount) > 999 ? "999+" : viewCount;
        } catch (NumberFormatException e) {
            // Integer.parseInt throws NumberFormatException for null as well as for text like
            // "abc", so both of those return viewCount unchanged.
            return viewCount;
        }
    }

    public void setViewCount( String viewCount )
    {
        this.viewCount = viewCount;
    }

    public String getReplyCount()
    {
        return replyCount;
    }

    public void setReplyCount( String replyCount )
    {
        this.replyCount = replyCount;
    }

    /**
     * Returns the stored string as it is, not a boolean, despite the name.
     */
    public String isSecret()
    {
        return isSecret;
    }

    public void setIsSecret( String isSecret )
    {
        this.isSecret = isSecret;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage( String image )
    {
        this.image = image;
    }

    @Override
    public String getTerminalTitle()
    {
        return title;
    }

    @Override
    public String getTerminalId()
    {
        return topicId;
    }

    @Override
    public String getTerminalWapUrl()
    {
        // Both terminal URLs are empty strings here, whereas PrivatePost returns null for them.
        return "";
    }

    @Override
    public String getTerminalPcUrl()
    {
        return "";
    }

    @Override
    public int getTerminalType()
    {
        // The terminal type is fixed at 3 for every life post, while PrivatePost lets
        // setTerminalParams change its value.
        return 3;
    }

    @Override
    public String getMofangRoute()
    {
        return "生活圈帖子终端页";
    }

    @Override
    public int getCommentCount()
    {
        // Integer.parseInt turns "12" into 12 but throws NumberFormatException when replyCount is
        // null, empty or not a number.
        return Integer.parseInt( replyCount );
    }

    @Override
    public CollectUtils.CollectType getCollectType()
    {
        return CollectUtils.CollectType.POST;
    }

    @Override
    public String getCollectTitle()
    {
        return title;
    }

    @Override
    public String getCollectId()
    {
        return topicId;
    }

    @Override
    public int getReadType()
    {
        // The read-record methods give only neutral values (0 or null), so a life post carries no
        // read data of its own.
        return 0;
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
    public String getReadId()
    {
        return null;
    }

    @Override
    public long getReadTime()
    {
        return 0;
    }

    @Override
    public String getShareTitle()
    {
        return title;
    }

    @Override
    public String getShareImgUrl()
    {
        // Shares the first entry of images, or null when the list is null or empty; the single
        // image field is not used here.
        return images != null && !images.isEmpty() ? images.get( 0 ) : null;
    }

    @Override
    public String getSharePcUrl()
    {
        return null;
    }

    @Override
    public String getShareWapUrl()
    {
        // The link is the topic base, then topicId and the app version code, then fixed query
        // parameters; a null topicId is concatenated as the text "null".
        return Interface.TERMINAL_TOPIC + topicId + "?v=" + Env.versionCode
                + "&newQuote=true&pageSize=19&picRule=2&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
    }

    @Override
    public Object getItemBean( JSONObject jsonObject )
    {
        // Goes through the JSON text so the Gson mapping in parserBean is reused; a null
        // jsonObject throws NullPointerException at toString.
        return parserBean( jsonObject.toString() );
    }

    @Override
    public String toString()
    {
        return "LifePost{" +
                "createAt='" + createAt + '\'' +
                ", images=" + images +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", topicId='" + topicId + '\'' +
                ", userFaceUrl='" + userFaceUrl + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", replyCount='" + replyCount + '\'' +
                ", isSecret='" + isSecret + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
