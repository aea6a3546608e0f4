/*
 * Sends the app's favorite, vote, comment, answer and comment-list requests. Each method fills a
 * Bundle and hands it, with the caller's Handler, to NetworkTool.netRequest. The Bundle carries
 * the server script name under url, isDialog set to false, the form fields in a nested param
 * Bundle, and the message codes msgsucc and msgfail taken from the constants below. The methods
 * keep no state and return nothing, so any result has to reach the caller through the Handler.
 */
package com.zw.express.tool;

import android.os.Bundle;
import android.os.Handler;

import com.zw.express.tool.net.NetworkTool;

import java.net.URLDecoder;

public class NetWorkUtil {
	//网络请求返回
	public static final int MSGTYPE_FAIL = 0;// 失败
	

	/**
	 * Favorite and cancel calls for documents and for questions share these codes. One failure
	 * code covers both adding and removing a favorite.
	 */
	public static final int MSGTYPE_FAVORITE_SUCC = 6001;// 收藏 成功
	public static final int MSGTYPE_FAVORITECANCEL_SUCC = 6002;// 取消收藏
																// 成功
	public static final int MSGTYPE_FAVORITE_FAIL = 6003;// 取消收藏/收藏 失败

	/**
	 * Both vote directions use the same script and report failure with MSGTYPE_FAIL.
	 */
	public static final int MSGTYPE_VOTEUP_SUCC = 6004;// 支持成功
	public static final int MSGTYPE_VOTEDOWN_SUCC = 6005;// 反对成功

	public static final int MSGTYPE_COMMENTPOST_SUCC = 6006;// 发表评论

	public static final int MSGTYPE_ANSWERTPOST_SUCC = 6007;// 发表回答成功
	public static final int MSGTYPE_ANSWERTPOST_FAIL = 6008;// 发表回答失败
	
	public static final int MSGTYPE_GETANSWERCOMMENTLIST_SUCC = 6009;// 获取回答评论成功 

	
	/**
	 * 收藏
	 */
	public static void favorite(String id, Handler mHandler, NetworkTool nettool) {
		// Any exception here is only printed, and no message is sent to the handler.
		try {
			Bundle data = new Bundle();
			data.putString("url", "favorite_document.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("id", id);
			// favorite 1 adds the item. The cancel variants send 0 to the same script.
			params.putString("favorite", "1");
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_FAVORITE_SUCC);
			data.putInt("msgfail", MSGTYPE_FAVORITE_FAIL);

			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 问题收藏
	 */
	public static void favoriteQuestion(String id, Handler mHandler, NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "favorite_question.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			// Questions use the question_id key on a separate script, while documents use id.
			params.putString("question_id", id);
			params.putString("favorite", "1");
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_FAVORITE_SUCC);
			data.putInt("msgfail", MSGTYPE_FAVORITE_FAIL);

			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 取消问题收藏
	 */
	public static void favoriteQuestionCancel(String id, Handler mHandler,
			NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "favorite_question.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("question_id", id);
			params.putString("favorite", "0");
			data.putBundle("param", params);
			// Only the success code differs from favoriteQuestion; the failure code is the shared
			// MSGTYPE_FAVORITE_FAIL.
			data.putInt("msgsucc", MSGTYPE_FAVORITECANCEL_SUCC);
			data.putInt("msgfail", MSGTYPE_FAVORITE_FAIL);

			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消收藏
	 */
	public static void favoriteCancel(String id, Handler mHandler,
			NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "favorite_document.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("id", id);
			params.putString("favorite", "0");
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_FAVORITECANCEL_SUCC);
			data.putInt("msgfail", MSGTYPE_FAVORITE_FAIL);

			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支持某回答vote_answer.php
	 */
	public static void voteUp(String id, Handler mHandler, NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "vote_answer.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("answer_id", id);
			// vote 1 supports the answer. voteDown sends -1 to the same script.
			params.putString("vote", "1");
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_VOTEUP_SUCC);
			data.putInt("msgfail", MSGTYPE_FAIL);
			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 反对某答案vote=-1代表反对
	 */
	public static void voteDown(String id, Handler mHandler, NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "vote_answer.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("answer_id", id);
			params.putString("vote", "-1");
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_VOTEDOWN_SUCC);
			data.putInt("msgfail", MSGTYPE_FAIL);
			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发表评论post_document_comment.php
	 */
	public static void commentPost(String id, String comment, Handler mHandler,
			NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "post_document_comment.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("id", id);

			// The text is percent-decoded before sending, so "+" becomes a space. A malformed "%"
			// escape throws here: no request is made and the handler gets MSGTYPE_FAIL.
			comment = URLDecoder.decode(comment, "utf-8");
			params.putString("comment", comment);
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_COMMENTPOST_SUCC);
			data.putInt("msgfail", MSGTYPE_FAIL);
			nettool.netRequest(data, mHandler);

		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSGTYPE_FAIL);
		}
	}

	/**
	 * 发表回答answer_question.php
	 */
	public static void answerPost(String questionId, String answer,
			Handler mHandler, NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "answer_question.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("question_id", questionId);
			// The answer is decoded the same way as the comment text. A malformed escape skips the
			// request and sends MSGTYPE_ANSWERTPOST_FAIL from the catch block instead.
			answer = URLDecoder.decode(answer, "utf-8");
			params.putString("answer", answer);
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_ANSWERTPOST_SUCC);
			data.putInt("msgfail", MSGTYPE_ANSWERTPOST_FAIL);
			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSGTYPE_ANSWERTPOST_FAIL);
		}
	}

	/**
	 * get_answer_comment_list.php
	 * 获取回答列表评论
	 * answer_id   ac_id  count
	 */
	public static void getAnswerCommentList(String answerId,String count,String acId,
			Handler mHandler, NetworkTool nettool) {
		try {
			Bundle data = new Bundle();
			data.putString("url", "get_answer_comment_list.php");
			data.putBoolean("isDialog", false);
			Bundle params = new Bundle();
			params.putString("answer_id", answerId);
			// count and ac_id are passed through as the given strings; this method adds no check
			// or default.
			params.putString("count", count);
			params.putString("ac_id", acId);
			data.putBundle("param", params);
			data.putInt("msgsucc", MSGTYPE_GETANSWERCOMMENTLIST_SUCC);
			data.putInt("msgfail", MSGTYPE_FAIL);
			nettool.netRequest(data, mHandler);
		} catch (Exception e) {
			// As with the favorite and vote calls, a failure while building the request is only
			// printed.
			e.printStackTrace();
		}
	}
}
