/*
 * Renders each favorite as a row whose body depends on its cover count. Exactly one cover inflates
 * the single-image layout. Any other count, including zero, inflates the multi-image layout, which
 * shows up to three thumbnails. Both variants show the comment count and title, and both expose
 * the delete button and the row body as child-click targets for the activity. getDefItemViewType
 * gives the two variants separate view types, so RecyclerView reuses a holder only for items of
 * the same variant.
 */
package com.ralvaria.biz.favorite;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.FavoriteListEntity;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class FavoriteAdapter extends BaseQuickAdapter<FavoriteListEntity, BaseViewHolder> {


    public FavoriteAdapter(int layoutResId) {
        // Every holder starts from the adapter_home_classify1 shell, and convert adds the variant
        // layout to its itemLayout container.
        super(R.layout.adapter_home_classify1);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Type 1 for exactly one cover, otherwise 0; e.g. sizes 0, 2 or 5 all give 0.
        return mData.get(position).getContentCoverInfoDtoList().size() == 1 ? 1 : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteListEntity item) {
        //图片列表
        List<FavoriteListEntity.ContentCoverInfoDtoListBean> listbean = item.getContentCoverInfoDtoList();
        int listbeanSize = listbean.size();

        if (listbeanSize == 1) {
            //一张图片
            LinearLayout itemLayout = helper.getView(R.id.itemLayout);
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mine_favorite, itemLayout, false);
            // The variant layout is added only the first time a holder is bound. On later binds
            // the container already has a child, and the newly inflated view is dropped.
            if (itemLayout.getChildCount() == 0 && layoutView != null) {
                itemLayout.addView(layoutView);
            }
            //评论数量
            int itemNumbers = item.getCommentCount();
            // Registers these ids so taps on them reach the activity's OnItemChildClickListener
            // along with the row position.
            helper.addOnClickListener(R.id.tv_delete_favorite)
                    .addOnClickListener(R.id.ll_item);
            // Appending "" turns the count into text; passing the bare int would make it be read
            // as a string resource id.
            helper.setText(R.id.tv_company, itemNumbers + "");

            ImageView imageView = helper.getView(R.id.iv_picture);
            FavoriteListEntity.ContentCoverInfoDtoListBean data = listbean.get(0);
            // If the first cover is null, or its URL is null, the image view is left unloaded.
            if (data != null) {
                if (data.getImageUrl() != null && imageView != null) {
                    GlideApp.with(mContext)
                            .load(data.getImageUrl())
                            .into(imageView);
                }

            }
            //标题
            helper.setText(R.id.tv_favorite_title, item.getContentTitle());
        } else {
            //多张图片
            LinearLayout itemLayout = helper.getView(R.id.itemLayout);
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mine_favorite2, itemLayout, false);
            if (itemLayout.getChildCount() == 0 && layoutView != null) {
                itemLayout.addView(layoutView);
            }
            helper.addOnClickListener(R.id.tv_delete_favorite)
                    .addOnClickListener(R.id.ll_item);

            // Looked up inside itemLayout because these views belong to the child layout added
            // above.
            ImageView listImg1 = itemLayout.findViewById(R.id.listImg1);
            ImageView listImg2 = itemLayout.findViewById(R.id.listImg2);
            ImageView listImg3 = itemLayout.findViewById(R.id.listImg3);


            //评论数量
            int itemNumbers = item.getCommentCount();


            helper.setText(R.id.tv_company, itemNumbers + "");

            // Cover i goes to listImg(i+1), covers past the third are skipped, and null entries or
            // empty URLs leave their slot untouched. E.g. two covers load listImg1 and listImg2
            // and leave listImg3 as it was.
            for (int i = 0; i < listbean.size(); ++i) {
                FavoriteListEntity.ContentCoverInfoDtoListBean data = listbean.get(i);


                if (UntilEmpty.isNullorEmpty(data) || UntilEmpty.isNullorEmpty(data.getImageUrl())) {
                    continue;
                }

                if (i == 0) {
                    String imageUrl = data.getImageUrl();
                    Log.e("TAG", "第一张  =  " + imageUrl);
                    if (!UntilEmpty.isNullorEmpty(data.getImageUrl())) {
                        GlideApp.with(mContext)
                                .load(data.getImageUrl())
                                .into(listImg1);
                    }

                }


                if (i == 1) {
                    String imageUrl = data.getImageUrl();
                    Log.e("TAG", "第二张  =  " + imageUrl);


                    if (!UntilEmpty.isNullorEmpty(data.getImageUrl())) {
                        GlideApp.with(mContext)
                                .load(data.getImageUrl())
                                .into(listImg2);
                    }


                }

                if (i == 2) {
                    String imageUrl = data.getImageUrl();
                    Log.e("TAG", "第三张  =  " + imageUrl);


                    if (!UntilEmpty.isNullorEmpty(data.getImageUrl())) {

                        GlideApp.with(mContext)
                                .load(data.getImageUrl())
                                .into(listImg3);
                    }

                }
            }


            //标题
            helper.setText(R.id.tv_favorite_title, item.getContentTitle());
        }


    }


}
