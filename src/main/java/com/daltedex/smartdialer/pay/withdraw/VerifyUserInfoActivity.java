/*
 * Collects a user's name and national ID number, checks them locally, then encrypts them and
 * submits a withdrawal request. A caller builds the launch intent with getStartIntent, which puts
 * the index result and withdrawal parameters into extras and stores the two callbacks in static
 * fields. onCreate fills the phone and hint views from the extras, and text watchers keep the
 * confirm button enabled only while both fields are non-blank. On confirm, check validates the
 * input with isLegalName and isLegalId. It then hashes and RSA-encrypts the input on an IO thread,
 * saves it under the "user_id_verify" preference and calls requestWithdraw. A result of 1 notifies
 * both callbacks and closes the screen; any other result re-enables the button.
 */
package com.daltedex.smartdialer.pay.withdraw;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawBindDialog;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawRequestResultModel;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.IIDVerifyCallback;
import com.daltedex.smartdialer.voip.c2c.assetinfo.verify.VerifyInfo;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.elrobex.night.R;
import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 实名认证页
 */

public class VerifyUserInfoActivity extends TPBaseAppCompatActivity implements View.OnClickListener {

    private EditText mName;
    private EditText mId;
    private TextView mConfirm;
    private TextView mError;

    /**
     * Static so that getStartIntent, which has no instance, can hand the callbacks over. They are
     * shared by every instance, so a later launch overwrites an earlier one's callbacks, and
     * onDestroy clears them.
     */
    private static IIDVerifyCallback mIIDVerifyCallback;
    private static WithdrawBindDialog.WithdrawBindCallback mWithdrawBindCallback;
    /**
     * Holds the withdrawal request subscription so onDestroy can unsubscribe it, which keeps
     * onNext from touching views after the activity is destroyed.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private WithdrawParam mParam;

    /**
     * This is the only place the static callbacks are set, so it must be called before the
     * activity starts. onCreate reads both extras back with getSerializableExtra, so they have to
     * arrive as Serializable.
     */
    public static Intent getStartIntent(WithdrawIndexResult withdrawIndexResult,
                                        WithdrawParam param,
                                        IIDVerifyCallback verifyCallback,
                                        WithdrawBindDialog.WithdrawBindCallback withdrawBindCallback) {
        Intent intent = new Intent(TPApplication.getAppContext(), VerifyUserInfoActivity.class);
        VerifyUserInfoActivity.mIIDVerifyCallback = verifyCallback;
        VerifyUserInfoActivity.mWithdrawBindCallback = withdrawBindCallback;

        intent.putExtra("result", withdrawIndexResult);
        intent.putExtra("param", param);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_user_info);
        findViewById(R.id.act_verify_user_info_close).setOnClickListener(this);
        TextView phone = (TextView) findViewById(R.id.act_verify_user_info_phone);
        mName = (EditText) findViewById(R.id.act_verify_user_info_name);
        mId = (EditText) findViewById(R.id.act_verify_user_info_id);
        mConfirm = (TextView) findViewById(R.id.act_verify_user_info_confirm);
        mConfirm.setOnClickListener(this);
        TextView hint = (TextView) findViewById(R.id.act_verify_user_info_hint);
        mError = (TextView) findViewById(R.id.act_verify_user_info_error);

        // Either extra may be null. A null result leaves the phone and hint views untouched, and
        // mParam is not checked here before check passes it into the request chain.
        WithdrawIndexResult result = (WithdrawIndexResult) getIntent().getSerializableExtra("result");
        mParam = (WithdrawParam) getIntent().getSerializableExtra("param");

