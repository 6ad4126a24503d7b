/*
 * Binds each author row. A non-empty avatar URL is loaded with Glide, cropped to a circle, with
 * author_default shown meanwhile; otherwise author_default is set directly. The nickname and the
 * follower count fill the two text views.
 */
package com.pelrolor.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.author.AuthorBean;
import com.pelrolor.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import app.adapter.BaseViewHolder;
import com.pelrolor.reader.view.easyadapter.glide.GlideCircleTransform;

public class AuthorListAdapter extends RecyclerArrayAdapter<AuthorBean> {
    public AuthorListAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AuthorBean>(parent, R.layout.item_author_page) {
            @Override
            public void bind(AuthorBean bean, int position) {
                super.bind(bean, position);
                // Null and empty URLs both take the else branch, so Glide is never given a blank
                // address.
                if (bean.getAvatar() != null && !bean.getAvatar().isEmpty()) {
                    ImageView bookCoverView = (ImageView) self.findView(R.id.img_user_head);
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new GlideCircleTransform());
                    Glide.with(context).load(bean.getAvatar()).placeholder(context.getResources().getDrawable(R.drawable.author_default))
                            .apply(requestOptions)
                            .into(bookCoverView);
                } else {
                    self.setImageResource(R.id.img_user_head, R.drawable.author_default);
                }


                self.setText(R.id.txt_user_name, bean.getNickname());

                // Count and label are joined with a space; for example, 12 followers gives 12, a
                // space, then the txt_follower text.
                self.setText(R.id.txt_author_desc, bean.getFollowerCount() + " " + context.getResources().getString(R.string.txt_follower));
            }
        };
    }
}
