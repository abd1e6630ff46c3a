/*
 * Binds home content rows to one of five layouts picked by each item's type. Types 1 to 3 share
 * one routine: the title, comment and praise counters hidden by per-item flags, a pinned badge,
 * and cover images; they differ only in which image views receive covers. Type 4 adds a browse
 * count shortened to ten-thousands with a "w" suffix, and type 5 shows only a cover and a title.
 * The four view fields are shared by every convert call and hold only the views of the row bound
 * last.
 */
package com.ralvaria.biz.home;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class HomeClassifyAdapter extends BaseMultiItemQuickAdapter<HomeContentEntity.PageBean.ListBean, BaseViewHolder> {

    /**
     * Overwritten on each bind and used only within the same convert call; afterwards they point
     * into the most recently bound row.
     */
    private TextView commentNumText;
    private LinearLayout commentLayout;
    private LinearLayout praiseLayout;
    private TextView praiseNumText;

    public HomeClassifyAdapter(@Nullable List<HomeContentEntity.PageBean.ListBean> data) {
        super(data);
        // The number each item reports as its type selects the layout registered here, and convert
        // switches on the same number.
        addItemType(1, R.layout.adapter_home_classify1_layout1);
        addItemType(2, R.layout.adapter_home_classify1_layout2);
        addItemType(3, R.layout.adapter_home_classify1_layout3);
        addItemType(4, R.layout.adapter_home_classify1_layout4);
        addItemType(5, R.layout.adapter_home_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeContentEntity.PageBean.ListBean item) {
        // Cleared first so that a type 5 bind, which never sets them, leaves them null rather than
        // pointing at an earlier row.
        commentNumText = null;
        praiseNumText = null;
        switch (helper.getItemViewType()) {
            case 1:
                List<HomeContentEntity.PageBean.ListBean.ContentCoverBean> list = item.getContentCover();
                // Registering these child ids sends taps on the comment and praise areas to the
                // adapter's child-click listener instead of the row click.
                helper.addOnClickListener(R.id.commentLayout)
                        .addOnClickListener(R.id.praiseLayout)
                        .setText(R.id.contentText, item.getContentTitle());
                ImageView setTopImg = helper.getView(R.id.setTopImg);

                commentLayout = helper.getView(R.id.commentLayout);
                praiseLayout = helper.getView(R.id.praiseLayout);
                // Both areas are made visible before the flag checks because a recycled holder may
                // still have them GONE from a previous item.
                commentLayout.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.VISIBLE);

                commentNumText = helper.getView(R.id.commentNumText);
                praiseNumText = helper.getView(R.id.praiseNumText);
                // The counter shows unless isComment is exactly "1". A null, empty or "0" value
                // shows the count, while "1" hides the whole comment area. isLike works the same
                // way for praise below.
                if (UntilEmpty.isNullorEmpty(item.getIsComment()) || !item.getIsComment()
                        .equals("1")) {
                    commentNumText.setText(item.getCommentCount() + "");
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
                if (UntilEmpty.isNullorEmpty(item.getIsLike()) || !item.getIsLike()
                        .equals("1")) {
                    praiseNumText.setText(item.getLikeCount() + "");
                } else {
                    praiseLayout.setVisibility(View.GONE);
                }

                //置顶
                if (!UntilEmpty.isNullorEmpty(item.getIsFront()) && item.getIsFront()
                        .equals("2")) {
                    setTopImg.setVisibility(View.VISIBLE);
                } else {
                    setTopImg.setVisibility(View.GONE);
                }

                // Content type "4" hides both areas whatever isComment and isLike said, so this
                // check must stay after them.
                if (item.getContentType()
                        .equals("4")) {
                    praiseLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                }
                // All three image slots are cleared first so a recycled holder does not keep a
                // previous item's pictures in slots this item leaves empty.
                GlideApp.with(mContext).clear((ImageView) helper.getView(R.id.listImg1));
                GlideApp.with(mContext).clear((ImageView) helper.getView(R.id.listImg2));
                GlideApp.with(mContext).clear((ImageView) helper.getView(R.id.listImg3));
                // Cover indexes 0, 1 and 2 go to listImg1, listImg2 and listImg3, and covers past
                // index 2 are not shown. A null cover or an empty URL leaves its slot cleared.
                // Example: covers [a, null, c] load a into the first slot and c into the third.
                for (int i = 0; i < list.size(); i++) {
                    HomeContentEntity.PageBean.ListBean.ContentCoverBean contentCoverBean = list.get(i);
                    if (UntilEmpty.isNullorEmpty(contentCoverBean) || UntilEmpty.isNullorEmpty(contentCoverBean.getImageUrl())) {
                        continue;
                    }
                    if (i == 0) {
                        if (!UntilEmpty.isNullorEmpty(contentCoverBean.getImageUrl())) {
                            GlideApp.with(mContext)
                                    .load(contentCoverBean.getImageUrl())
                                    .into((ImageView) helper.getView(R.id.listImg1));
                        }
                    }
                    if (i == 1) {
                        if (!UntilEmpty.isNullorEmpty(contentCoverBean.getImageUrl())) {
                            GlideApp.with(mContext)
                                    .load(contentCoverBean.getImageUrl())
                                    .into((ImageView) helper.getView(R.id.listImg2));
                        }
                    }
                    if (i == 2) {
                        if (!UntilEmpty.isNullorEmpty(contentCoverBean.getImageUrl())) {
                            GlideApp.with(mContext)
                                    .load(contentCoverBean.getImageUrl())
                                    .into((ImageView) helper.getView(R.id.listImg3));
                        }
                    }
                }
                break;
            // Same counter, badge and content-type rules as type 1, with only the first cover
            // loaded into rightImg.
            case 2:
                helper.addOnClickListener(R.id.commentLayout)
                        .addOnClickListener(R.id.praiseLayout)
                        .setText(R.id.contentText, item.getContentTitle());
                ImageView setTopImg2 = helper.getView(R.id.setTopImg);

                commentLayout = helper.getView(R.id.commentLayout);
                praiseLayout = helper.getView(R.id.praiseLayout);
                commentLayout.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.VISIBLE);

                commentNumText = helper.getView(R.id.commentNumText);
                praiseNumText = helper.getView(R.id.praiseNumText);
                if (UntilEmpty.isNullorEmpty(item.getIsComment()) || !item.getIsComment()
                        .equals("1")) {
                    commentNumText.setText(item.getCommentCount() + "");
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
                if (UntilEmpty.isNullorEmpty(item.getIsLike()) || !item.getIsLike()
                        .equals("1")) {
                    praiseNumText.setText(item.getLikeCount() + "");
                } else {
                    praiseLayout.setVisibility(View.GONE);
                }

                //置顶
                if (!UntilEmpty.isNullorEmpty(item.getIsFront()) && item.getIsFront()
                        .equals("2")) {
                    setTopImg2.setVisibility(View.VISIBLE);
                } else {
                    setTopImg2.setVisibility(View.GONE);
                }

                if (item.getContentType()
                        .equals("4")) {
                    praiseLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                }

                // The first cover loads only when the list has an entry and that entry's URL is
                // not empty.
                if (item.getContentCover()
                        .size() > 0) {
                    if (!UntilEmpty.isNullorEmpty(item.getContentCover()
                            .get(0)
                            .getImageUrl())) {
                        GlideApp.with(mContext)
                                .load(item.getContentCover()
                                        .get(0)
                                        .getImageUrl())
                                .into((ImageView) helper.getView(R.id.rightImg));
                    }
                }
                break;
            // Same rules as type 1 again. The play icon is always hidden and the first cover fills
            // bigPictureImg.
            case 3:
                helper.addOnClickListener(R.id.commentLayout)
                        .addOnClickListener(R.id.praiseLayout)
                        .setText(R.id.contentText, item.getContentTitle());
                helper.getView(R.id.playImg)
                        .setVisibility(View.GONE);

                ImageView setTopImg3 = helper.getView(R.id.setTopImg);

                commentLayout = helper.getView(R.id.commentLayout);
                praiseLayout = helper.getView(R.id.praiseLayout);
                commentLayout.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.VISIBLE);

                commentNumText = helper.getView(R.id.commentNumText);
                praiseNumText = helper.getView(R.id.praiseNumText);
                if (UntilEmpty.isNullorEmpty(item.getIsComment()) || !item.getIsComment()
                        .equals("1")) {
                    commentNumText.setText(item.getCommentCount() + "");
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
                if (UntilEmpty.isNullorEmpty(item.getIsLike()) || !item.getIsLike()
                        .equals("1")) {
                    praiseNumText.setText(item.getLikeCount() + "");
                } else {
                    praiseLayout.setVisibility(View.GONE);
                }

                //置顶
                if (!UntilEmpty.isNullorEmpty(item.getIsFront()) && item.getIsFront()
                        .equals("2")) {
                    setTopImg3.setVisibility(View.VISIBLE);
                } else {
                    setTopImg3.setVisibility(View.GONE);
                }

                if (item.getContentType()
                        .equals("4")) {
                    praiseLayout.setVisibility(View.GONE);
                    commentLayout.setVisibility(View.GONE);
                }

                if (item.getContentCover()
                        .size() > 0) {
                    if (!UntilEmpty.isNullorEmpty(item.getContentCover()
                            .get(0)
                            .getImageUrl())) {
                        GlideApp.with(mContext)
                                .load(item.getContentCover()
                                        .get(0)
                                        .getImageUrl())
                                .into((ImageView) helper.getView(R.id.bigPictureImg));
                    }
                }
                break;
            // This type has no pinned badge or content-type check; only the isComment and isLike
            // flags hide the counters.
            case 4://直播
                int browseCount = item.getBrowseCount();
                String num = browseCount + "";
                // Counts up to 9999 print as they are. From 10000 the count is divided by 10000
                // with BigNum.NumDivide and given a "w" suffix, and a quotient written as "3.0"
                // loses ".0" to show "3w".
                if (browseCount > 9999) {
                    num = BigNum.NumDivide(browseCount + "", "10000") + "w";
                    num = num.replace(".0", "");
                }
                helper.addOnClickListener(R.id.commentLayout)
                        .addOnClickListener(R.id.praiseLayout)
                        .setText(R.id.contentText, item.getContentTitle())
                        .setText(R.id.browseText, mContext.getString(R.string.player_count, num));

                ImageView bigPictureImg = helper.getView(R.id.bigPictureImg);

                commentLayout = helper.getView(R.id.commentLayout);
                praiseLayout = helper.getView(R.id.praiseLayout);
                commentLayout.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.VISIBLE);

                commentNumText = helper.getView(R.id.commentNumText);
                praiseNumText = helper.getView(R.id.praiseNumText);
                if (UntilEmpty.isNullorEmpty(item.getIsComment()) || !item.getIsComment()
                        .equals("1")) {
                    commentNumText.setText(item.getCommentCount() + "");
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
                if (UntilEmpty.isNullorEmpty(item.getIsLike()) || !item.getIsLike()
                        .equals("1")) {
                    praiseNumText.setText(item.getLikeCount() + "");
                } else {
                    praiseLayout.setVisibility(View.GONE);
                }

                if (item.getContentCover()
                        .size() > 0) {
                    if (!UntilEmpty.isNullorEmpty(item.getContentCover()
                            .get(0)
                            .getImageUrl())) {
                        GlideApp.with(mContext)
                                .load(item.getContentCover()
                                        .get(0)
                                        .getImageUrl())
                                .into((ImageView) bigPictureImg);
                    }
                }
                break;
            case 5://活动
                // No child click ids are registered for this layout. The checks on the cover list,
                // its first element and its URL let an item without covers bind with no image
                // load.
                ImageView imageView = helper.getView(R.id.imageView);
                List<HomeContentEntity.PageBean.ListBean.ContentCoverBean> contentCoverBeanList = item.getContentCover();
                if (!UntilEmpty.isNullorEmpty(contentCoverBeanList) && !UntilEmpty.isNullorEmpty(contentCoverBeanList.get(0)) && !UntilEmpty.isNullorEmpty(contentCoverBeanList.get(0)
                        .getImageUrl())) {
                    GlideApp.with(mContext)
                            .load(item.getContentCover()
                                    .get(0)
                                    .getImageUrl())
                            .into((ImageView) imageView);
                }
                if (!UntilEmpty.isNullorEmpty(item.getContentTitle())) {
                    helper.setText(R.id.contentText, item.getContentTitle());
                }
                break;
        }
    }
}
