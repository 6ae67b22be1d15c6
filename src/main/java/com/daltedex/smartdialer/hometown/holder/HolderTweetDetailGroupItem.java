/*
 * Renders one comment row in a tweet's detail list and handles taps and long presses on it.
 * bindHolder fills the views from a TweetCommentBean and caches that bean, the tweet and the admin
 * flag, which the click handlers read later. Tapping the row asks CommentManager to start a reply
 * to this comment, tapping the avatar or name opens the commenter's profile, and tapping the level
 * icon opens the task rule page. A long press by an admin or by the comment's author shows a
 * one-item sheet. Picking its delete entry leads through a confirm dialog to a network delete,
 * whose success is broadcast through CommentCountManager.
 */
package com.daltedex.smartdialer.hometown.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.hometown.fragments.SheetDialogFragment;
import com.daltedex.smartdialer.hometown.handler.CommentCountManager;
import com.daltedex.smartdialer.hometown.handler.CommentManager;
import com.daltedex.smartdialer.hometown.handler.HometownTweetManager;
import com.daltedex.smartdialer.hometown.interfaces.ISheetItemClickListener;
import com.daltedex.smartdialer.hometown.module.CommentBean;
import com.daltedex.smartdialer.hometown.module.SheetItem;
import com.daltedex.smartdialer.hometown.utils.TaskRuleUtils;
import com.daltedex.smartdialer.hometown.views.CommentLikeCountView;
import com.daltedex.smartdialer.nearby.holder.HolderBase;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.retrofit.model.hometown.param.TweetCommentDeleteParam;
import com.daltedex.smartdialer.retrofit.model.hometown.response.TweetCommentDeleteResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentBean;
import com.daltedex.smartdialer.touchlife.util.ResUtil;
import com.daltedex.smartdialer.utils.DateAndTimeUtil;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HolderTweetDetailGroupItem extends HolderBase<TweetCommentBean> implements View.OnClickListener, View.OnLongClickListener, ISheetItemClickListener {

	/**
	 * Must be called before any long press, because onLongClick shows its delete sheet through
	 * this manager.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	private FragmentManager mFragmentManager;

	private TextView tvContent;
	private ContactPhotoView avatar;
	private TextView tvName;
	private ImageView mUserLevelPic;
	private TextView tvTime;
	private TextView tvFirstComment;
	private Context mContext;
	private CommentLikeCountView commentLikeCountView;
	private TweetCommentBean mTweetCommentBean;
	private boolean mIsAdmin;
	private TweetModel mTweetInfo;
	private View mRootView;

	/**
	 * The root and level-icon click listeners are set once here, while the avatar, name and
	 * long-press listeners are set again on every bindHolder.
	 */
	public HolderTweetDetailGroupItem(View view) {
		super(view);
		mContext = view.getContext();
		mRootView = view;
		avatar = (ContactPhotoView) view.findViewById(R.id.holder_tweet_detail_avatar);
		tvName = (TextView) view.findViewById(R.id.holder_tweet_detail_name);
		mUserLevelPic = (ImageView) view.findViewById(R.id.holder_tweet_detail_user_level_pic);
		tvContent = (TextView) view.findViewById(R.id.holder_tweet_detail_content);
		tvTime = (TextView) view.findViewById(R.id.holder_tweet_detail_time);
		tvFirstComment = (TextView) view.findViewById(R.id.holder_tweet_detail_fist_comment);
		commentLikeCountView = (CommentLikeCountView) view.findViewById(R.id.holder_tweet_detail_like);

		view.setOnClickListener(this);
		mUserLevelPic.setOnClickListener(this);
	}

	@Override
	public void bindHolder(TweetCommentBean tweetCommentBean, Object tweetInfo, Object isAdmin) {
		super.bindHolder(tweetCommentBean);
		TLog.i(TAG, "bindHolder tweetCommentBean = [%s]",tweetCommentBean);
		mTweetCommentBean = tweetCommentBean;
		mTweetInfo = (TweetModel) tweetInfo;
		// The two Object arguments must be a TweetModel and a Boolean. Any other type throws
		// ClassCastException, and a null isAdmin throws NullPointerException on unboxing.
		mIsAdmin = (boolean) isAdmin;
		avatar.setImage(tweetCommentBean.commentUser.avatar);
		tvName.setText(tweetCommentBean.commentUser.nickName);
		Glide.with(mContext).load(tweetCommentBean.commentUser.userLevelPic).into(mUserLevelPic);
		tvTime.setText(DateAndTimeUtil.getTimeFormatText(tweetCommentBean.commentBean.createAtTimestamp));
		tvContent.setText(tweetCommentBean.commentBean.content);
		// GONE rather than INVISIBLE, so rows that are not the first comment take no space for the
		// label.
		tvFirstComment.setVisibility(tweetCommentBean.commentBean.isFirst ? View.VISIBLE : View.GONE);
		commentLikeCountView.bindLikeStatus(tweetCommentBean.commentBean);
		mContext = itemView.getContext();
		tvName.setOnClickListener(this);
		avatar.setOnClickListener(this);
		mRootView.setOnLongClickListener(this);
	}

	@Override
	public void unbindHolder() {
		super.unbindHolder();
		// Pairs with bindLikeStatus in bindHolder so a recycled row's like view is reset before it
		// is bound to another comment.
		commentLikeCountView.unInit();
	}

	@Override
	public void onClick(View v) {

		// The avatar and the name share one case and both open the commenter's profile.
		switch (v.getId()) {
			case R.id.holder_tweet_detail_user_level_pic: {
				TaskRuleUtils.showTaskRulePage(mContext);
				break;
			}
			case R.id.holder_tweet_detail_avatar:
			case R.id.holder_tweet_detail_name: {
				HometownTweetManager.getInst().enterProfile(mContext, mTweetCommentBean.commentUser.userId);
				break;
			}
			case R.id.holder_tweet_detail_root: {
				// A logged-out user is sent to login and the tap is dropped. The reply is not
				// resumed after login.
				if (!AccountUtil.isLogged()) {
					AccountUtil.login(TPApplication.getAppContext(), TAG);
					return;
				}

				if (HometownTweetManager.getInst().needCompleteProfile()) {
					HometownTweetManager.getInst().showDialog(mContext, ResUtil.getString(R.string.hometown_complete_profile_comment_hint_dialog_title));
					return;
				}
				// Tapping your own comment does nothing. The reply request is built only for other
				// users' comments, with mFrom "comment" marking a reply to a comment rather than
				// to the tweet.
				if (!TextUtils.equals(mTweetCommentBean.commentUser.userId, ContactManager.getInst().getHostUserId())) {
					CommentBean commentBean = new CommentBean();
					commentBean.mCommentId = mTweetCommentBean.commentBean.commentId;
					commentBean.mTweetId = mTweetInfo.tweet.id;
					commentBean.mCommentName = mTweetCommentBean.commentUser.nickName;
					commentBean.mFrom = "comment";
					TLog.i(TAG, "onClick commentBean=[%s]", commentBean);
					CommentManager.getInstance().notifyComment(commentBean);

				}
			}
		}
	}

	/**
	 * Both buttons dismiss the dialog, but only the positive button starts the delete.
	 */
	private void deleteTweetComment() {
		final TDialog dialog = TDialog.getDefaultDialog(mContext,
				2,
				ResUtil.getString(R.string.voip_outgoing_dialog_title),
				ResUtil.getString(R.string.delete_tweet_dialog_content));

		dialog.setOnPositiveBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDeleteTweetComment();
				dialog.dismiss();
			}
		});
		dialog.setOnNegativeBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setTitleVisible(true);
		dialog.show();
	}

	private void doDeleteTweetComment() {
		TweetCommentDeleteParam tweetCommentDeleteParam = new TweetCommentDeleteParam();
		tweetCommentDeleteParam.commentId = mTweetCommentBean.commentBean.commentId;
		// The fields are copied into finals so the async callback reports on the comment that was
		// actually deleted, even if this holder is rebound to another row before the response
		// arrives.
		final TweetModel tweetInfo = mTweetInfo;
		final TweetCommentBean tweetCommentBean = mTweetCommentBean;
		NetHandler.getInst().deleteTweetComment(tweetCommentDeleteParam)
				.filter(new Func1<TweetCommentDeleteResponse, Boolean>() {
					@Override
					public Boolean call(TweetCommentDeleteResponse tweetCommentDeleteResponse) {
						// A response passes only if it is non-null, has resultCode 2000 and
						// carries a result. Anything else is dropped, so onNext, the toast and the
						// notifications are skipped without an error.
						return tweetCommentDeleteResponse != null && tweetCommentDeleteResponse.resultCode == 2000 && tweetCommentDeleteResponse.result != null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TweetCommentDeleteResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						TLog.e(TAG, "deleteTweetComment onError=[%s]", e);
						TLog.printStackTrace(e);
					}

					@Override
					public void onNext(TweetCommentDeleteResponse tweetCommentDeleteResponse) {
						TLog.i(TAG, "deleteTweetComment tweetCommentDeleteResponse=[%s]", tweetCommentDeleteResponse);
						ToastUtil.showMessageInCenter(mContext, "删除成功！");
						// The server-reported commentCount drives the count listeners, for example
						// a tweet that had 5 comments is set to the returned 4. The delete event
						// then names the tweet and the removed comment id, passing null for the
						// two remaining arguments.
						CommentCountManager.getInstance().notifyCommentCountChangeEvent(tweetCommentDeleteResponse.result.commentCount, tweetInfo.tweet.id);
						CommentCountManager.getInstance().notifyCommentEvent("delete", tweetInfo.tweet.id, tweetCommentBean.commentBean.commentId, null, null);
					}
				});
	}

	@Override
	public boolean onLongClick(View v) {
		TLog.i(TAG,"onLongClick mIsAdmin=[%b]",mIsAdmin);
		// Admins may delete any comment, while other users may delete only their own.
		if (mIsAdmin || TextUtils.equals(mTweetCommentBean.commentUser.userId, ContactManager.getInst().getHostUserId())) {
			ArrayList<SheetItem> list = new ArrayList<>();
			list.add(new SheetItem(1, "删除"));
			SheetDialogFragment sheetDialogFragment = SheetDialogFragment.newInstance(list);
			sheetDialogFragment.setSheetItemClickListener(this);
			sheetDialogFragment.show(mFragmentManager, "sheet");

		}
		// Returns true even when no sheet is shown, so the long press is always consumed.
		return true;
	}

	@Override
	public void onSheetItemClick(SheetItem sheetItem) {
		// Id 1 matches the single delete item built in onLongClick.
		if (sheetItem.id == 1) {
			deleteTweetComment();
		}
	}
}
