package com.vallavio.babybook.information.comments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

/**
 * The write form of WriteCommentsActivity: a new comment or a reply on an article (posted with
 * the article's url, a reply with the floor it answers, under the user's name or anonymous) or on
 * a product (with its rating, a reply
 * with the comment's id). A post that the server takes closes the screen with RESULT_OK.
 */
public class WriteCommentsFragment extends BaseFragment {
    private static final int TYPE_PRODUCT = 4;
    private final CommentsHelper helper = new CommentsHelper();
    private EditText contentEt;
    private RadioGroup evaluationGroup;
    private CheckBox anonymousCb;
    private int pageType;
    private String articleUrl;
    private String productId;
    private boolean isReply;
    private Comment comment;
    private boolean posting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        pageType = args.getInt("key_other");
        articleUrl = args.getString("key_url");
        productId = args.getString("productId");
        isReply = args.getBoolean("isReply");
        comment = (Comment) args.getSerializable("comment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.write_comments_fragment_layout, container, false);
        contentEt = (EditText) root.findViewById(R.id.write_comments_et_content);
        evaluationGroup = (RadioGroup) root.findViewById(R.id.write_comments_rg_evaluation);
        // Only a new product comment carries a rating.
        evaluationGroup.setVisibility(pageType == TYPE_PRODUCT && !isReply ? View.VISIBLE : View.GONE);
        anonymousCb = (CheckBox) root.findViewById(R.id.write_comments_cb_anonymous);
        // An article comment goes out under the user's name unless it is marked anonymous.
        anonymousCb.setVisibility(pageType == TYPE_PRODUCT ? View.GONE : View.VISIBLE);
        if (comment != null && comment.getName() != null) {
            contentEt.setHint("回复 " + comment.getName());
        }
        return root;
    }

    public void callBack(Object obj) {
        if (WriteCommentsActivity.CALL_BACK_COMMIT.equals(obj)) {
            commit();
        }
    }

    /**
     * @return true to let the activity close
     */
    public boolean onBackPressed() {
        return true;
    }

    private void commit() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getActivity(), "评论内容不能为空");
            return;
        }
        if (posting) {
            return;
        }
        posting = true;
        if (pageType == TYPE_PRODUCT) {
            Account account = AccountUtils.getLoginAccount(getActivity());
            String token = account == null ? null : account.getUsername();
            if (isReply && comment != null) {
                helper.postProductReplyComment(true, content, getActivity(), comment.getId(), token, listener);
            } else {
                helper.postProductComment(true, content, getActivity(), productId, token, getEvaluation(), listener);
            }
        } else {
            int replyFloor = comment == null ? 0 : comment.getFloor();
            helper.postComment(!anonymousCb.isChecked(), articleUrl, content, getActivity(), replyFloor, listener, false);
        }
    }

    private int getEvaluation() {
        int checked = evaluationGroup.getCheckedRadioButtonId();
        if (checked == R.id.write_comments_rb_bad) {
            return -1;
        } else if (checked == R.id.write_comments_rb_common) {
            return 0;
        }
        return 1;
    }

    private final CommentsHelper.OnCommentOperateListener listener = new CommentsHelper.OnCommentOperateListener() {
        @Override
        public void onSuccess(Bundle result) {
            posting = false;
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            ToastUtils.show(activity, result == null ? "发表成功" : result.getString(RESULT_KEY_MSG));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        @Override
        public void onFailure(String message) {
            posting = false;
            if (getActivity() != null && !TextUtils.isEmpty(message)) {
                ToastUtils.show(getActivity(), message);
            }
        }

        @Override
        public void onError(int errorCode) {
            posting = false;
            if (getActivity() != null) {
                ToastUtils.show(getActivity(), errorCode == ERROR_CODE_NOT_LOGIN ? "您还未登录" : "网络异常,请检查网络连接");
            }
        }
    };
}
