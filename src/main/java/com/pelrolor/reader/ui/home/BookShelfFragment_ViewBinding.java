/*
 * Butter Knife binding for BookShelfFragment: the base binding binds the shared list views first,
 * then this one looks up the search icon, container, gift icon and retry button by id and stores
 * them in the fragment. unbind clears these fields and then lets the base binding clear its own.
 */
package com.pelrolor.reader.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelrolor.reader.R;
import com.pelrolor.reader.base.BaseRVFragment_ViewBinding;

public class BookShelfFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    // The base constructor runs first, so the base fragment's views are bound before these.
    super(target, source);
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    target.btnTry = Utils.findRequiredViewAsType(source, R.id.btn_try, "field 'btnTry'", Button.class);
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivSearch = null;
    target.iv_gift = null;
    target.btnTry = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
