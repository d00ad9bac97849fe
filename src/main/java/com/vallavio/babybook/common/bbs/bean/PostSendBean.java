/*
 * Models a forum post draft as metadata fields plus an ordered list of content blocks
 * (PostContentBean), each tagged by cType as text, image, video, tip, subtitle or title. The query
 * methods walk that one list and filter by cType to measure text length, count blocks, count
 * images and decide whether the draft is empty. Equality and hashing rest on dustbinId alone. Two
 * static parsers fill beans from JSON: parseReportArray turns a report object into a titled bean
 * with joined scores, and parseArrayToContentBean rebuilds a block list from an array whose keys
 * match the block's field names.
 */
package com.vallavio.babybook.common.bbs.bean;

import android.text.TextUtils;

import com.vallavio.babybook.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * [发帖实体类(草稿,本地)] <br/>
 */
public class PostSendBean implements Serializable {

    /**
     * Send-type codes for sendType; no constant here has the value 2, and CREATE_TRAVEL shares the
     * value 5 with POST_TYPE_TRAVEL.
     */
    public static final int CREATE_POST = 0;

    public static final int UPDATE_POST = 1;

    public static final int LIVE_POST_ADD = 3;

    public static final int LIVE_POST_UPDATE = 4;
    
    //发表游记
    public static final int CREATE_TRAVEL = 5;
    
    /**
     * Post-type codes; the live-node values 3 and 4 line up with LIVE_POST_ADD and
     * LIVE_POST_UPDATE.
     */
    public static final int POST_TYPE_NORMAL = 0;

    public static final int POST_TYPE_QUESTION = 1;

    //直播帖
    public static final int POST_TYPE_LIVE = 2;
    
    //直播贴发新增节点
    public static final int POST_TYPE_LIVE_NODE_ADD = 3;
    
    //直播贴更新节点
    public static final int POST_TYPE_LIVE_NODE_UPDATE = 4;
    
    public static final int POST_TYPE_TRAVEL = 5;

    /**
     * 板块ID
     */
    private String forumId = "";

    /**
     * 广度：0，1
     */
    private int agent;

    /**
     * 是否显示评论楼层前面的帖子类型提示
     */
    private int showTip;

    /**
     * 0:新增， 1:更新 2:直播贴回复 3:直播贴新增节点，4：直播贴更新节点
     */
    private int sendType;

    /**
     * 标题
     */
    private String title = "";

    /**
     * 锁定标识
     */
    private int type;

    /**
     * 帖子内容，标签列表
     */
    private ArrayList<PostContentBean> topicText;

    /**
     * 主题ID
     */
    private String topicId = "";

    /**
     * 所选板块名称
     */
    private String forumName = "";

    /**
     * 社区帖描述 视频
     */
    private String des = "";

    /**
     * 帖子发表时间
     */
    private String modifyTime = "";

    /**
     * 草稿箱标识 (草稿的时候发该字段)
     */
    private int dustbinId = -1;

    /**
     * 该回复属于哪个问题（发送问题回复的时候有值）
     */
    private String floorId = "";

    /**
     * 试用报告(发送试用报告的时候需要)
     */
    private String blockName = "";

    /**
     * 试用报告需要(问题回复，普通回复也需要)
     */
    private int tryId = 0;

    /**
     * 回复试用报告需要
     */
    private int tryReportId = 0;

    /**
     * 试用报告，块类型 发新帖，回复都需要
     */
    private int blockType = 0;

    // 索要评分的值和名称
    private String scoreName;

    /**
     * Holds the comma-joined scores that parseReportArray builds in the same order as scoreName,
     * so the n-th entry of each belongs together; both stay null when the JSON has no scores.
     */
    private String score;

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreName() {
        return this.scoreName;
    }

    public String getScore() {
        return this.score;
    }

    private int postType; // 0:普通帖， 1：问答帖，2：直播贴

    public int getShowTip() {
        return showTip;
    }

