/*
 * Connects PostCommentActivity's five annotated view fields to views found by id in the layout.
 * Each lookup is required, so a view id absent from the layout or a view of another type fails in
 * the constructor; unbind nulls the fields and throws if called a second time.
 */
package com.pelrolor.reader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.reader.R;

public class PostCommentActivity_ViewBinding implements Unbinder {
  private PostCommentActivity target;

  @UiThread
  public PostCommentActivity_ViewBinding(PostCommentActivity target, View source) {
    this.target = target;

    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.tvSubmitComment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tvPostCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tv_comment_issue = Utils.findRequiredViewAsType(source, R.id.tv_comment_issue, "field 'tv_comment_issue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied and cleared first, so a repeated call sees null and throws.
    PostCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.tvSubmitComment = null;
    target.tvPostCount = null;
    target.ratingBar = null;
    target.tv_comment_issue = null;
  }
}
