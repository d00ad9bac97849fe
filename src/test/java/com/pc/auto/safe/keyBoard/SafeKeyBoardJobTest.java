package com.pc.auto.safe.keyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The safe password keyboard of the login screen: touching the field opens it empty, keys show as
 * dots, delete takes the last one, done closes it, and the login button follows the input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SafeKeyBoardJobTest {

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void keysShowAsDotsAndTheKeyboardOpensEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("phone", "13800138000");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        SafePasswordEditText password = login.findViewById(R.id.passwordView);
        PasswordKeyBoardLayout board = login.findViewById(R.id.key_board_layout);
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.getField(
                board.findViewById(R.id.key_board_view), "mKeyboardActionListener");

        touch(password);
        assertEquals(View.VISIBLE, board.getVisibility());
        keys.onKey('a', null);
        keys.onKey('7', null);
        keys.onKey('#', null);
        assertEquals("...", password.getText().toString());
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        keys.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("..", password.getText().toString());

        board.findViewById(R.id.tv_board_complete).performClick();
        assertEquals(View.INVISIBLE, board.getVisibility());
        touch(password);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals("", password.getText().toString());

        // The switch buttons always offer the two keyboards not shown: from letters, characters
        // then numbers.
        TextView left = board.findViewById(R.id.tv_board_switch_left);
        TextView right = board.findViewById(R.id.tv_board_switch_right);
        left.performClick();
        assertEquals(login.getString(R.string.board_switch_number_tips), left.getText().toString());
        assertEquals(login.getString(R.string.board_switch_letter_tips), right.getText().toString());
    }
}