    public void setShowTip(int showTip) {
        this.showTip = showTip;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<PostContentBean> getTopicText() {
        return topicText;
    }

    public void setTopicText(ArrayList<PostContentBean> topicText) {
        this.topicText = topicText;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public PostSendBean() {
        super();
        // Starting with an empty, non-null list lets every counting loop run without a null check
        // and is what parseReportArray falls back to when contentArray is empty.
        topicText = new ArrayList<PostContentBean>();
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 判断帖子是否评论为空
     *
     * @return
     */
    public boolean isTopicTextEmpty() {
        // Returns false as soon as any non-tip block has real text or a local file; an empty list
        // falls through to true.
        for (PostContentBean pc : topicText) {
            // Tip blocks (cType 3) are skipped, so a draft holding only tips still counts as
            // empty.
            if (pc.getcType() == 3) {
                continue;
            }
            // Whitespace-only text does not count: "  " trims to length 0 and the loop moves on to
            // the path check.
            if (!TextUtils.isEmpty(pc.msg) && pc.msg.trim().length() != 0) {
                return false;
            }
            // A media block with a local path makes the draft non-empty even when it has no text.
            if (!TextUtils.isEmpty(pc.localPath)) {
                return false;
            }
        }
        return true;
    }

    public int getDustbinId() {
        return dustbinId;
    }

    public void setDustbinId(int dustbinId) {
        this.dustbinId = dustbinId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setTryId(int tryId) {
        this.tryId = tryId;
    }

    public int getTryId() {
        return tryId;
    }

    public void setTryReportId(int tryReportId) {
        this.tryReportId = tryReportId;
    }

    public int getTryReportId() {
        return tryReportId;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public int getBlockType() {
        return blockType;
    }

    /**
     * 重写了对象的equals方法 <br/>
     * 当草稿箱Id相同时就是相同对象 <br/>
     *
     * @return
     */
    @Override
    public boolean equals(Object o) {
        // Only dustbinId is compared; title and blocks are ignored, so two drafts both still at
        // the default -1 count as equal.
        if (o != null && o instanceof PostSendBean) {
            return this.dustbinId == ((PostSendBean) o).getDustbinId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns dustbinId itself so that hash-based collections agree with equals.
        return dustbinId;
    }

    /**
     * 获取文本内容字数
     *
     * @return
     */
    public int getContentLength() {
        int count = 0;
        for (PostContentBean p : topicText) {
            if (p.getcType() == PostContentBean.CTYPE_CONTENT) {
                // Sums the raw msg length of content blocks, spaces included; each content block
                // needs a non-null msg, which the empty-string default and both parsers provide.
                count += p.getMsg().length();
            }
        }
        return count;
    }

    /**
     * 获取不包含空字符串的字数
     *
     * @return
     */
    public int getContentWithoutSpaceLength() {
    	int count = 0;
    	String str;
    	for (PostContentBean p : topicText) {
    		if (p.getcType() == PostContentBean.CTYPE_CONTENT) {
                // Every ASCII space is removed, then trim drops other leading and trailing control
                // characters: " a b\n" becomes "ab\n" and then "ab", counting 2.
                str = p.getMsg().replace(" ", "").trim();
                count += str.length();
            }
    	}
    	return count;
    }

    /**
     * 获取文本内容控件
     *
     * @return
     */
    public int getContentBlockCount() {
        int count = 0;
        for (PostContentBean p : topicText) {
            // Counts text blocks only; their length plays no part, so an empty text block still
            // adds one.
            if (p.getcType() == PostContentBean.CTYPE_CONTENT) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取二级标题控件数量
     *
     * @return
     */
    public int getSecTitleBlockCount() {
        int count = 0;
        for (PostContentBean p : topicText) {
            if (p.getcType() == PostContentBean.CTYPE_SECTITLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * 帖子中所有图片数量
     *
     * @return
     */
    public int getImageCount() {
        int count = 0;
        for (PostContentBean p : topicText) {
            // Videos are counted together with images, so 2 images and 1 video give 3.
            if (p.getcType() == PostContentBean.CTYPE_IMAGE
                || p.getcType() == PostContentBean.CTYPE_VIDEO) {
                count++;
            }
        }
        return count;
    }

    /**
     * 帖子中包含GIF在内的图片数量
     *
     * @return
     */
    public int getImageWithGIFCount() {
        int count = 0;
        for (PostContentBean p : topicText) {
            // Counts image blocks only, whatever their path; videos are left out.
            if (p.getcType() == PostContentBean.CTYPE_IMAGE) {
                count++;
            }
        }
        return count;
    }

	/**
	 * 帖子中带有本地路径的图片数量
	 * 
	 * @return
	 */
	public int getImageWithoutGIFCount() {
		int count = 0;
		for (PostContentBean p : topicText) {
			// An image with a null or empty localPath is skipped, so parsed images whose "img" key
			// was missing or empty are not counted.
			if (p.getcType() == PostContentBean.CTYPE_IMAGE
					&& p.getLocalPath() != null
					&& !StringUtils.isEmpty(p.getLocalPath())) {
				count++;
			}
		}
		return count;
	}

    /**
     * 图片描述是否超长，目前始终返回false
     *
     * @return
     */
    public boolean isImageDescExceed() {
        for (PostContentBean p : topicText) {
        }
        return false;
    }

    /**
     * [解析JSONObject转化为PostSendBean]
     * @param jsonObj
     * @return
     */
    public static PostSendBean parseReportArray(JSONObject jsonObj) {
        // A fresh bean is returned even for null input, so callers never receive null.
        PostSendBean pj = new PostSendBean();
        if (jsonObj != null) {
            JSONArray cArray = jsonObj.optJSONArray("contentArray");
            ArrayList<PostContentBean> list = new ArrayList<PostSendBean.PostContentBean>();
            // The title goes in as the first block (CTYPE_TITLE), ahead of the content blocks.
            PostContentBean ptitle = new PostContentBean();
            ptitle.setcType(PostContentBean.CTYPE_TITLE);
            ptitle.setMsg(jsonObj.optString("title"));
            list.add(ptitle);
            if (cArray != null && cArray.length() > 0) {
                for (int i = 0, len = cArray.length(); i < len; i++) {
                    JSONObject contentObject = cArray.optJSONObject(i);
                    PostContentBean pc = new PostContentBean();
                    // Report keys map to block fields: sort to cardId, type to cType, img to
                    // localPath and content to msg.
                    pc.setCardId(contentObject.optInt("sort"));
                    pc.setcType(contentObject.optInt("type"));
                    pc.setLocalPath(contentObject.optString("img"));
                    pc.setMsg(contentObject.optString("content"));
                    list.add(pc);
                }
                // The list is installed only when contentArray has entries; otherwise the bean
                // keeps its empty list and the title block built above is dropped.
                pj.setTopicText(list);
            }
            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder scoreBuilder = new StringBuilder();
            JSONArray sArray = jsonObj.optJSONArray("scores");
            if (sArray != null && sArray.length() > 0) {
                for (int i = 0, len = sArray.length(); i < len; i++) {
                    JSONObject scoreObject = sArray.optJSONObject(i);
                    // No comma follows the last entry: names A and B with scores 4 and 5 give
                    // "A,B" and "4,5".
                    if (i == sArray.length() - 1) {
                        nameBuilder.append(scoreObject.optString("name"));
                    } else {
                        nameBuilder.append(scoreObject.optString("name") + ",");
                    }
                    if (i == sArray.length() - 1) {
                        scoreBuilder.append(scoreObject.optString("score"));
                    } else {
                        scoreBuilder.append(scoreObject.optString("score") + ",");
                    }
                }
                // Concatenating with "" turns each builder into a String.
                pj.setScoreName("" + nameBuilder);
                pj.setScore("" + scoreBuilder);
            }
            // The title is kept both in this field and, when content exists, in the first block.
            pj.setTitle(jsonObj.optString("title"));
        }
        return pj;
    }

    /**
     * One block of post content; cType decides which of its fields apply, such as msg for text or
     * localPath, size and upcImgPath for media.
     */
    public static class PostContentBean implements Serializable {
        public static final int CTYPE_CONTENT = 0;

        public static final int CTYPE_IMAGE = 1;

        public static final int CTYPE_VIDEO = 2;

        public static final int CTYPE_TIP = 3;
        
        public static final int CTYPE_SECTITLE = 4;
        
        public static final int CTYPE_TITLE = 5;//游记标题
        /**
         * 描述,显示在图片左边，(只有图片接口有)
         */
        private String desc = "";

        /**
         * 文本内容，(只有 评论，描述，视频 接口有)
         */
        private String msg = "";

        /**
         * 0：评论内容 1：插图 2：插入视频 3：帖子提示 4:二级标题 5:游记标题
         */
        private int cType;

        /**
         * 只有在插图，插入视频才会有 ID的唯一性，标签的唯一性
         */
        private int cardId;

        /**
         * 图片宽度，高度，(只有图片有)
         */
        private int height;

        private int width;

        /**
         * 本地视频或图片路径 （只有图片、视频接口有）
         */
        private String localPath;

        /**
         * 标记当前节点是否处于拖动状态(点击控件时会出现拖动
         * ，图片左右角有删除，左对齐等选项，只有PostContenBean里的isDrag为true时才会拖动，否则他人调换顺序导致错位)
         */
        private boolean isDrag;

        /**
         * 菜单是否显示
         */
        private boolean isMenuShow;

        /**
         * 是否剪切过(记录是否经过剪切，方便返回手机相册时候，如果经过剪切，不让他剪切)
         */
        private boolean isCrop;

        /**
         * 上传成功后的图片路径（新版我们照片是异步上传到图片服务器的， 所以需要单独记录，不能在 localPath里面做覆盖）
         * 该字段新旧版本都会用到
         */
        private String upcImgPath;

        public PostContentBean() {
            super();
        }

        /**
         * Creates a block of the given kind with every other field at its default.
         */
        public PostContentBean(int ctype) {
            this.cType = ctype;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public int getcType() {
            return cType;
        }

        public void setcType(int cType) {
            this.cType = cType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public boolean isDrag() {
            return isDrag;
        }

        public void setDrag(boolean isDrag) {
            this.isDrag = isDrag;
        }

        public boolean isMenuShow() {
            return isMenuShow;
        }

        public void setMenuShow(boolean isMenuShow) {
            this.isMenuShow = isMenuShow;
        }

        public void setCrop(boolean isCrop) {
            this.isCrop = isCrop;
        }

        public boolean isCrop() {
            return isCrop;
        }

        public void setUpcImgPath(String upcImgPath) {
            this.upcImgPath = upcImgPath;
        }

        public String getUpcImgPath() {
            return upcImgPath;
        }

        /**
         * 
         * [解析JSONArray] <br/>
         * 
         * @param array
         * @return
         */
        public static ArrayList<PostContentBean> parseArrayToContentBean(JSONArray array) {
            // Always returns a list, empty when the array is null or has no entries.
            ArrayList<PostContentBean> list = new ArrayList<PostContentBean>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    PostContentBean bean = new PostContentBean();
                    JSONObject obj = array.optJSONObject(i);
                    // Keys match field names, and missing keys yield 0, false or "" through the
                    // opt methods, so localPath and upcImgPath come back as "" rather than null;
                    // desc, isDrag and isMenuShow are not read and keep their defaults.
                    bean.setCardId(obj.optInt("cardId"));
                    bean.setCrop(obj.optBoolean("isCrop"));
                    bean.setcType(obj.optInt("cType"));
                    bean.setHeight(obj.optInt("height"));
                    bean.setWidth(obj.optInt("width"));
                    bean.setLocalPath(obj.optString("localPath"));
                    bean.setMsg(obj.optString("msg"));
                    bean.setUpcImgPath(obj.optString("upcImgPath"));
                    list.add(bean);
                }
            }
            return list;
        }
    }
}
