/*
 * Wires a SafePasswordEditText to a PasswordKeyBoardLayout so typing goes through the custom
 * on-screen keyboard instead of the system input method. The constructor stores the field, layout
 * and context and then registers the listeners, so the layout and edit text must be non-null at
 * construction. Key presses arrive as insert and delete callbacks carrying a field id, and they
 * are applied at the edit text's cursor only when the id matches. mRealList is shared with the
 * layout through bindRealWorlds and is cleared when the edit text asks to clear its words. Gaining
 * focus hides the system keyboard; losing focus hides the custom one.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafeKeyListener;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;

import java.util.ArrayList;

/**
 * 安全键盘工具
 * 
 */
public class SafeKeyboardPCUtils {
	
	private SafePasswordEditText mPasswordEdt;
	private PasswordKeyBoardLayout passwordKeyBoardLayout;
	private Context context;
	
	
	
	/**
	 * 安全键盘输入的真实字符
	 **/
	public ArrayList<String> mRealList = new ArrayList<String>();
	
	public SafeKeyboardPCUtils(Context context, SafePasswordEditText mPasswordEdt,PasswordKeyBoardLayout passwordKeyBoardLayout) {
		super();
		this.mPasswordEdt = mPasswordEdt;
		this.passwordKeyBoardLayout = passwordKeyBoardLayout;
		this.context = context;
		initSafeKeyBoard();
	}



	private void initSafeKeyBoard(){
		
		//设置安全键盘的监听
		passwordKeyBoardLayout.setSafeKeyListener(new SafeKeyListener() {

			//删除
			@Override
			public int deleteCharFromLast(int mId) {//根据id控制安全键盘输入删除字符
				return deleteById(mId);
			}

			//插入
			@Override
			public void insertCharFromLast(int mId, String text) {//根据id控制安全键盘输入插入字符
				insertById(mId, text);
			}

			//点击完成
			@Override
			public void complete() {
				
				//收起安全键盘
				hideKeyboard();
				
			}
		});
		
		//设置安全输入框显示的密文与真实的字数
		passwordKeyBoardLayout.bindRealWorlds(mPasswordEdt.getId(), mRealList);
		
		//安全输入框touch监听
		mPasswordEdt.setEditTextTouchListener(new SafePasswordEditText.EditTextTouchListener() {
			
			//判断安全键盘是否在显示中
			@Override
			public boolean isKeyBoardShow() {//判断安全键盘是否在显示中
				return keyBoardIsShow();
			}
			
			//清除所有的数据
			@Override
			public void clearKeyBoardWords() {

				mRealList.clear();
				
			}
			
			@Override
			public void showKeyBoard() {
				
				//显示安全键盘
				showKeyboard(mPasswordEdt.getId(), mRealList);
			}
		});
		
		//设置编辑状态的监听，目的是隐藏系统的键盘，显示自定义的安全键盘
		mPasswordEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus){
					
					//隐藏系统的键盘
					hideSystemSoftKeyBoard();
					
				}else{
					
					//隐藏安全键盘
					hideKeyboard();
				}
			}
		});
	}

	//隐藏系统的输入键盘
	private void hideSystemSoftKeyBoard() {
		InputMethodManager imm = (InputMethodManager) context .getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mPasswordEdt.getWindowToken(),0);
	}
	
	//判断安全键盘的显示状态
	private boolean keyBoardIsShow() {
		
		if(passwordKeyBoardLayout.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}
	
	//显示自定义的安全键盘
	private void showKeyboard(int mId,ArrayList<String> mRealList){
		
		int visibility = passwordKeyBoardLayout.getVisibility();
		
		// Rebinding happens only when the layout was hidden, so a keyboard that is already visible
		// keeps its existing binding.
		if (visibility == View.GONE || visibility == View.INVISIBLE ){
			
			passwordKeyBoardLayout.setVisibility(View.VISIBLE);
			
			passwordKeyBoardLayout.bindRealWorlds(mId, mRealList);
		}
	}
	
	//关闭安全键盘
	private void hideKeyboard(){
		
		int visibility = passwordKeyBoardLayout.getVisibility();
		
		if(visibility == View.VISIBLE){
			// Hiding uses INVISIBLE rather than GONE, so the layout keeps its space; showKeyboard
			// accepts either hidden state.
			passwordKeyBoardLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	//插入字符
	private void insertById(int mId, String rWord) {
		Editable editable = null;
		int index = 0;
		if (mPasswordEdt.getId() == mId) {
			editable = mPasswordEdt.getText();
			// Text is inserted at the selection start; with a non-matching id the editable stays
			// null and nothing is inserted.
			index = mPasswordEdt.getSelectionStart();
		}
		if (editable != null) {
			editable.insert(index, rWord);
		}
	}

	
	//删除字符
	private int deleteById(int mId) {
		int cursor = 0;
		Editable editable = null;
		if (mPasswordEdt.getId() == mId) {
			editable = mPasswordEdt.getText();
			cursor = mPasswordEdt.getSelectionStart();
		}
		if (editable != null && editable.length() > 0) {
			if (cursor > 0) {
				editable.delete(cursor - 1, cursor);
			}
		}
		// Returns the cursor minus one even when nothing was deleted: a non-matching id gives -1,
		// and a cursor of 3 deletes the character at index 2 and returns 2.
		return cursor -1;
	}
}
