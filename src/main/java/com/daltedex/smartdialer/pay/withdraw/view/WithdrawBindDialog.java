/*
 * Runs a dialog that either asks the user to bind a withdrawal account or confirms a withdrawal to
 * an already bound Alipay or WeChat account. newInstance packs the inputs into the arguments, and
 * onActivityCreated reads them back. From the account model it derives one of three states;
 * updateUI then reshapes the same views for that state, and onClick routes the positive button by
 * state. Binding commits to the server and then runs Alipay authorization; withdrawing first
 * builds a WithdrawParam in isNeedVerify and then either opens identity verification or sends the
 * request. Network work runs on the io scheduler and reports back on the main thread, and each
 * subscription goes into one composite that onDestroyView clears.
 */
package com.daltedex.smartdialer.pay.withdraw.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.andes.integration.glide.imageloader.GlideImageLoader;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.pay.withdraw.AccountLoginManager;
import com.daltedex.smartdialer.pay.withdraw.VerifyUserInfoActivity;
import com.daltedex.smartdialer.pay.withdraw.WithdrawParam;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.NetworkRequestError;
import com.daltedex.smartdialer.retrofit.model.withdraw.AccountModel;
import com.daltedex.smartdialer.retrofit.model.withdraw.BindModel;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawRequestResultModel;
import com.daltedex.smartdialer.touchlife.TouchLifePageActivity;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.daltedex.smartdialer.utils.photo.CircularPhotoView;
import com.daltedex.smartdialer.voip.c2c.assetinfo.util.PropertyExchangeUtil;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.IIDVerifyCallback;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.VerifyInfo;
import com.elrobex.night.R;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WithdrawBindDialog extends DialogFragment implements View.OnClickListener, IIDVerifyCallback {
    private static final String TAG = "WithdrawBindDialog";

    /**
     * Dialog states chosen in updateAccountInfo: STATE_BIND when the account is unbound,
     * STATE_WITHDRAW_INFO_MISSING when it is bound but its account info is empty, otherwise
     * STATE_WITHDRAW_NORMAL.
     */
    private static final int STATE_BIND = 0;
    private static final int STATE_WITHDRAW_NORMAL = 1;
    private static final int STATE_WITHDRAW_INFO_MISSING = 2;

    /**
     * Values for mWithdrawType; apart from choosing texts, only TYPE_ALIPAY lets the positive
     * button start binding and lets the account-change buttons do anything.
     */
    public static final int TYPE_ALIPAY = 0;
    public static final int TYPE_WECHAT = 1;
    private View mClose;
    private TextView mTitleTv;
    private CircularPhotoView mPhoto;
    private TextView mName;
    private TextView mChangeAccount;
    private TextView mChangeAccountSubTv;
    private View mFeeView;
    private View mArriveView;
    private TextView mArriveTv;

    private View mChargeView;
    private TextView mChargeTv;
    private TextView mBtn;
    private TextView mNegativeBtn;

    public int mWithdrawType;            // TYPE_ALIPAY or TYPE_WECHAT
    public AccountModel mAccountModel;
    private WithdrawBindCallback mBindCallback; // notified on account bind and withdraw done
    /**
     * Taken from the arguments as given; mArriveAmount and mServiceCharge are only formatted
     * through getCashString for display, while mAmount is copied into the withdraw request.
     */
    private int mAmount;
    private int mArriveAmount;
    private int mServiceCharge;

    /**
     * Guards bindAlipayAccount against a second authorization while one is running; the error
     * handler, the completion handler and a successful bind reset it.
     */
    private boolean mIsBinding = false;
    private int mCurrentState = STATE_BIND;
    /**
     * While false, isNeedVerify demands identity verification whenever the server asks for user
     * info; set from the arguments and by verifyFinish.
     */
    private boolean mIsVerifyFinish;
    private WithdrawIndexResult mWithdrawIndexResult;
    /**
     * Holds every request started by this dialog so onDestroyView can cancel them together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Puts all inputs into the arguments Bundle so they survive fragment recreation; accountModel
     * must be non-null because its toString is logged first. The key is_verify_finish is not
     * written here, so a dialog built by this method starts with mIsVerifyFinish false.
     */
    public static WithdrawBindDialog newInstance(int type, AccountModel accountModel, int money, int arriveAmount, int serviceCharge, WithdrawIndexResult withdrawIndexResult) {
        TLog.i(TAG, "newInstance : type=[%d], accountModel=[%s], amount=[%d], result=[%s]", type, accountModel.toString(),
                money, withdrawIndexResult);
        Bundle bundle = new Bundle();
        WithdrawBindDialog fragment = new WithdrawBindDialog();
        bundle.putInt("type", type);
        bundle.putSerializable("account", accountModel);
        bundle.putInt("amount", money);
        bundle.putInt("arrive_amount", arriveAmount);
        bundle.putInt("service_charge", serviceCharge);
        bundle.putSerializable("result", withdrawIndexResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setBindCallback(WithdrawBindCallback callback) {
        mBindCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the window content is set, so it happens here before
        // the layout is inflated; the colour-0 drawable makes the default window background
        // transparent.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.frag_withdraw_bind_dialog, container, false);
        mClose = view.findViewById(R.id.close);
        mClose.setOnClickListener(this);
        mTitleTv = (TextView) view.findViewById(R.id.title);
        mPhoto = (CircularPhotoView) view.findViewById(R.id.photo);
        mName = (TextView) view.findViewById(R.id.name);
        mChangeAccount = (TextView) view.findViewById(R.id.change_account);
        mChangeAccount.setOnClickListener(this);
        mChangeAccountSubTv = (TextView) view.findViewById(R.id.change_account_empty_btn);
        mChangeAccountSubTv.setOnClickListener(this);

        mFeeView = view.findViewById(R.id.fee_layout);
        mArriveView = view.findViewById(R.id.arrive_layout);
        mArriveTv = (TextView) mArriveView.findViewById(R.id.arrive);

        mChargeView = view.findViewById(R.id.charge_layout);
        mChargeTv = (TextView) mChargeView.findViewById(R.id.charge);

        // The hint inside the charge row has its own click handling in onClick, which opens the
        // fee explanation page.
        mChargeView.findViewById(R.id.charge_hint).setOnClickListener(this);

        mBtn = (TextView) view.findViewById(R.id.positive_btn);
        mBtn.setOnClickListener(this);
        mNegativeBtn = (TextView) view.findViewById(R.id.negative_btn);
        mNegativeBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreateView, so the view references set up above
        // already exist when updateAccountInfo fills them.
        final Bundle bundle = getArguments();
        mWithdrawType = bundle.getInt("type");
        mAccountModel = (AccountModel) bundle.getSerializable("account");
        mAmount = bundle.getInt("amount");
        mArriveAmount = bundle.getInt("arrive_amount");
        mServiceCharge = bundle.getInt("service_charge");
        mIsVerifyFinish = bundle.getBoolean("is_verify_finish");
        mWithdrawIndexResult = (WithdrawIndexResult) bundle.getSerializable("result");
        updateAccountInfo();
    }

    /**
     * Recomputes the state from the current account model and redraws; it runs at start and again
     * after a successful bind, so the dialog turns from the bind prompt into the withdraw form
     * without being recreated.
     */
    private void updateAccountInfo() {
        if(!mAccountModel.hasBound()) {
            mCurrentState = STATE_BIND;
        } else {
            if(mAccountModel.isAccountInfoEmpty()) {
                mCurrentState = STATE_WITHDRAW_INFO_MISSING;
            } else {
                mCurrentState = STATE_WITHDRAW_NORMAL;
            }
        }
        updateUI();
    }

    private void updateUI() {
        // Each branch sets visibility explicitly for the views it uses, because updateUI can run
        // again on the same views after binding and would otherwise keep visibility left over from
        // the previous state.
        if(mCurrentState == STATE_BIND) {
            // 绑定提示
            if(mWithdrawType == TYPE_ALIPAY) {
                mTitleTv.setText("\u84dd\u5149\u62a4\u76ee\u955c\u9700\u8981\u5c06\u60a8\u7684\u624b\u673a\u53f7\u63d0\u4f9b\u7ed9\u652f\u4ed8\u5b9d\uff0c\u5b8c\u6210\u63d0\u73b0\u8d26\u53f7\u7ed1\u5b9a");
                mTitleTv.setGravity(Gravity.LEFT);
            } else {
                mTitleTv.setText("\u60a8\u5c1a\u672a\u7ed1\u5b9a\u5fae\u4fe1");
                mTitleTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            // The bind prompt has no close icon; the user leaves through the negative button,
            // which onClick handles the same way as close.
            mClose.setVisibility(View.GONE);
            mTitleTv.setTypeface(Typeface.DEFAULT);

            mPhoto.setVisibility(View.GONE);
            mName.setVisibility(View.GONE);
            mChangeAccount.setVisibility(View.GONE);
            mChangeAccountSubTv.setVisibility(View.GONE);
            mBtn.setText("\u540c\u610f");

            mNegativeBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setText("\u4e0d\u540c\u610f");

            mFeeView.setVisibility(View.GONE);
        } else {
            if (mCurrentState == STATE_WITHDRAW_NORMAL) {
                // 正常状态的弹窗
                mPhoto.setVisibility(View.VISIBLE);
                mName.setVisibility(View.VISIBLE);
                mChangeAccountSubTv.setVisibility(View.GONE);
                mChangeAccount.setVisibility(View.VISIBLE);

                if(mWithdrawType == TYPE_ALIPAY) {
                    mTitleTv.setText("\u63d0\u73b0\u5230\u7ed1\u5b9a\u7684\u652f\u4ed8\u5b9d\u8d26\u53f7");
                } else {
                    mTitleTv.setText("\u63d0\u73b0\u5230\u7ed1\u5b9a\u7684\u5fae\u4fe1\u8d26\u53f7");
                }

                mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);

                // Avatar and nickname come from the account model, which bindAlipayAccount
                // overwrites after a successful authorization.
                GlideImageLoader.loadFromUrl(TPApplication.getAppContext(), mAccountModel.avatar, mPhoto);
                mName.setText(mAccountModel.nickName);
                mBtn.setText("\u786e\u8ba4\u63d0\u73b0");

                // With the account row shown, the fee block gets no top margin; the info-missing
                // state, where photo and name are hidden, gives it 16dp instead.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFeeView.getLayoutParams();
                params.topMargin = DimentionUtil.dp2px(0);
                mFeeView.setLayoutParams(params);
            } else if(mCurrentState == STATE_WITHDRAW_INFO_MISSING) {

                // 填写提现信息
                mPhoto.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                mChangeAccountSubTv.setVisibility(View.VISIBLE);
                mChangeAccount.setVisibility(View.GONE);

                if(mWithdrawType == TYPE_ALIPAY) {
                    mTitleTv.setText("\u63d0\u73b0\u5230\u7ed1\u5b9a\u7684\u652f\u4ed8\u5b9d\u8d26\u53f7");
                } else {
                    mTitleTv.setText("\u63d0\u73b0\u5230\u7ed1\u5b9a\u7684\u5fae\u4fe1\u8d26\u53f7");
                }

                mBtn.setText("\u786e\u8ba4\u63d0\u73b0");

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFeeView.getLayoutParams();
                params.topMargin = DimentionUtil.dp2px(16);
                mFeeView.setLayoutParams(params);
            }
            mTitleTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

            // Both withdraw states share the fee block: the arrival amount and the service charge
            // are each formatted by getCashString and given the same unit suffix.
            mFeeView.setVisibility(View.VISIBLE);
            mArriveTv.setText(PropertyExchangeUtil.getCashString(mArriveAmount) + "\u5143");
            mChargeTv.setText(PropertyExchangeUtil.getCashString(mServiceCharge) + "\u5143");

            // A zero service charge hides the whole charge row, including its hint; for example,
            // mServiceCharge 0 leaves only the arrival row visible.
            if(mServiceCharge == 0) {
                mChargeView.setVisibility(View.GONE);
            } else {
                mChargeView.setVisibility(View.VISIBLE);
            }

            // Withdraw states have a single action button and use the close icon for dismissal.
            mNegativeBtn.setVisibility(View.GONE);
            mClose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Window size is applied in onResume, once the dialog window exists; e.g. if getFullWidth
        // returns 1080 and dp2px(40) returns 120, the width becomes 1080 - 240 = 840, with the
        // height wrapping the content.
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = DimentionUtil.getFullWidth() - DimentionUtil.dp2px(40) * 2;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.negative_btn:
                // dismissAllowingStateLoss avoids the exception that dismiss raises once the
                // host's state has been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.positive_btn:
                // In the bind state only the Alipay type does anything: it commits to the server
                // first and starts authorization if that succeeds.
                if(mCurrentState == STATE_BIND) {
                    // 去绑定
                    if(mWithdrawType == TYPE_ALIPAY) {
                        // 支付宝方式的绑定
                        commitToServer();
                    }
                } else if(mCurrentState == STATE_WITHDRAW_NORMAL || mCurrentState == STATE_WITHDRAW_INFO_MISSING) {
                    // 去提现
                    WithdrawParam param = isNeedVerify(mWithdrawIndexResult);
                    // The amount is set after isNeedVerify, which only fills type, version,
                    // identity fields and the verification flag.
                    param.amount = mAmount;
                    // When verification is needed no request is sent from here; the verification
                    // activity receives the param and the callback instead.
                    if(param.isNeedVerify) {
                        showIDVerify(param, mBindCallback);
                    } else {
                        if(mWithdrawType == TYPE_ALIPAY) {
                            doWithdraw(param);
                        } else if(mWithdrawType == TYPE_WECHAT) {
                            doWithdraw(param);
                        }
                    }
                }
                break;
            case R.id.change_account:
            case R.id.change_account_empty_btn:
                // Changing or filling in the account reruns Alipay authorization, which replaces
                // nickname and avatar on success.
                if(mWithdrawType == TYPE_ALIPAY) {
                    bindAlipayAccount();
                }
                break;
            case R.id.charge_hint:// 跳转到资费说明
                // The page is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                // needed for startActivity to accept it; the encoded app name is appended as a
                // query value.
                Intent intent = new Intent(TPApplication.getAppContext(), TouchLifePageActivity.class);
                intent.putExtra(TouchLifePageActivity.EXTRA_URL_STRING, "https://static.example/web/internal/activities/earning_strategy/charge_detail_matrix.html?app_name="
                + PackageUtil.getEncodeAppName());
                intent.putExtra("EXTRA_SHOW_BACK_ON_MAIN_PAGE", true);
                intent.putExtra("EXTRA_NEED_TOKEN", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TPApplication.getAppContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes pending requests so no handler touches views that are gone, and
        // leaves the composite usable if the view is created again; dropping the callback releases
        // the host.
        mCompositeSubscription.clear();
        mBindCallback = null;
        super.onDestroyView();
    }

    private void commitToServer() {
        // Only resultCode 2000 counts as success and leads on to Alipay authorization; a null
        // response, any other code, or a stream error shows the same retry toast.
        Subscription subscription = NetHandler.getInst().alipayCommitToServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showMessageInCenter(TPApplication.getAppContext(), "\u7f51\u7edc\u5f02\u5e38\u8bf7\u91cd\u8bd5");
                    }

                    @Override
                    public void onNext(BaseResponse alipayCommitResult) {
                        if (alipayCommitResult != null && alipayCommitResult.resultCode == 2000) {
                            bindAlipayAccount();
                        } else {
                            ToastUtil.showMessageInCenter(TPApplication.getAppContext(), "\u7f51\u7edc\u5f02\u5e38\u8bf7\u91cd\u8bd5");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Disables the confirm button while the request runs so repeated taps cannot send a second
     * withdrawal; both onError and onNext enable it again.
     */
    private void doWithdraw(final WithdrawParam param) {
        TLog.i(TAG, "doWithdraw : param=[%s]", param);
        mBtn.setEnabled(false);
        // subscribeOn applies to the whole chain, so the requestWithdraw call inside map runs on
        // an io thread and only its result is delivered on the main thread.
        Subscription subscription = Observable.just(param)
                 .subscribeOn(Schedulers.io())
                 .map(new Func1<WithdrawParam, WithdrawRequestResultModel>() {
                     @Override
                     public WithdrawRequestResultModel call(WithdrawParam withdrawParam) {
                         return AccountLoginManager.requestWithdraw(withdrawParam);
                     }
                 })
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<WithdrawRequestResultModel>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                        ToastUtil.showMessageInCenter(getContext(), "\u63d0\u73b0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        mBtn.setEnabled(true);
                        TLog.printStackTrace(e);
                     }

                     @Override
                     public void onNext(WithdrawRequestResultModel requestResult) {
                         mBtn.setEnabled(true);
                         TLog.i(TAG, "doWithdraw : requestResult=[%s]", requestResult);
                         // A request result of 1 means success: the host is told through
                         // onWithdrawDone(0) and the dialog closes; any other value keeps the
                         // dialog open and shows a failure toast.
                         if(requestResult.getRequestResult() != 1) {
                             ToastUtil.showMessageInCenter(getContext(), "\u63d0\u73b0\u5931\u8d25");
                         } else {
                             if(mBindCallback != null) {
                                 mBindCallback.onWithdrawDone(0);
                             }
                             dismissAllowingStateLoss();
                         }
                     }
                 });
        mCompositeSubscription.add(subscription);
    }

    private void bindAlipayAccount() {
        // A tap while authorization is still running only shows a wait toast and starts nothing.
        if (mIsBinding) {
            ToastUtil.showMessageInCenter(getContext(), "\u6b63\u5728\u7ed1\u5b9a\u63d0\u73b0\u8d26\u53f7\u4e2d\uff0c\u8bf7\u7a0d\u5019");
            return;
        }
        mIsBinding = true;
        Subscription subscription = AccountLoginManager.authAccountAlipay(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindModel>() {
                    @Override
                    public void call(BindModel model) {
                        TLog.i(TAG, "bind model is: " + model);
                        // A bind result of 0 is a failure, and the model's error message is shown
                        // as is; any other value marks the account bound, copies nickname and
                        // avatar, and redraws through updateAccountInfo before notifying the host.
                        if (model.getBindResult() == 0) {
                            ToastUtil.showMessageInCenter(getContext(), model.getErrorMsg());
                        } else {
                            mAccountModel.mBindStatus = 1;
                            mAccountModel.nickName = model.getNickName();
                            mAccountModel.avatar = model.getAvatar();
                            updateAccountInfo();
                            mIsBinding = false;
                            if (mBindCallback != null) {
                                mBindCallback.onAccountBind(0, mAccountModel);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsBinding = false;
                        TLog.e(TAG, "bind alipay error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                        // A NetworkRequestError carries its own message for the toast; any other
                        // throwable gets a generic one.
                        if (throwable instanceof NetworkRequestError) {
                            ToastUtil.showMessageInCenter(getContext(), ((NetworkRequestError) throwable).getErrorMsg());
                        } else {
                            ToastUtil.showMessageInCenter(getContext(), "\u7ed1\u5b9a\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001\u540e\u91cd\u8bd5");
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion clears the flag as well, which covers the failure branch of
                        // the success handler, since that branch does not reset it.
                        mIsBinding = false;
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void verifyFinish() {
        TLog.i(TAG, "verifyFinish :");
        mIsVerifyFinish = true;
        dismissAllowingStateLoss();
    }

    /**
     * Builds the withdraw request parameters and decides whether identity verification must come
     * first. Only a result with newWithdraw set goes through the checks; a null result or the old
     * flow gives version 1 and no verification.
     */
    private WithdrawParam isNeedVerify(WithdrawIndexResult result) {
        TLog.i(TAG, "isNeedVerify 0 : result=[%s]", result);
        WithdrawParam param = new WithdrawParam();
        param.type = "alipay";
        param.version = (result != null && result.newWithdraw) ? 2 : 1;
        if (result != null && result.newWithdraw) {
            // Stored verification data is a JSON VerifyInfo; its three fields are copied only when
            // all are non-empty, so partial data leaves the param fields null. A malformed string
            // makes Gson's fromJson throw, and nothing here catches it.
            String info = PrefUtil.getKeyString("user_id_verify", null);
            if (TextUtils.isEmpty(info)) {
                TLog.i(TAG, "isNeedVerify 1 : pref has not verify info !");
            } else {
                Gson gson = new Gson();
                VerifyInfo verifyInfo = gson.fromJson(info, VerifyInfo.class);
                if (isValidUserInfo(verifyInfo)) {
                    param.userInfoHash = verifyInfo.infoHash;
                    param.userName = verifyInfo.nameEn;
                    param.userId = verifyInfo.idEn;
                }
            }

            // The checks run in this order and the first match decides: server needs no info, then
            // local verification not finished, then complete identity fields. E.g. needUserInfo
            // true, mIsVerifyFinish true and all three fields stored gives isNeedVerify false; the
            // same with one field empty falls through to true.
            if (!result.needUserInfo) {
                param.isNeedVerify = false;
                TLog.i(TAG, "isNeedVerify 2 : server not need verify, result=[%s]", result);
                return param;
            }

            if (!mIsVerifyFinish) {
                param.isNeedVerify = true;
                TLog.i(TAG, "isNeedVerify 3 : local info verify has not finish, result=[%s]", result);
                return param;
            }

            if (!TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.userName) && !TextUtils.isEmpty(param.userInfoHash)) {
                TLog.i(TAG, "isNeedVerify 5 : is need not to verify.");
                param.isNeedVerify = false;
                return param;
            }

            TLog.i(TAG, "isNeedVerify 4 : param is illegal, param=[%s]", param);
            param.isNeedVerify = true;
            return param;
        }

        param.isNeedVerify = false;
        return param;
    }

    /**
     * A null VerifyInfo or any empty field counts as invalid, so callers need no separate null
     * check.
     */
    private boolean isValidUserInfo(VerifyInfo verifyInfo) {
        boolean isValid = false;
        if (verifyInfo != null &&
                !TextUtils.isEmpty(verifyInfo.idEn) &&
                !TextUtils.isEmpty(verifyInfo.nameEn) &&
                !TextUtils.isEmpty(verifyInfo.infoHash)) {
            isValid = true;
        }

        TLog.i(TAG, "isValidUserInfo : isValidUserInfo=[%b], verifyInfo=[%s]", isValid, verifyInfo);
        return isValid;
    }

    /**
     * Hands the index result, the param, this dialog and the callback to the verification
     * activity's start intent.
     */
    private void showIDVerify(WithdrawParam param, WithdrawBindCallback bindCallback) {
        TLog.i(TAG, "showIDVerify : param=[%s]", param);
        Intent intent = VerifyUserInfoActivity.getStartIntent(mWithdrawIndexResult, param, this, bindCallback);
        startActivity(intent);
    }

    /**
     * Implemented by the host; both calls made in this dialog pass 0 as the type.
     */
    public interface WithdrawBindCallback {
        void onAccountBind(int type, AccountModel accountModel);
        void onWithdrawDone(int type);
    }
}
