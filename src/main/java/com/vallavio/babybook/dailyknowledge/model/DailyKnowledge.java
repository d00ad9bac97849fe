/*
 * Models the daily-knowledge feed: ads, day-by-day cook books and a timeline of wiki sections,
 * nested as static classes. The whole feed can be built at once by parseBean through Gson
 * reflection, which matches JSON keys to field names, or piece by piece through each class's
 * org.json parse method, reached via getItemBean from BeanInterface. CookDetail and Section also
 * feed terminal pages, collecting, sharing and Parcel transport, each writing and reading its
 * fields in one fixed order.
 */
package com.vallavio.babybook.dailyknowledge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.ShareInterface;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyKnowledge {

	/**
	 * Gson reads the keys ad, cookbook and timeline into these fields, so the JSON keys follow the
	 * field names, not the adList or timelineList accessor and toString labels; renaming a field
	 * changes the key looked up.
	 */
	private List<Ad> ad; // 广告
	private List<CookBook> cookbook; // 食谱
	private List<TimeLine> timeline; // 百科
	
	public DailyKnowledge() {
	}

	/**
	 * 初始化 DailyKnowledge 对象
	 * @param adList 广告列表对象
	 * @param cookbookList 食谱列表对象
	 * @param timelineList 百科列表对象
	 */
	public DailyKnowledge(List<Ad> adList, List<CookBook> cookbookList, List<TimeLine> timelineList) {
		// Stores the three list references as passed, without copying, so later changes to those
		// lists show through the getters.
		this.ad = adList;
		this.cookbook = cookbookList;
		this.timeline = timelineList;
	}

	/**
	 * 获取 广告列表
	 * @return ad 返回广告列表对象
	 */
	public List<Ad> getAdList() {
		return ad;
	}

	/**
	 * 设置 广告列表
	 * @param adList 广告列表对象
	 */
	public void setAdList(List<Ad> adList) {
		this.ad = adList;
	}

	/**
	 * 获取 食谱
	 * @return cookbookList 返回食谱对象
	 */
	public List<CookBook> getCookbook() {
		return cookbook;
	}

	/**
	 * 设置 食谱列表
	 * @param cookbookList 食谱列表对象
	 */
	public void setCookbook(List<CookBook> cookbookList) {
		this.cookbook = cookbookList;
	}

	/**
	 * 获取 百科列表
	 * @return timelineList 返回百科列表对象
	 */
	public List<TimeLine> getTimelineList() {
		return timeline;
	}

	/**
	 * 设置 百科列表
	 * @param timelineList 百科列表对象
	 */
	public void setTimelineList(List<TimeLine> timelineList) {
		this.timeline = timelineList;
	}

	@Override
	public String toString() {
		return "DailyKnowledge{" +
				"adList=" + ad +
				", cookbookList=" + cookbook +
				", timelineList=" + timeline +
				'}';
	}

    /**
     * Gson builds the feed by reflection; missing keys leave fields null, null input returns null
     * and malformed JSON throws Gson's JsonSyntaxException instead of returning null. The nested
     * classes are filled the same way, so their org.json parse methods are not involved here.
     */
    public static DailyKnowledge parseBean(String jsonStr) {
        Gson gson = new Gson();
        DailyKnowledge dailyKnowledge = gson.fromJson(jsonStr, DailyKnowledge.class);
        return dailyKnowledge;
    }

    /**
	 * 广告信息
	 */
	public static class Ad {
		private String content; // 图片链接
		private String url; // 区块跳转的链接

		public Ad(String content, String url) {
			this.content = content;
			this.url = url;
		}

		public Ad() {
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return "Ad{" +
					"content='" + content + '\'' +
					", url='" + url + '\'' +
					'}';
		}
	}

	/**
	 * 食谱
	 */
	public static class CookBook implements BeanInterface {
		/**
		 * Day label kept exactly as the JSON string; parse turns a missing key into an empty
		 * string.
		 */
		private String day;
		private List<CookDetail> detail;

        @Override
        public Object getItemBean(JSONObject jsonObject) {
            // A missing or non-array detail key, or a non-object entry in it, makes parse throw;
            // the exception is printed and null is returned, so callers cannot tell it apart from
            // a null input.
            CookBook cook = null;
            try {
                cook = parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return cook;
        }

        public CookBook(String day, List<CookDetail> detail) {
			this.day = day;
			this.detail = detail;
		}

		public CookBook() {
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		/**
		 * Null when the detail array was empty.
		 */
		public List<CookDetail> getDetail() {
			return detail;
		}

		public void setDetail(List<CookDetail> detail) {
			this.detail = detail;
		}

		/**
		 * 解析
		 * @param object
		 *            Json对象
		 * @return 如果解析成功，返回当日食谱；否则，返回null
		 * @throws JSONException
		 */
		public static CookBook parse(JSONObject object)
				throws JSONException {
			// Reads day with optString and then the detail array; any JSONException from the array
			// step propagates, so no partly filled CookBook is returned.
			CookBook dailyCookBook = null;

			if (object != null) {
				dailyCookBook = new CookBook();
				dailyCookBook.setDay(object.optString("day"));
				dailyCookBook.setDetail(parseJsonArray(object));
			}
			return dailyCookBook;
		}

		/**
		 * 解析 食谱 详细列表
		 * 
		 * @param object
		 *            json对象
		 * @return 如果解析成功，返回食谱 详细列表；否则，返回null
		 * @throws JSONException
		 */
		private static List<CookDetail> parseJsonArray(JSONObject object)
				throws JSONException {
			List<CookDetail> list = null;

			if (object != null) {
				// getJSONArray throws when detail is absent or not an array, unlike the optString
				// reads.
				JSONArray jsonArray = object.getJSONArray("detail");
				int len = jsonArray.length();
				// An empty array keeps list null rather than empty: {"day":"1","detail":[]} gives
				// a CookBook whose detail is null, so callers must check for null.
				if (len > 0) {
					list = new ArrayList<CookDetail>();
					for (int i = 0; i < len; i++) {
						// getJSONObject throws for an entry that is not an object, aborting the
						// whole list; since it never returns null, CookDetail.parse below always
						// yields a non-null item.
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						CookDetail dailyCookBookDetail = CookDetail
								.parse(jsonObj);
						list.add(dailyCookBookDetail);
					}
				}
			}
			return list;
		}

		@Override
		public String toString() {
			return "CookBook{" +
					"day='" + day + '\'' +
					", detail=" + detail +
					'}';
		}

		/**
		 * One cook-book entry; title and id are reused as terminal, collect and share title and
		 * id, and image as the share image.
		 */
		public static class CookDetail implements BeanInterface, TerminalInterface, CollectUtils.Collectable, ShareInterface, Parcelable {
			private String des; // 描述
			private String id; // id
			private String title; // 标题
			private String image; // 图片
			/**
			 * Raw Parcelable.Creator that rebuilds an entry with the Parcel constructor; the raw
			 * type is why createFromParcel returns Object.
			 */
			public static final Parcelable.Creator CREATOR = new Creator() {

                @Override
                public Object createFromParcel(Parcel in) {
                    return new CookDetail(in);
                }

                @Override
                public CookDetail[] newArray(int size) {
                    return new CookDetail[size];
                }
            };

			/**
			 * Arguments come in the order des, id, image, title, which differs from both the field
			 * order and the Parcel order.
			 */
			public CookDetail(String des, String id, String image, String title) {
				this.des = des;
				this.id = id;
				this.image = image;
				this.title = title;
			}

			public CookDetail() {
			}

			public String getDes() {
				return des;
			}

			public void setDes(String des) {
				this.des = des;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getImage() {
				return image;
			}

			public void setImage(String fullFb) {
				this.image = fullFb;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

            @Override
            public String toString() {
                return "CookDetail{" +
                        "des='" + des + '\'' +
                        ", id='" + id + '\'' +
                        ", image='" + image + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            @Override
            public Object getItemBean(JSONObject jsonObject) {
                return parse(jsonObject);
            }

            /**
			 * 解析
			 * 
			 * @param object
			 *            Json对象，包含食谱详细信息
			 * @return 如果解析成功，返回食谱详细数据；否则，返回null
			 */
			public static CookDetail parse(JSONObject object) {
				// Every field uses optString, so a missing key becomes an empty string and fields
				// are non-null after parse, unlike objects built by Gson or the no-argument
				// constructor; only a null object gives null.
				CookDetail cookBook = null;
				if (object != null) {
					cookBook = new CookDetail();
					cookBook.setId(object.optString("id"));
					cookBook.setTitle(object.optString("title"));
					cookBook.setImage(object.optString("image"));
					cookBook.setDes(object.optString("des"));
				}
				return cookBook;
			}

            @Override
            public String getTerminalTitle() {
                return this.title;
            }

            @Override
            public String getTerminalId() {
                return this.id;
            }

            @Override
            public String getTerminalWapUrl() {
                // Builds the mobile page address by appending the id and .html to a fixed base,
                // e.g. id 42 gives base + "42.html"; a null id yields "null.html" through string
                // concatenation.
                return "http://wiki.babyapp.example/app/zsd/" + id + ".html";
            }

            @Override
            public String getTerminalPcUrl() {
                return null;
            }

            @Override
            public int getTerminalType() {
                return 5;
            }

            @Override
            public String getMofangRoute() {
                // Returns the same escaped literal as Section.getMofangRoute.
                return "\u767e\u79d1\u6587\u7ae0\u7ec8\u7aef\u9875";
            }

            @Override
            public int getCommentCount() {
                return 0;
            }

            @Override
            public CollectUtils.CollectType getCollectType() {
                return null;
            }

            @Override
            public String getCollectTitle() {
                return this.title;
            }

            @Override
            public String getCollectId() {
                return this.id;
            }

            @Override
            public int getReadType() {
                return 0;
            }

            @Override
            public String getReadTitle() {
                return null;
            }

            @Override
            public String getReadUrl() {
                return null;
            }

            @Override
            public String getReadId() {
                return null;
            }

            @Override
            public long getReadTime() {
                return 0;
            }

            @Override
            public String getShareTitle() {
                return this.title;
            }

            @Override
            public String getShareImgUrl() {
                return this.image;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return null;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // The write order des, id, title, image must match the read order in
                // CookDetail(Parcel); swapping either side scrambles the fields after transport.
                out.writeString(des);
                out.writeString(id);
                out.writeString(title);
                out.writeString(image);
            }

            /**
             * Reads the four strings in the same order writeToParcel wrote them; in the shown code
             * it is called only through CREATOR.
             */
            public CookDetail(Parcel in) {
                this.des = in.readString();
                this.id = in.readString();
                this.title = in.readString();
                this.image = in.readString();
            }
        }
	}

	/**
	 * 每日一课
	 */
	public static class TimeLine implements BeanInterface{
		/**
		 * Month total kept as the raw JSON string, not a number; parse stores an empty string when
		 * the key is missing.
		 */
		private String sectionListCount; // 本月所有信息数
		private String title; // 标题
		private List<Section> section; // 百科列表

		public TimeLine() {
		}

		public TimeLine(String sectionListCount, String title,
						List<Section> sectionList) {
			this.sectionListCount = sectionListCount;
			this.title = title;
			this.section = sectionList;
		}

		public String getSectionListCount() {
			return sectionListCount;
		}

		public String getTitle() {
			return title;
		}

		public List<Section> getSectionList() {
			return section;
		}

		public void setSectionList(List<Section> sectionList) {
			this.section = sectionList;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSectionListCount(String sectionListCount) {
			this.sectionListCount = sectionListCount;
		}

		@Override
		public String toString() {
			return "TimeLine{" +
					"sectionListCount='" + sectionListCount + '\'' +
					", title='" + title + '\'' +
					", sectionList=" + section +
					'}';
		}

        @Override
        public Object getItemBean(JSONObject jsonObject) {
            // Returns null, after printing the stack trace, when parse throws because section is
            // missing, not an array or holds a non-object entry.
            TimeLine timeLine = null;
            try {
                timeLine = parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return timeLine;
        }

        /**
		 * 解析JSON数据
		 * 
		 * @param object
		 *            Json对象
		 * @return 如果解析成功，返回每日一课；否则，返回null
		 * @throws JSONException
		 */
		public static TimeLine parse(JSONObject object) throws JSONException{
			// Reads title and sectionListCount with optString, then the section array, whose
			// errors propagate to the caller.
			TimeLine timeLine = null;
			if (object != null) {
				timeLine = new TimeLine();
				timeLine.setTitle(object.optString("title"));
				timeLine.setSectionListCount(object
						.optString("sectionListCount"));
				timeLine.setSectionList(parseJsonArray(object));
			}
			return timeLine;
		}

		/**
		 * 解析百科列表
		 * 
		 * @param object
		 *            Json对象
		 * @return 如果解析成功，返回百科列表数据；否则，返回null
		 * @throws JSONException
		 */
		private static List<Section> parseJsonArray(JSONObject object) throws JSONException {
			List<Section> list = null;
			if (object != null) {
				// Key is section, the same name as the field Gson fills, so both parsing paths
				// read one JSON shape.
				JSONArray jsonArray = object.getJSONArray("section");
				int len = jsonArray.length();
				// An empty array leaves the list null, just as for CookBook detail.
				if (len > 0) {
					list = new ArrayList<Section>();
					for (int i = 0; i < len; i++) {
						// A non-object entry throws and drops every section of this TimeLine;
						// objects returned by getJSONObject are never null, so no null Section is
						// added.
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						Section section = Section.parse(jsonObj);
						list.add(section);
					}
				}
			}
			return list;
		}

		/**
		 * 百科
		 */
		public static class Section implements BeanInterface, TerminalInterface, ShareInterface, CollectUtils.Collectable, Parcelable {
			/**
			 * One wiki section; its id drives both terminal URLs and the collect id, and title and
			 * image are reused for terminal, collect and share data.
			 */
			private String description; // 描述
			private String id; // id
			private String image; // 图标
			private String type; // 类型
			private String title; // 标题
			private String content; // 详细信息
			/**
			 * Raw Creator rebuilding a Section through the Parcel constructor, same pattern as
			 * CookDetail.CREATOR.
			 */
			public static final Parcelable.Creator CREATOR = new Creator() {

                @Override
                public Object createFromParcel(Parcel in) {
                    return new Section(in);
                }

                @Override
                public Section[] newArray(int size) {
                    return new Section[size];
                }
            };

			@Override
			public String toString() {
				return "Section{" +
						"description='" + description + '\'' +
						", id='" + id + '\'' +
						", image='" + image + '\'' +
						", type='" + type + '\'' +
						", title='" + title + '\'' +
						", content='" + content + '\'' +
						'}';
			}

			public String getDescription() {
				return description;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getImage() {
				return image;
			}

			public void setImage(String image) {
				this.image = image;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			/**
			 * Argument order is description, id, image, type, title, content, which differs from
			 * the Parcel order.
			 */
			public Section(String description, String id, String image,
						   String type, String title, String content) {
				this.description = description;
				this.id = id;
				this.image = image;
				this.type = type;
				this.title = title;
				this.content = content;
			}

			public Section() {
			}

            @Override
            public Object getItemBean(JSONObject jsonObject) {
                Section ite = null;
                try {
                    ite = parse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ite;
            }

            /**
			 * 解析
			 * 
			 * @param object
			 *            Json对象
			 * @return 若解析成功，返回每日一课详细信息；否则，返回null
			 * @throws org.json.JSONException
			 */
			public static Section parse(JSONObject object) throws JSONException {
				// Same optString pattern as CookDetail.parse: missing keys become empty strings,
				// and the body only calls optString even though the signature declares
				// JSONException.
				Section section = null;
				if (object != null) {
					section = new Section();
					section.setTitle(object.optString("title"));
					section.setDescription(object.optString("description"));
					section.setId(object.optString("id"));
					section.setType(object.optString("type"));
					section.setImage(object.optString("image"));
					section.setContent(object.optString("content"));
				}
				return section;
			}

            @Override
            public String getTerminalTitle() {
                return this.title;
            }

            @Override
            public String getTerminalId() {
                return this.id;
            }

            @Override
            public String getTerminalWapUrl() {
                // Prefix comes from Interface.PEDIA_TERMINAL; id 42 gives PEDIA_TERMINAL +
                // "42.html", and getTerminalPcUrl returns the same string.
                return Interface.PEDIA_TERMINAL + id + ".html";
            }

            @Override
            public String getTerminalPcUrl() {
                return Interface.PEDIA_TERMINAL + id + ".html";
            }

            @Override
            public int getTerminalType() {
                return 5;
            }

            @Override
            public String getMofangRoute() {
                return "\u767e\u79d1\u6587\u7ae0\u7ec8\u7aef\u9875";
            }

            @Override
            public int getCommentCount() {
                return 0;
            }

            @Override
            public CollectUtils.CollectType getCollectType() {
                // Tags collected sections as wiki items, while Foods uses COOK_BOOK.
                return CollectUtils.CollectType.WIKI;
            }

            @Override
            public String getCollectTitle() {
                return this.title;
            }

            @Override
            public String getCollectId() {
                return this.id;
            }

            @Override
            public int getReadType() {
                return 0;
            }

            @Override
            public String getReadTitle() {
                return null;
            }

            @Override
            public String getReadUrl() {
                return null;
            }

            @Override
            public String getReadId() {
                return null;
            }

            @Override
            public long getReadTime() {
                return 0;
            }

            @Override
            public String getShareTitle() {
                return this.title;
            }

            @Override
            public String getShareImgUrl() {
                return this.image;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return null;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // Write order description, id, title, type, image, content must match
                // Section(Parcel); a new field has to go at the same position on both sides.
                out.writeString(description);
                out.writeString(id);
                out.writeString(title);
                out.writeString(type);
                out.writeString(image);
                out.writeString(content);
            }

            /**
             * Reads the six strings back in the order writeToParcel wrote them.
             */
            public Section(Parcel in) {
                this.description = in.readString();
                this.id = in.readString();
                this.title = in.readString();
                this.type = in.readString();
                this.image = in.readString();
                this.content = in.readString();
            }
        }


	}

}
