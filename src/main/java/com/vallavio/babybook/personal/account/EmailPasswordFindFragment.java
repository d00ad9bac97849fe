package com.vallavio.babybook.personal.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;

/**
 * The step after the password-reset mail was sent: tells the user which address it went to
 * (argument key_string); the button closes password recovery.
 */
public class EmailPasswordFindFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.email_password_find_fragment, container, false);
		String email = getArguments() == null ? "" : getArguments().getString("key_string", "");
		((TextView) view.findViewById(R.id.tv_email)).setText("密码重置邮件已发送至:" + email);
		Button btnFinish = (Button) view.findViewById(R.id.btn_finish);
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		return view;
	}
}
