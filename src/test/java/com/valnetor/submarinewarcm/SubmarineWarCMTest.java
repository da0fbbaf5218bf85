/*
 * Launches SubmarineWarCM under Robolectric and replaces Utils' native callbacks with a shadow
 * that logs each call into a shared list. Tests drive the activity through Utils.sendOrder, then
 * idle the main looper so the posted message is handled. The billing stub always answers with
 * result 2, so purchase tests first check the failure toast. They then call the activity's static
 * payCallback with result 1 to see the success reach the game.
 */
package com.valnetor.submarinewarcm;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.valnetor.submarineWar.Const;
import com.valnetor.submarineWar.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubmarineWarCMTest.ShadowUtils.class)
public class SubmarineWarCMTest {
    /** Records what reaches the game's native code. */
    @Implements(Utils.class)
    public static class ShadowUtils {
        /**
         * Static because the shadowed methods are static, so the list outlives each test; launch
         * clears it before each test and billsThenCredits clears it after each round.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void activateGameSuccess() { calls.add("activate"); }

        @Implementation
        protected static void paySuccess(int rmb) { calls.add("pay " + rmb); }

        @Implementation
        protected static void buyGiftSuccess() { calls.add("gift"); }
    }

    private SubmarineWarCM activity;

    @Before
    public void launch() {
        ShadowUtils.calls.clear();
        // Checks that the manifest makes SubmarineWarCM the launch activity before building it;
        // setup() takes the activity through create, start and resume.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valnetor.submarinewarcm");
        assertEquals(SubmarineWarCM.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SubmarineWarCM.class, intent).setup().get();
    }

    private void order(String order) {
        Utils.sendOrder(order);
        // sendOrder only queues a message, so running the main looper's pending work makes the
        // activity's reaction visible to the assertions that follow.
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in answers unpaid; a paid answer, as the SDK gives it, reaches the game. */
    private void billsThenCredits(String order, String code, String call) {
        order(order);
        // This toast also proves the order reached billing: the stub reports result 2, which shows
        // as a failure naming the pay code, and nothing reaches the native side.
        assertEquals("购买道具：[" + code + "] 失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowUtils.calls.isEmpty());
        // Result 1 is the success branch (see resultBranches), and only it with a known code
        // should trigger the native callback.
        SubmarineWarCM.payCallback.onResult(1, code, null);
        assertEquals(Arrays.asList(call), ShadowUtils.calls);
        ShadowUtils.calls.clear();
    }

    @Test
    public void start() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SubmarineWarApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        order("pay;6");
        assertEquals("购买道具：[004] 失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyCredit() {
        String[] codes = {"002", "003", "004", "005", "006"};
        for (int i = 0; i < codes.length; i++) {
            // Amounts 2, 4, 6, 8 and 10 map to codes 002 to 006; for example, i=2 gives "pay;6"
            // and code 004, as start() also shows.
            int rmb = 2 * (i + 1);
            billsThenCredits("pay;" + rmb, codes[i], "pay " + rmb);
        }
    }

    @Test
    public void activateGame() {
        billsThenCredits("activate_game", "001", "activate");
    }

    @Test
    public void buyGift() {
        billsThenCredits("buy_gift", "007", "gift");
    }

    @Test
    public void exitGame() {
        order("exit_game");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        order("exit_game");
        // A second exit order while the dialog is showing must not open another dialog.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // Cancel dismisses the dialog, so the next exit order must build a new one.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        order("exit_game");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertFalse(activity.isFinishing());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the confirm callback queued on the main looper run before isFinishing is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersTheGame() {
        assertEquals(10, Const.getLoginType());
        assertEquals(1, Const.getIsMusicIsEnable());
        assertEquals(2, Const.getVersionCode());
        assertEquals("1.1", Const.getVersionName());
    }

    @Test
    public void unknownAmountHasNoPayCode() {
        // Only the even amounts 2 to 10 have codes, so odd amounts, zero and 20 give null.
        for (int rmb : new int[] {0, 1, 3, 5, 7, 9, 11, 20}) {
            assertNull(activity.getPayCode(rmb));
        }
    }

    @Test
    public void resultBranches() {
        // The index is the result code: 0 and 3 show cancel, 1 success and 2 failure. With the
        // unknown code 099, not even result 1 calls the native side.
        String[] texts = {"取消！", "成功！", "失败！", "取消！"};
        for (int result = 0; result < texts.length; result++) {
            SubmarineWarCM.payCallback.onResult(result, "099", null);
            assertEquals("购买道具：[099] " + texts[result], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ShadowUtils.calls.isEmpty());
    }
}
