/*
 * Renders rows of the user's replies from MyAnnounceReply items. getViewHolder reuses the holder
 * stored as the row's tag or creates one whose layout and child views are looked up lazily.
 * setItem fills the replied-to author and circle label, with a fixed anonymous author and
 * private-circle label for secret forums. It also sets the formatted reply time, the main post's
 * title, and the reply text run through SmileyParser. When the reply quotes another reply,
 * handleReplyContent joins both texts into one line before the smiley pass.
 */
package com.vallavio.babybook.personal.mypublish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.utils.SmileyParser;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.MyAnnounceReply;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class MyPublishReplyAdapter extends PullListAdapter {

	public MyPublishReplyAdapter(Context context, List<? extends BeanInterface> list, int headersize) {
		super(context, list,headersize);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=holder.getView();
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {
		final MyAnnounceReply item = (MyAnnounceReply) list.get(position);
		if (item == null ||  holder==null ) {
			return;
		}
		
		// Secret-forum replies never show the real author name, only the fixed anonymous label.
		if(item.isSecretForum()){
			ViewHolder _holder=(ViewHolder)holder;
			setText(_holder.getAuthorName(), "回复匿名用户");
			setText(_holder.getCircleName(), "私密圈");
		}else{
			ViewHolder _holder=(ViewHolder)holder;
			setText(_holder.getAuthorName(), "回复"+item.getAuthorName());
			setText(_holder.getCircleName(), "生活圈");
		}
		
		
		// The reply time is formatted by TimeUtils from a value given in the "yyyy-MM-dd HH:mm:ss"
		// pattern.
		String replyTime = TimeUtils.formatDisplayTime(item.getReplyTime(),"yyyy-MM-dd HH:mm:ss");
		ViewHolder _holder=(ViewHolder)holder;
		_holder.getReplyTime().setText(replyTime);
		
		_holder.getAuthorContent().setText(StringUtils.toSpecial(item.getTitle()));
		
		String toReplyContent = item.getToReplyContent();
		// A non-empty quoted reply marks a reply to a reply; only then is the quoted text merged
		// into the shown content.
		if (!TextUtils.isEmpty(toReplyContent))// 楼中楼
		{
			String replyContet = handleReplyContent(item.getReplyContent(),toReplyContent);
			_holder.getReplyContent().setText(SmileyParser.replace(context,replyContet));
		} else {
			// Without a quote, only the reply's own text is converted by toSpecial before smileys
			// are replaced.
			String replyContet = StringUtils.toSpecial(item.getReplyContent());
			_holder.getReplyContent().setText(SmileyParser.replace(context,replyContet));
		}
		
	}
	/**
	 * 处理楼中楼
	 */
	private String handleReplyContent(String replyContent,
			String toReplyContent) {
		StringBuilder sb = new StringBuilder();
		// Both texts must be non-null; otherwise an empty string is returned and the row shows no
		// reply text.
		if(replyContent!=null&&toReplyContent!=null){
		sb.append(replyContent);
		sb.append("//@");
		// The text before the first space of toReplyContent is taken as the quoted name; without
		// a space the name is left empty.
		int nameEnd = toReplyContent.indexOf(" ");
		sb.append(nameEnd >= 0 ? toReplyContent.substring(0, nameEnd) : "");
		sb.append("："); 
		// The quote keeps what follows the last "楼" of "楼\n"; for "Tom 3楼\nhi" that index is 5, so
		// text from 6 gives "\nhi" with the newline kept, and with no match -1+1 keeps the whole
		// quote.
		sb.append(toReplyContent.substring(toReplyContent.lastIndexOf("楼\n")+1));
		// For replyContent "ok" and the quote above, the built string is "ok//@Tom：\nhi" before
		// toSpecial converts it.
		String forwardTweet = StringUtils
				.toSpecial(sb.toString()); // 转发
		return forwardTweet;
		}
		return "";
	}

	/**
	 * Each getter looks its view up once in the inflated row and caches it for later binds.
	 */
	private class ViewHolder extends PullListViewViewHolder{

		private TextView authorName; // 被回复的作者名
        private TextView circleName; // 主帖的圈子名称
        private TextView replyTime; // 回复时间
        private TextView replyContent; // 回复内容
        private TextView authorContent; // 主帖标题

        @Override
        public View getView() {
        	if (view==null) {
        		view = LayoutInflater.from(context).inflate(R.layout.my_publish_reply_item_layout, null);
			}
            return view;
        }
       
		public TextView getAuthorName() {
			if (authorName == null) {
				authorName = (TextView) getView().findViewById(R.id.my_publish_reply_item_tv_reply_author_name);
			}
			return authorName;
		}
		
		public TextView getCircleName() {
			if (circleName == null) {
				circleName = (TextView) getView().findViewById(R.id.my_publish_reply_item_tv_circle_name);
			}
			return circleName;
		}
		public TextView getReplyTime() {
			if (replyTime == null) {
				replyTime = (TextView) getView().findViewById(R.id.my_publish_reply_item_tv_reply_time);
			}
			return replyTime;
		}
		public TextView getReplyContent() {
			if (replyContent == null) {
				replyContent = (TextView) getView().findViewById(R.id.my_publish_reply_item_tv_reply_content);
			}
			return replyContent;
		}
		public TextView getAuthorContent() {
			if (authorContent == null) {
				authorContent = (TextView) getView().findViewById(R.id.my_publish_reply_item_tv_author_content);
			}
			return authorContent;
		}
        
    }
	/**
	 * Parses the text as HTML, strips all whitespace and filters it, so a name such as "Tom Lee"
	 * is shown as "TomLee"; null clears the view.
	 */
	private void setText(TextView tv, String text) {
		if (tv != null) {
			if (text != null) {
				tv.setText(StringUtils.stringFilter(ExtTextUtils
						.parseHtmlText(text).toString().replaceAll("\\s*", "")));
			} else {
				tv.setText("");
			}
		}

	}
}
