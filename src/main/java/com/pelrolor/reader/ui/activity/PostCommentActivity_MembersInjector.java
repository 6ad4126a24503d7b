/*
 * Stores the given CommentPresenter in the activity's presenter field, overwriting any previous
 * value.
 */
package com.pelrolor.reader.ui.activity;

import app.reader.presenter.CommentPresenter;

public final class PostCommentActivity_MembersInjector {
  public static void injectField(PostCommentActivity instance, CommentPresenter presenter) {
    instance.presenter = presenter;
  }
}