        if (result != null) {
            // Prefers the phone number from the server result. Otherwise it falls back to the
            // stored account number with "+86" removed, e.g. "+86123" is shown as "123".
            if (!TextUtils.isEmpty(result.phone)) {
                phone.setText(result.phone);
            } else {
                String phoneNumber = PrefEssentialUtil.getKeyString("touchpal_phonenumber_account", "");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phone.setText(getNormalNumber(phoneNumber));
                }
            }
            hint.setText(result.confirmNote);
        }

        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold while the field has text and normal when it is empty. Every edit also hides
                // the error hint, so the hint only reflects the last confirm attempt, and
                // recomputes whether confirm is enabled.
                if (TextUtils.isEmpty(s)) {
                    mName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                switchErrorHint(false);
                mConfirm.setEnabled(confirmIsEnable());
            }
        });

        mId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name field: any change clears the error hint and re-evaluates
                // the confirm button.
                if (TextUtils.isEmpty(s)) {
                    mId.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    mId.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                switchErrorHint(false);
                mConfirm.setEnabled(confirmIsEnable());
            }
        });

        StatRecorder.record("path_withdraw", "key_withdraw_verify", "user_verify_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references so the callbacks, and whatever they hold, are not kept alive
        // after this screen is gone.
        mIIDVerifyCallback = null;
        mWithdrawBindCallback = null;
        mCompositeSubscription.clear();
    }

    private void switchErrorHint(boolean show) {
        // INVISIBLE rather than GONE keeps the error's space in the layout, so showing it does not
        // shift the views below.
        mError.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean confirmIsEnable() {
        // Checks only that both trimmed fields are non-empty, so a field of only spaces counts as
        // empty. Format checks wait until confirm is pressed.
        return !TextUtils.isEmpty(mName.getText().toString().trim())
                && !TextUtils.isEmpty(mId.getText().toString().trim());
    }

    private void check() {
        final String name = mName.getText().toString().trim();
        final String id = mId.getText().toString().trim();
        // Both checks use the trimmed text. If either fails, no request is sent and only the error
        // hint is shown.
        if (isLegalName(name) && isLegalId(id)) {

            // Disabled while the request runs so repeated taps cannot submit twice. onError and a
            // failed onNext re-enable it, while success finishes the activity.
            mConfirm.setEnabled(false);
            TLog.i(TAG, "check 1 : mParam=[%s]", mParam);

            Subscription subscription = Observable.just(mParam)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<WithdrawParam, WithdrawParam>() {
                        @Override
                        public WithdrawParam call(WithdrawParam param) {
                            VerifyInfo verifyInfo = new VerifyInfo();
                            try {
                                // The hash covers the plain name followed directly by the ID with
                                // no separator, e.g. name "张三" and ID "1234" hash the string
                                // "张三1234". WithdrawActivity later sends this stored hash when it
                                // fetches the index.
                                verifyInfo.infoHash = MD5Util.getMD5(String.format("%s%s", name, id));
                                byte[] decode = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
                                // Name and ID are encrypted separately with the same decoded key.
                                // getBytes uses the platform default charset, which decides how
                                // the Chinese name is turned into bytes.
                                String encryptId = encryptByPublicKey(id.getBytes(), decode);
                                String encryptName = encryptByPublicKey(name.getBytes(), decode);
                                verifyInfo.idEn = encryptId;
                                verifyInfo.nameEn = encryptName;

                                param.userInfoHash = verifyInfo.infoHash;
                                param.userId = verifyInfo.idEn;
                                param.userName = verifyInfo.nameEn;

                            } catch (Exception e) {
                                // If hashing or encryption throws, the exception is only printed.
                                // param is left unchanged, because all three assignments come
                                // after the calls that can throw, and the chain carries on to the
                                // request.
                                e.printStackTrace();
                            }

                            // Saved even after an exception above; in that case the stored JSON
                            // holds only the fields set before the throw.
                            PrefUtil.setKey("user_id_verify", new Gson().toJson(verifyInfo));

                            TLog.i(TAG, "check 2 : mParam=[%s]", mParam);
                            TLog.i(TAG, "check 3: gson=[%s]", new Gson().toJson(verifyInfo));

                            return param;
                        }
                    })
                    .map(new Func1<WithdrawParam, WithdrawRequestResultModel>() {
                        @Override
                        public WithdrawRequestResultModel call(WithdrawParam param) {
                            // Runs on the IO thread chosen by subscribeOn, since neither map step
                            // has a scheduler of its own. requestWithdraw is called synchronously,
                            // and its result is passed to the main thread.
                            return AccountLoginManager.requestWithdraw(param);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<WithdrawRequestResultModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Exceptions thrown by requestWithdraw arrive here; the button comes
                            // back only if both fields are still filled.
                            ToastUtil.showMessageInCenter(VerifyUserInfoActivity.this, "提现失败，请检查网络");
                            mConfirm.setEnabled(confirmIsEnable());
                            TLog.printStackTrace(e);
                        }

                        @Override
                        public void onNext(WithdrawRequestResultModel model) {
                            // Only a request result of exactly 1 counts as success. Any other
                            // value shows a generic failure toast and lets the user try again.
                            if (model.getRequestResult() != 1) {
                                ToastUtil.showMessageInCenter(VerifyUserInfoActivity.this, "提现失败");
                                mConfirm.setEnabled(confirmIsEnable());
                            } else {
                                // The bind callback is told the withdrawal is done, with argument
                                // 0, before the verify callback runs. Both are null-checked
                                // because a caller may pass null to getStartIntent.
                                if (mWithdrawBindCallback != null) {
                                    mWithdrawBindCallback.onWithdrawDone(0);
                                }

                                if (mIIDVerifyCallback != null) {
                                    mIIDVerifyCallback.verifyFinish();
                                }

                                StatRecorder.record("path_withdraw", "key_withdraw_verify", "user_verify_done");
                                finish();
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        } else {
            switchErrorHint(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_verify_user_info_close:
                finish();
                break;

            case R.id.act_verify_user_info_confirm:
                check();
                break;
        }
    }

    /**
     * Parses the key bytes as an X.509 public key and encrypts the input in a single doFinal call
     * with PKCS#1 v1.5 padding, so the input must be no longer than the key's byte length minus
     * 11. Base64.DEFAULT wraps its output with line breaks, so the returned text contains
     * newlines.
     */
    private String encryptByPublicKey(byte[] input, byte[] publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey keyPublic = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        return Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT);
    }

    /**
     * Base64 text of the public key, decoded in check before each pair of encryptions.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3hMxrxrvcb2xc551v5P70rM87yk0MTqiWqoZ/gW6PlCtOzIJjdiDopKBQkHxWdAwc8rTnk7lmZTcftyLmaWQU6+RV0W54GTSr9K47Wo8GqrNmwbTOhYkJi5htyoYVPioMfYbkHEBXLcSxYDqX0YHky6xSA2cCHFvi3cFEYK2VPxC+3WoIKx/mZZlYc5/nvsJoNBvsrzg1Hq+hiI9KS/ul/V19J7CfoRB+tgVFcFORY3e24NjL5S31mvNTHk9/Sxefw+J6NeHLJKvhU0x3j6363TvQku6nQtsf/bPzH0s3+2i8LrU6TXHzVnNjhrWEceR/Zvk8TCfY+ML7p8yhRCY5wIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Check characters as character codes, indexed by the weighted sum modulo 11 in the order of
     * the table in isLegalId's comment. They are compared directly with the ID's last char.
     */
    private static final int[] PARITYBITS = { 0x31, 0x30, 0x58, 0x39, 0x38, 0x37, 0x36, 0x35, 0x34, 0x33, 0x32 };

    /**
     * Seventeen weights, one for each digit before the check character of an 18-character ID.
     */
    private static final int[] FACTORS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 判断姓名是否合法：纯中文姓名，或以中点（·/•）连接的两段中文的少数民族姓名
     * @param name 姓名
     * @return 合法
     */
    private boolean isLegalName(String name) {
        TLog.i(TAG, "isLegalName : name=[%s]", name);
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // A name with a middle dot must have exactly one dot, either · or •, with Chinese
        // characters on both sides: "阿·布" passes, while "阿··布" and "·阿" fail. Without a dot, every
        // character must lie in U+4E00 to U+9FA5.
        if (name.contains("·") || name.contains("•")) {
            if (!name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$"))
                return false;

        } else if (!name.matches("^[\\u4e00-\\u9fa5]+$")) {
            return false;
        }

        return true;
    }

    /**
     * 正则表达式验证身份证是否合法下面是身份证计算规则： 规则1：地址码：前两位数字表示所在省份的代码；
     * 规则2：地址码：第三四位表示市(地区)
     * 规则3：地址码：第五六位表示县(市区)
     * 规则4：出生日期码：第七到十四位表示出生年月日
     * 规则5：顺序码：第十五、十六、十七位是顺序编号，其中十七位（倒数第二位）偶数分给女性，奇数分给男性，可辨认性别
     * 规则6：校验码：第18位校验码使用ISO 7064:1983.MOD 11-2校验码系统，用户识别编号正确性
     * 加权因子：7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2
     * 校验码对照表：1 0 X 9 8 7 6 5 4 3 2
     * @param id 要验证的身份ID,支持15或18位ID号码
     * @return 合法
     */
    private boolean isLegalId(String id) {
        TLog.i(TAG, "isLegalId");
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // Upper-casing first lets a lowercase x be accepted as the check character.
        id = id.toUpperCase();

        // Accepts 15 digits, or 17 digits followed by a digit or X. Anything else fails, including
        // inner spaces.
        if (!id.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) { // 正则匹配，字母为大写
            return false;
        } else if (id.length() == 15) { // 15位号码不做校验位检查
            return true;
        } else if (id.length() == 18) {
            char[] chars = id.toCharArray();

            int sum = 0;
            // Multiplies each of the first 17 digits by its weight and adds them up; chars[i] -
            // 0x30 turns a digit character into its value. For example, seventeen 1s give a sum of
            // 100, and 100 % 11 = 1, so the last char must equal PARITYBITS[1].
            for (int i = 0; i < chars.length - 1; i++) {
                if (i < chars.length - 1)
                    sum += (chars[i] - 0x30) * FACTORS[i]; // 根据运算规则进行加和
            }
            char parityBit = (char) PARITYBITS[sum % 11]; // 计算校验位
            return chars[chars.length - 1] == parityBit;
        }

        // Cannot be reached after the regex, which only admits lengths 15 and 18, but Java
        // requires a return on every path.
        return false;
    }

    /**
     * Removes every occurrence of "+86", not only a leading one, and returns null unchanged.
     */
    private String getNormalNumber(String number) {
        if (number != null && number.contains("+86")) {
            return number.replace("+86", "");
        }
        return number;
    }
}
