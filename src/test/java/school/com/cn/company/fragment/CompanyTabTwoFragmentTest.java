/*
 * Tests the message tab of CompanyMainActivity. One test logs the Easemob chat in as the company
 * account and plants text messages in four conversations. It checks that the two ordinary
 * conversations list newest first while the admin and help-desk ones stay out of the list. It then
 * swipes a row to delete it and taps the other to chat. The second test checks the tip, visit and
 * help rows and the intents their clicks start. The shared EMChatManager instance is cleaned after
 * each test.
 */
package school.com.cn.company.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import school.com.cn.AppTestCase;
import school.com.cn.R;
import school.com.cn.common.select.SelectUserNameActivity;
import school.com.cn.company.CompanyMainActivity;
import school.com.cn.helpesk.HelpEdkChatActivity;
import school.com.cn.user.activity.ChatActivity;
import school.com.cn.user.activity.SystemHelperActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// 三个提示行之下还要放得下会话列表
@Config(qualifiers = "h900dp")
public class CompanyTabTwoFragmentTest extends AppTestCase {

	/**
	 * Written by the login callback and polled by waitFor. It is a static field because the
	 * anonymous callback cannot assign a local variable.
	 */
	private static boolean loggedIn;

	/**
	 * Clears each conversation a test may have planted and then logs out, so no messages or
	 * session carry into the next test.
	 */
	@After
	public void chatLogout() {
		for (String name : new String[] {"p13800000001", "p13800000003", "admin", "528kefu"}) {
			EMChatManager.getInstance().clearConversation(name);
		}
		EMChatManager.getInstance().logout();
	}

	/** 以企业聊天名登录聊天，再收到几条文字消息：{发送者, 内容, 几秒前} */
	private static void received(String[][] messages) throws Exception {
		// Reset before each login, so the wait below cannot pass on an earlier test's success.
		// onError leaves it false, so a failed login never satisfies the wait.
		loggedIn = false;
		EMChatManager.getInstance().login("c13800000002", "654321", new EMCallBack() {
			public void onSuccess() { loggedIn = true; }
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		waitFor(() -> loggedIn);
		for (String[] m : messages) {
			EMMessage msg = new EMMessage(EMMessage.Type.TXT);
			msg.setFrom(m[0]);
			msg.setTo("c13800000002");
			// m[2] is seconds in the past; for "60" the message time is now minus 60000 ms.
			msg.setMsgTime(System.currentTimeMillis() - Long.parseLong(m[2]) * 1000);
			msg.setBody(new TextMessageBody(m[1]));
			EMChatManager.getInstance().getConversation(m[0]).addMessage(msg);
		}
	}

	/**
	 * Depth-first search in child order for the first TextView whose text equals text exactly.
	 * Returns null when nothing matches.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void conversationsNewestFirstSwipeDeleteAndTapToChat() throws Exception {
		// p13800000003, 30 s ago, is newer than p13800000001, 60 s ago, so it must be the first
		// row. Neither admin nor 528kefu becomes a row; 528kefu's text appears in help_desc
		// instead.
		received(new String[][] {{"p13800000001", "您好，我想了解Java职位", "60"}, {"p13800000003", "简历已发送", "30"},
				{"admin", "系统通知", "0"}, {"528kefu", "有问题请找客服", "10"}});
		signedInAs("1002", "2");
		CompanyMainActivity main = start(CompanyMainActivity.class);
		final View root = main.getWindow().getDecorView();
		final ListView list = (ListView) root.findViewById(R.id.contact_list);
		waitFor(() -> list.getChildCount() == 2);
		// Split on newlines, the list here gives four lines per row, so rows[4] is the second
		// row's name; rows[3] is not checked.
		String[] rows = texts(list).split("\n");
		assertEquals("p13800000003", rows[0]);
		assertTrue(rows[1].matches(".*\\d\\d:\\d\\d"));
		assertEquals("简历已发送", rows[2]);
		assertEquals("p13800000001", rows[4]);
		assertFalse(texts(list).contains("系统通知"));
		assertEquals("有问题请找客服", ((TextView) root.findViewById(R.id.help_desc)).getText().toString());
		assertTrue(root.findViewById(R.id.help_number).isShown());

		// 向左滑第一行，露出删除
		View row = list.getChildAt(0);
		// The touch sits at the row's vertical middle and drags 100 pixels left, from x 300 to
		// 200, before the delete button is looked up by its text.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y, 0));
		withText(list, "删除").performClick();
		waitFor(() -> list.getChildCount() == 1);
		assertFalse(texts(list).contains("p13800000003"));
		// Deleting must remove the conversation from EMChatManager as well as from the list.
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("p13800000003"));

		// The one row left is p13800000001, which must arrive as the userid extra of ChatActivity.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent chat = started(main);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("p13800000001", chat.getStringExtra("userid"));
	}

	@Test
	public void tipVisitsHelpAndContactRows() throws Exception {
		signedInAs("1002", "2");
		CompanyMainActivity main = start(CompanyMainActivity.class);
		final View root = main.getWindow().getDecorView();
		// Waits until the tip row is visible and the visit summary text is present before reading
		// the whole screen's text.
		waitFor(() -> root.findViewById(R.id.msg_view).isShown() && texts(root).contains("人看过您"));
		String shown = texts(root);
		assertTrue(shown.contains("您的企业认证已通过\n2016-03-02 10:20"));
		assertTrue(shown.contains("3人看过您，2人感兴趣，1个新人加入"));

		root.findViewById(R.id.msg_view).performClick();
		Intent tips = started(main);
		assertEquals(SystemHelperActivity.class.getName(), tips.getComponent().getClassName());
		// msg_view must open SystemHelperActivity with type 0 and help_view must open
		// HelpEdkChatActivity with is_help true. The top bar's right button must open
		// SelectUserNameActivity with type 2.
		assertEquals(0, tips.getIntExtra("type", -1));
		root.findViewById(R.id.help_view).performClick();
		Intent help = started(main);
		assertEquals(HelpEdkChatActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getBooleanExtra("is_help", false));
		root.findViewById(R.id.comm_top_bar_right_btn).performClick();
		Intent contacts = started(main);
		assertEquals(SelectUserNameActivity.class.getName(), contacts.getComponent().getClassName());
		assertEquals(2, contacts.getIntExtra("type", -1));
	}
}
