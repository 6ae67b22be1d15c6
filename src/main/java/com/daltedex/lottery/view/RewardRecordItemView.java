package com.daltedex.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.lottery.MediaPreviewActivity;
import com.daltedex.lottery.R;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.utils.GlideUtils;
import com.elrobex.night.b;

import java.util.List;

public class RewardRecordItemView extends ConstraintLayout {

    private Context mContext;
    private ImageView mIconIv;
    private ImageView mPlayIv1;
    private ImageView mPlayIv2;
    private ImageView mPlayIv3;
    private ImageView mImgIv1;
    private ImageView mImgIv2;
    private ImageView mImgIv3;
    private TextView mNameTv;
    private TextView mContentTv;

    public RewardRecordItemView(Context context) {
        this(context, null);
    }

    public RewardRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    protected void init(Context context) {
        mContext = context;

        View view = inflate(context, getLayoutRes(), this);
        mIconIv = view.findViewById(R.id.iv_icon);
        mNameTv = view.findViewById(R.id.tv_name);
        mContentTv = view.findViewById(R.id.tv_content);
        mImgIv1 = view.findViewById(R.id.iv_img1);
        mImgIv2 = view.findViewById(R.id.iv_img2);
        mImgIv3 = view.findViewById(R.id.iv_img3);
        mPlayIv1 = view.findViewById(R.id.iv_play1);
        mPlayIv2 = view.findViewById(R.id.iv_play2);
        mPlayIv3 = view.findViewById(R.id.iv_play3);
    }

    protected int getLayoutRes() {
        return R.layout.layout_reward_record_item;
    }

    public void updateData(RewardInfoBean.WinInfoBean data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(data.getHead_image())) {
            GlideUtils.LoadCircleImageFormNet(mContext, data.getHead_image(), mIconIv);
        } else {
            mIconIv.setImageResource(R.drawable.icon_ring_circle);
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            mNameTv.setText(data.getTitle());
        }

        if (!TextUtils.isEmpty(data.getDescribe_content())) {
            mContentTv.setText(data.getDescribe_content());
        }
        int count = 0;
        List<RewardInfoBean.WinInfoBean.VideoBean> videoBeanList = data.getVideo();

        if (!CollectionUtils.isEmpty(videoBeanList)) {
            for (int i = 0; i < videoBeanList.size(); i++) {
                RewardInfoBean.WinInfoBean.VideoBean bean = videoBeanList.get(i);
                if (TextUtils.isEmpty(bean.getPreview_url())) {
                    continue;
                }
                // type 1 opens the preview as a video
                switch (i) {
                    case 0:
                        mImgIv1.setVisibility(VISIBLE);
                        GlideUtils.LoadImage(mContext, bean.getPreview_url(), mImgIv1);
                        mImgIv1.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_VIDEO, bean.getVideo_url()));
                        mPlayIv1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        mImgIv2.setVisibility(VISIBLE);
                        GlideUtils.LoadImage(mContext, bean.getPreview_url(), mImgIv2);
                        mImgIv2.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_VIDEO, bean.getVideo_url()));
                        mPlayIv2.setVisibility(VISIBLE);
                        break;
                    case 2:
                        mImgIv3.setVisibility(VISIBLE);
                        GlideUtils.LoadImage(mContext, bean.getPreview_url(), mImgIv3);
                        mImgIv3.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_VIDEO, bean.getVideo_url()));
                        mPlayIv3.setVisibility(VISIBLE);
                        break;
                }
                count++;
            }
        }
        if (count >= 3) {
            return;
        }
        List<String> imageUrls = data.getImage_url();
        if (CollectionUtils.isEmpty(imageUrls)) {
            return;
        }

        // images fill the slots left after the videos; type 0 opens them as images
        for (int i = 0; i < imageUrls.size(); i++) {
            if (TextUtils.isEmpty(imageUrls.get(i))) {
                continue;
            }
            switch (count) {
                case 0:
                    mImgIv1.setVisibility(VISIBLE);
                    GlideUtils.LoadImage(mContext, imageUrls.get(i), mImgIv1);
                    mImgIv1.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_IMAGE, imageUrls.get(i)));
                    break;
                case 1:
                    mImgIv2.setVisibility(VISIBLE);
                    GlideUtils.LoadImage(mContext, imageUrls.get(i), mImgIv2);
                    mImgIv2.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_IMAGE, imageUrls.get(i)));
                    break;
                case 2:
                    mImgIv3.setVisibility(VISIBLE);
                    GlideUtils.LoadImage(mContext, imageUrls.get(i), mImgIv3);
                    mImgIv3.setOnClickListener(new RewardClickListener(MediaPreviewActivity.EXTRA_TYPE_IMAGE, imageUrls.get(i)));
                    break;
            }
            count++;
        }
    }


    class RewardClickListener implements View.OnClickListener {

        int type;
        String url;

        RewardClickListener(int type, String url) {
            this.type = type;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MediaPreviewActivity.class);
            intent.putExtra(b.a(""), type);
            intent.putExtra(b.a(""), url);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(0, 0);
        }
    }

}
