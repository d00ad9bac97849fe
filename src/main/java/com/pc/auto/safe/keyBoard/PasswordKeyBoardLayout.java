/*
 * Custom on-screen keyboard panel that cycles between letter, symbol and number layouts and
 * forwards key presses to a SafeKeyListener for the field identified by bindUIId. Key taps arrive
 * in the anonymous action listener set in init. Shift flips letter case in place, delete asks the
 * listener to remove a character, and any other key inserts either the real character or a "."
 * mask. In masked mode the real characters go into the caller's list passed to bindRealWorlds, so
 * that list and the bound id are shared state to set before typing.
 */
package com.pc.auto.safe.keyBoard;

import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义键盘
 */

public class PasswordKeyBoardLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Keyboard types are separate bit flags, so changeNextType can swap between two of them with a
     * single XOR.
     */
    public interface KeyBoardType {

        int TYPE_LETTER = 0x01;
        int TYPE_CHARACTER = 0x10;
        int TYPE_NUMBER = 0x100;
    }

    private LinearLayout mKeyBoardLayout;

    private TextView mSwitchLeftTv;

    private TextView mSwitchRightTv;

    private TextView mCompleteTv;

    private PasswordKeyBoardView mKeyBoardView;

    private Keyboard mLetterKeyBoard;

    private Keyboard mCharacterKeyBoard;

    private Keyboard mNumberKeyBoard;

    private SafeKeyListener mSafeKeyListener;

    private int bindUIId;

    /**
     * The layouts the left and right switch buttons open next.
     */
    private int mLeftType = KeyBoardType.TYPE_CHARACTER;

    private int mRightType = KeyBoardType.TYPE_NUMBER;

    /**
     * Current case of the letter keys. It survives layout switches because the letter Keyboard's
     * keys are edited in place.
     */
    private boolean mIsUpper;

    /**
     * When false, the field receives "." for each key and the real text is recorded in mRealWords.
     */
    private boolean mShowRealInput = false;

    /**
     * Caller-owned list holding one String per typed key. While it is null, nothing is recorded.
     */
    private ArrayList<String> mRealWords;

    public PasswordKeyBoardLayout(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordKeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Without attributes (the code-only constructor), real input stays hidden.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordKeyBoardLayout);
            mShowRealInput = typedArray.getBoolean(R.styleable.PasswordKeyBoardLayout_isShowRealInput, false);
            typedArray.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.layout_password_key_board, this);
        mKeyBoardLayout = findViewById(R.id.layout_key_board);
        mSwitchLeftTv = findViewById(R.id.tv_board_switch_left);
        mSwitchRightTv = findViewById(R.id.tv_board_switch_right);
        mCompleteTv = findViewById(R.id.tv_board_complete);
        mKeyBoardView = findViewById(R.id.key_board_view);
        // Only the letter layout is built here, because it is shown first; the other two are
        // created on demand in realChangeKeyBoard.
        mLetterKeyBoard = new Keyboard(getContext(), R.xml.keyboard_letter);
        mKeyBoardView.setKeyboard(mLetterKeyBoard);
        mKeyBoardView.setEnabled(true);
        mKeyBoardView.setPreviewEnabled(false);
        mCompleteTv.setOnClickListener(this);
        mSwitchLeftTv.setOnClickListener(this);
        mSwitchRightTv.setOnClickListener(this);
        mKeyBoardView.setOnKeyboardActionListener(new PasswordKeyBoardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Shift is handled even with no listener. It rewrites the current layout's key
                // labels and codes, then sets the letter keyboard again so the view shows the new
                // labels.
                if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    //大小写切换
                    mIsUpper = !mIsUpper;
                    mKeyBoardView.setIsUpper(mIsUpper);
                    changeLetterKeyBoard();
                    mKeyBoardView.setKeyboard(mLetterKeyBoard);
                } else {
                    // All other keys need a listener; without one the press is dropped and
                    // mRealWords is left unchanged.
                    if (null == mSafeKeyListener) {
                        return;
                    }
                    //其他
                    if (primaryCode == Keyboard.KEYCODE_DELETE) {
                        // The listener returns the index it removed. The matching real character
                        // is removed only when that index lies inside mRealWords, so -1 or an
                        // out-of-range value leaves the list as is.
                        int fromLast = mSafeKeyListener.deleteCharFromLast(bindUIId);
                        if (!mShowRealInput && mRealWords != null && mRealWords.size() > 0 && (fromLast >= 0 && fromLast < mRealWords.size())) {
                            mRealWords.remove(fromLast);
                        }
                    } else {
                        if (!mShowRealInput && mRealWords != null) {
                            // The key code is cast to char, so code 97 records "a".
                            mRealWords.add(Character.toString((char) primaryCode));
                        }
                        mSafeKeyListener.insertCharFromLast(bindUIId, mShowRealInput ? Character.toString((char) primaryCode) : ".");
                    }
                }
            }
        });
    }

    public void setSafeKeyListener(SafeKeyListener safeKeyListener){
        mSafeKeyListener = safeKeyListener;
    }

    /**
     * Sets which field later key presses target. A null list keeps the previously bound list.
     */
    public void bindRealWorlds(final int uid,final ArrayList<String> words) {
        bindUIId = uid;
        if (words != null) {
            mRealWords = words;
        }
    }

    public int getCurrentBindEditTextId(){
        return bindUIId;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_board_complete) {
            if (mSafeKeyListener != null) mSafeKeyListener.complete();
        } else if (view.getId() == R.id.tv_board_switch_left) {
            switchKeyBoardType(true);
        } else if (view.getId() == R.id.tv_board_switch_right) {
            switchKeyBoardType(false);
        }
    }

    /**
     * Shows the layout the tapped button names, flips that button to its other choice, and flips
     * the other button if both now match. From left=symbol, right=number, tapping left shows
     * symbols and left becomes number; that clashes, so right becomes letter.
     */
    private void switchKeyBoardType(boolean isLeft){
        realChangeKeyBoard(isLeft ? mLeftType : mRightType);
        changeNextType(isLeft);
        if (mLeftType == mRightType){
            changeNextType(!isLeft);
        }
        resetShowText();
    }

    /**
     * XOR with a pair of flags swaps between them: left alternates symbol 0x10 and number 0x100
     * via 0x110, and right alternates number and letter 0x001 via 0x101.
     */
    private void changeNextType(boolean isLeft){
        if (isLeft){
            mLeftType = mLeftType ^ (KeyBoardType.TYPE_CHARACTER | KeyBoardType.TYPE_NUMBER);
        } else {
            mRightType = mRightType ^ (KeyBoardType.TYPE_LETTER | KeyBoardType.TYPE_NUMBER);
        }
    }

    private void resetShowText(){
        mSwitchLeftTv.setText(convertTypeToText(mLeftType));
        mSwitchRightTv.setText(convertTypeToText(mRightType));
    }

    /**
     * Any type other than letter or symbol maps to the number label.
     */
    private String convertTypeToText(int type){
        if (type == KeyBoardType.TYPE_LETTER){
            return getContext().getString(R.string.board_switch_letter_tips);
        } else if (type == KeyBoardType.TYPE_CHARACTER){
            return getContext().getString(R.string.board_switch_character_tips);
        } else {
            return getContext().getString(R.string.board_switch_number_tips);
        }
    }

    /**
     * 切换大小写
     */
    private void changeLetterKeyBoard(){
        // Changes only keys whose label passes isLetter. The 32 offset is the ASCII case gap, for
        // example 'a' 97 to 'A' 65.
        List<Keyboard.Key> keys = mKeyBoardView.getKeyboard().getKeys();
        for (Keyboard.Key k : keys){
            if (k.label != null && PasswordKeyBoardUtil.isLetter(k.label.toString())){
                if (mIsUpper){
                    k.label =  k.label.toString().toUpperCase();
                    k.codes[0] = k.codes[0] - 32;
                } else {
                    k.label =  k.label.toString().toLowerCase();
                    k.codes[0] = k.codes[0] + 32;
                }
            }
        }
    }

    /**
     * Each layout is cached after first use, so case changes made to the letter keys remain when
     * switching back.
     */
    private void realChangeKeyBoard(int type){
        if (type == KeyBoardType.TYPE_LETTER){
            if (mLetterKeyBoard == null) mLetterKeyBoard = new Keyboard(getContext(), R.xml.keyboard_letter);
            mKeyBoardView.setKeyboard(mLetterKeyBoard);
        } else if (type == KeyBoardType.TYPE_CHARACTER){
            if (mCharacterKeyBoard == null) mCharacterKeyBoard = new Keyboard(getContext(), R.xml.keyboard_character);
            mKeyBoardView.setKeyboard(mCharacterKeyBoard);
        } else {
            if (mNumberKeyBoard == null) mNumberKeyBoard = new Keyboard(getContext(), R.xml.keyboard_number);
            mKeyBoardView.setKeyboard(mNumberKeyBoard);
        }
    }

}
